package billing;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebView;

import b.a.a.a.g;
import b.a.a.a.i;
import b.a.a.a.j;
import b.a.a.a.l;

import java.util.Arrays;
import java.util.List;

/**
 * Connects Play billing for the page in webView, keeps the details of PRODUCT_IDS, and
 * acknowledges and reports the owned purchases.
 */
public class PaymentHandler implements i{
	
	// The in-app product IDs. The real ones are not in these files: these are placeholders.
	public static final List<String> PRODUCT_IDS = Arrays.asList("item_1", "item_2");
	
	public final Activity activity;
	public final WebView webView;
	public final String token;
	public final b.a.a.a.c_2 billingClient;
	public List<l> skuDetails;
	public boolean active;
	public boolean skuDetailsLoaded;
	public boolean queryInProgress;
	
	public PaymentHandler(Activity activity, WebView webView, String token) {
		this.activity = activity;
		this.webView = webView;
		this.token = token;
		b.a.a.a.d client = new b.a.a.a.d(activity, this);
		billingClient = client;
		// Start the connection to the billing service
		client.a(new BillingSetupListener(this));
	}
	
	/**
	 * Acknowledges each owned purchase that is not yet acknowledged, and reports each acknowledged
	 * one to the page.
	 */
	public void queryPurchases() {
		queryInProgress = true;
		b.a.a.a.d client = (b.a.a.a.d) billingClient;
		// List the owned purchases
		for(j purchase : client.g()){
			// b() tells whether the purchase is acknowledged
			if(!purchase.b()){
				// Acknowledge the purchase by its token
				client.a(purchase.a(), new AcknowledgeListener(this));
			}else{
				activity.runOnUiThread(new PurchaseReporter(this, purchase));
			}
		}
		queryInProgress = false;
	}
	
	public void consumePurchase(String purchaseToken) {
		b.a.a.a.d client = (b.a.a.a.d) billingClient;
		// Consume the purchase by its token
		g billingResult = client.i(purchaseToken);
		Log.d("PaymentHandler", "onConsumeResponse: " + billingResult.a);
	}
	
	/**
	 * The purchases-updated answer: a failure is logged, success queries the purchases.
	 */
	@Override
	public void a(final g billingResult, final List<j> purchases) {
		if(billingResult.a != 0){
			Log.d("PaymentHandler", "onPurchasesUpdated failed: " + billingResult.a + " " + billingResult.b);
			return;
		}
		queryPurchases();
	}
}
