package ee.mo.rpgnew;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import billing.WebPaymentBridge;

/**
 * The launcher: shows the game's page in a WebView, with WebPaymentBridge as its Android object.
 */
public class MainActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new WebPaymentBridge(this, webView), "Android");
		setContentView(webView);
		webView.loadUrl(getString(R.string.url));
	}
}
