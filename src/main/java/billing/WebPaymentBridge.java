/*
 * Exposes methods to a WebView page through @JavascriptInterface: device queries, window and cache
 * actions, the clipboard, and in-app payments backed by a PaymentHandler. JavaScript calls arrive
 * off the UI thread, so methods that touch the WebView or window post a Runnable with
 * runOnUiThread and return before it runs. initializePayments must come before the payment
 * methods; until then payments is null. purchasesEnabled, getItems and consumePurchase catch the
 * resulting exception, while launchPayment does not. launchPayment builds flow params from one
 * SKU's details, checks the client's feature flags, builds the buy intent extras and starts
 * ProxyBillingActivity with the returned buy intent.
 */
package billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import b.a.a.a.e0;
import b.a.a.a.g;
import b.a.a.a.l;
import b.a.a.a.r;
import b.a.a.a.y;

import com.android.billingclient.api.ProxyBillingActivity;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPaymentBridge{
	
	/**
	 * Null until initializePayments runs, and replaced by a new PaymentHandler on each later call.
	 */
	public PaymentHandler payments;
	public WebView webView;
	public Activity activity;
	public int apiVersion = 4;
	
	public WebPaymentBridge(Activity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}
	
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public void showToast(final String text){
		Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
		// Also appends the text to the page by calling addChatText, which has to happen on the UI
		// thread.
		activity.runOnUiThread(new Runnable() {
		     public void run() {
		    	 // The text is passed as a quoted JavaScript string literal
		    	 webView.loadUrl("javascript:addChatText(" + JSONObject.quote(text) + ");");
		    	 }
		});
	}
	
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public boolean clearCache(){
		// True means only that the Runnable was posted, not that the reload finished; false comes
		// only if posting throws.
		try{
			activity.runOnUiThread(new Runnable() {
			     public void run() {
			    	 webView.getSettings().setAppCacheEnabled(false);
			    	 webView.clearCache(true);
			    	 // The URL is read before about:blank is loaded so it can be loaded again at
			    	 // the end; the app cache is off during the blank load and reload and back on
			    	 // for the final load.
			    	 String url = webView.getUrl();
			    	 webView.loadUrl("about:blank");
			    	 webView.reload();
			    	 webView.getSettings().setAppCacheEnabled(true);
			    	 webView.loadUrl(url);
			    	 }
			});
			return true;
		}catch(Exception e){}
		return false;
	}
	
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public int SDK(){
		return Build.VERSION.SDK_INT;
	}
	
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public boolean disableWakeLock(){
		// As with enableWakeLock, true means the flag change was posted to the UI thread, not that
		// it has been applied.
		try{
			activity.runOnUiThread(new Runnable() {
			     public void run() {
			    	 activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			    	 }
			});
			return true;
		}catch(Exception e){}
		return false;
	}
	
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public boolean enableWakeLock(){
		try{
			activity.runOnUiThread(new Runnable() {
			     public void run() {
			    	 activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			    	 }
			});
			return true;
		}catch(Exception e){}
		return false;
	}
	
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public int version(){
		return apiVersion;
	}
	
	@SuppressLint({ "JavascriptInterface", "NewApi" })
	@JavascriptInterface
	public boolean vibrate(int milliseconds){
		try{
			Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
			// API 26 and later take a one-shot VibrationEffect at default amplitude, while older
			// releases use the millisecond overload; any exception gives false.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
				v.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
			}else{
				v.vibrate(milliseconds);
			}
			return true;
		}catch(Exception e){}
		return false;
	}
	
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public boolean performanceDevice(){
		try{
			// isLowRamDevice needs API 19, so older devices always get false. Otherwise the result
			// is true only for a device not flagged low-RAM with at least 4 processors: 8 cores
			// gives true, 2 cores false. The memory class is only logged.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
				ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
				Log.d("PaymentHandler", "MemoryClass");
				Log.d("PaymentHandler", String.valueOf(activityManager.getMemoryClass()));
				if(!activityManager.isLowRamDevice() && Runtime.getRuntime().availableProcessors() >= 4){
					return true;
				}
			}
		}catch(Exception e){}
		return false;
	}
	
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public void initializePayments(String token){
		// The token from the page goes to the new PaymentHandler, and any earlier handler is
		// dropped.
		payments = new PaymentHandler(activity, webView, token);
	}
	
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public boolean purchasesEnabled(){
		try{
			// Needs both an active billing connection and a non-empty SKU details list; a null
			// payments throws and is caught as false.
			if(payments.active && payments.skuDetailsLoaded){
				return true;
			}
		}catch(Exception e){}
		return false;
	}
	
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public String getItems(){
		try{
			// Also returns an empty string while skuDetails is still null.
			return payments.skuDetails.toString();
		}catch(Exception e){
			return "";
		}
	}
	
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public boolean setClipboard(String copiedText){
		// Always returns true; exceptions from the clipboard service are not caught here.
		ClipboardManager clipBoard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    	ClipData clip = ClipData.newPlainText("Copied Text", copiedText);
    	clipBoard.setPrimaryClip(clip);
    	return true;
	}
	
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public String getInstallerPackageName(){
		try{
			// A null installer makes toString throw, and that or any lookup exception is caught
			// and gives an empty string.
			return activity.getPackageManager().getInstallerPackageName("ee.mo.rpgnew").toString();
		}catch(Exception e){
			return "";
		}
	}
	
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public boolean launchPayment(String item){
		// This is the only false result; every later path that returns gives true even when the
		// flow fails, and the failure goes to client.d instead.
		if(!(payments.active && payments.skuDetailsLoaded)){
			return false; // issue with payments
		}
		// item must be in PRODUCT_IDS, or indexOf gives -1 and get throws. The index assumes
		// skuDetails is in the same order as PRODUCT_IDS.
		int itemIndex = PaymentHandler.PRODUCT_IDS.indexOf(item);
		l itemDetails = payments.skuDetails.get(itemIndex);
		ArrayList<l> skuDetailsList = new ArrayList<>();
		skuDetailsList.add(itemDetails);
		// Validate the SKUs of the billing flow
		if(skuDetailsList.isEmpty()){
			throw new IllegalArgumentException("SkuDetails must be provided.");
		}
		for(int i = 0; i < skuDetailsList.size(); i++){
			// A null element at the chosen index of skuDetails throws here, before any billing
			// call.
			if(skuDetailsList.get(i) == null){
				throw new IllegalArgumentException("SKU cannot be null.");
			}
		}
		// With more than one SKU, all must share a type and a package (c()) unless either side is
		// play_pass_subs.
		if(skuDetailsList.size() > 1){
			l firstDetails = skuDetailsList.get(0);
			String firstType = firstDetails.b();
			for(int i = 0; i < skuDetailsList.size(); i++){
				l details = skuDetailsList.get(i);
				if(!firstType.equals("play_pass_subs") && !details.b().equals("play_pass_subs") && !firstType.equals(details.b())){
					throw new IllegalArgumentException("SKUs should have the same type.");
				}
			}
			String firstPackage = firstDetails.c();
			for(int i = 0; i < skuDetailsList.size(); i++){
				l details = skuDetailsList.get(i);
				if(!firstType.equals("play_pass_subs") && !details.b().equals("play_pass_subs") && !firstPackage.equals(details.c())){
					throw new IllegalArgumentException("All SKUs must have the same package name.");
				}
			}
		}
		b.a.a.a.f flowParams = new b.a.a.a.f();
		// Flag a is set when the SKU has a non-empty package, and a counts as an extra param
		// below, so such a SKU needs client.k.
		flowParams.a = !skuDetailsList.get(0).c().isEmpty();
		// Account id, profile id, old SKU token and proration mode stay unset, so their extras are
		// skipped below.
		flowParams.b = null;
		flowParams.d = null;
		flowParams.c = null;
		flowParams.e = 0;
		flowParams.f = skuDetailsList;
		flowParams.g = false;
		Activity payActivity = payments.activity;
		b.a.a.a.d client = (b.a.a.a.d) payments.billingClient;
		g failureResult;
		// Each early failure sets failureResult and breaks out to the client.d call after the
		// block; a started flow or a non-zero response code returns from inside.
		report: {
			if(!client.b()){
				failureResult = r.l;
				break report;
			}
			ArrayList<l> skus = new ArrayList<>();
			skus.addAll(flowParams.f);
			l firstSku = skus.get(0);
			String skuType = firstSku.b();
			// Each capability check pairs a client flag with its own result: h for subscriptions,
			// k for extra params, p for multiple items.
			if(skuType.equals("subs") && !client.h){
				b.b.a.a.a.a.a_2.g("BillingClient", "Current client doesn't support subscriptions.");
				failureResult = r.n;
				break report;
			}
			if((flowParams.g || flowParams.b != null || flowParams.d != null || flowParams.e != 0 || flowParams.a) && !client.k){
				b.b.a.a.a.a.a_2.g("BillingClient", "Current client doesn't support extra params for buy intent.");
				failureResult = r.g;
				break report;
			}
			if(skus.size() > 1 && !client.p){
				b.b.a.a.a.a.a_2.g("BillingClient", "Current client doesn't support multi-item purchases.");
				failureResult = r.o;
				break report;
			}
			// Joins each SKU's string form for the log with ", " between entries; a single SKU
			// gets no separator.
			String skuNames = "";
			for(int i = 0; i < skus.size(); i++){
				skuNames = skuNames + skus.get(i);
				if(i < skus.size() - 1){
					skuNames = skuNames.concat(", ");
				}
			}
			b.b.a.a.a.a.a_2.f("BillingClient", "Constructing buy intent for " + skuNames + ", item type: " + skuType);
			Callable callable;
			// With client.k the call gets an API version and an extras Bundle; otherwise y is
			// built from the client, first SKU and type only.
			if(client.k){
				// Extras describing the purchase for the buy intent
				boolean pendingPurchasesSupported = client.l;
				boolean pendingPurchasesEnabled = client.q;
				String libraryVersion = client.b_4;
				Bundle extras = new Bundle();
				extras.putString("playBillingLibraryVersion", libraryVersion);
				int prorationMode = flowParams.e;
				if(prorationMode != 0){
					extras.putInt("prorationMode", prorationMode);
				}
				if(!TextUtils.isEmpty(flowParams.b)){
					extras.putString("accountId", flowParams.b);
				}
				if(!TextUtils.isEmpty(flowParams.d)){
					extras.putString("obfuscatedProfileId", flowParams.d);
				}
				if(flowParams.g){
					extras.putBoolean("vr", true);
				}
				if(!TextUtils.isEmpty(flowParams.c)){
					extras.putString("oldSkuPurchaseToken", flowParams.c);
				}
				if(pendingPurchasesSupported && pendingPurchasesEnabled){
					extras.putBoolean("enablePendingPurchases", true);
				}
				ArrayList<String> detailsTokens = new ArrayList<>();
				ArrayList<String> offerIdTokens = new ArrayList<>();
				ArrayList<String> offerIds = new ArrayList<>();
				ArrayList<Integer> offerTypes = new ArrayList<>();
				ArrayList<String> serializedDocids = new ArrayList<>();
				boolean hasOfferIdToken = false;
				boolean hasOfferId = false;
				boolean hasOfferType = false;
				boolean hasSerializedDocid = false;
				// Offer values are added for every SKU, even empty ones, so each list stays
				// index-aligned with skus. A list goes into the extras only if one SKU had a
				// non-empty value or a non-zero offer type. Details tokens are added only when
				// non-empty.
				for(int i = 0; i < skus.size(); i++){
					l sku = skus.get(i);
					if(!sku.b.optString("skuDetailsToken").isEmpty()){
						detailsTokens.add(sku.b.optString("skuDetailsToken"));
					}
					String originalJson = sku.a;
					String offerIdToken = "";
					// The offer id token is read from the raw JSON string a, the other values from
					// the parsed object b; JSON that fails to parse leaves the token empty.
					try{
						offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
					}catch(JSONException e){}
					String offerId = sku.b.optString("offer_id");
					int offerType = sku.b.optInt("offer_type");
					String serializedDocid = sku.b.optString("serializedDocid");
					offerIdTokens.add(offerIdToken);
					hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
					offerIds.add(offerId);
					hasOfferId |= !TextUtils.isEmpty(offerId);
					offerTypes.add(offerType);
					hasOfferType |= offerType != 0;
					hasSerializedDocid |= !TextUtils.isEmpty(serializedDocid);
					serializedDocids.add(serializedDocid);
				}
				if(!detailsTokens.isEmpty()){
					extras.putStringArrayList("skuDetailsTokens", detailsTokens);
				}
				// Any offer id token needs client.n, otherwise the flow fails with r.h before the
				// call is made.
				if(hasOfferIdToken){
					if(!client.n){
						failureResult = r.h;
						break report;
					}
					extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
				}
				if(hasOfferId){
					extras.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
				}
				if(hasOfferType){
					extras.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
				}
				if(hasSerializedDocid){
					extras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
				}
				boolean hasSkuPackage;
				if(!TextUtils.isEmpty(firstSku.c())){
					extras.putString("skuPackageName", firstSku.c());
					hasSkuPackage = true;
				}else{
					hasSkuPackage = false;
				}
				// The first SKU is passed to the call directly; only the remaining SKUs and their
				// types go into the additional lists.
				if(skus.size() > 1){
					ArrayList<String> additionalSkus = new ArrayList<>(skus.size() - 1);
					ArrayList<String> additionalSkuTypes = new ArrayList<>(skus.size() - 1);
					for(int i = 1; i < skus.size(); i++){
						additionalSkus.add(skus.get(i).a());
						additionalSkuTypes.add(skus.get(i).b());
					}
					extras.putStringArrayList("additionalSkus", additionalSkus);
					extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
				}
				// A PROXY_PACKAGE extra on the paying activity's intent is forwarded with that
				// package's version name, or with "package not found" if the lookup fails.
				if(!TextUtils.isEmpty(payActivity.getIntent().getStringExtra("PROXY_PACKAGE"))){
					String proxyPackage = payActivity.getIntent().getStringExtra("PROXY_PACKAGE");
					extras.putString("proxyPackage", proxyPackage);
					try{
						extras.putString("proxyPackageVersion", client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
					}catch(PackageManager.NameNotFoundException e){
						extras.putString("proxyPackageVersion", "package not found");
					}
				}
				// Version choice: 15 when client.o holds and the SKU has a package, else 9 when
				// client.l holds, else 7 with flag g and 6 without. With o false and l true the
				// result is 9 whatever the package.
				int billingApiVersion;
				if(client.o && hasSkuPackage){
					billingApiVersion = 15;
				}else if(client.l){
					billingApiVersion = 9;
				}else{
					billingApiVersion = flowParams.g ? 7 : 6;
				}
				callable = new e0(client, billingApiVersion, firstSku, skuType, flowParams, extras);
			}else{
				callable = new y(client, firstSku, skuType);
			}
			// Submits the callable through client.f with 5000L and client.c, then waits here up to
			// 5000 ms for the response Bundle.
			Future future = client.f(callable, 5000L, null, client.c);
			try{
				Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
				int responseCode = b.b.a.a.a.a.a_2.a(response, "BillingClient");
				String debugMessage = b.b.a.a.a.a.a_2.e(response, "BillingClient");
				// A non-zero code goes to client.d as a g carrying that code and debug message,
				// and no activity is started.
				if(responseCode != 0){
					b.b.a.a.a.a.a_2.g("BillingClient", "Unable to buy item, Error response code: " + responseCode);
					g errorResult = new g();
					errorResult.a = responseCode;
					errorResult.b = debugMessage;
					client.d(errorResult);
					return true;
				}
				// On a zero code the buy PendingIntent is handed to ProxyBillingActivity, started
				// from the payments activity.
				Intent intent = new Intent(payActivity, ProxyBillingActivity.class);
				intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
				payActivity.startActivity(intent);
			}catch(TimeoutException | CancellationException e){
				b.b.a.a.a.a.a_2.g("BillingClient", "Time out while launching billing flow: ; for sku: " + skuNames + "; try to reconnect");
				failureResult = r.m;
				break report;
			}catch(Exception e){
				b.b.a.a.a.a.a_2.g("BillingClient", "Exception while launching billing flow: ; for sku: " + skuNames + "; try to reconnect");
				failureResult = r.l;
				break report;
			}
			return true;
		}
		client.d(failureResult);
		return true;
	}
	
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public boolean consumePurchase(String purchToken){
		// Returns false if PaymentHandler.consumePurchase throws, including when payments is null;
		// otherwise true.
		try{
			payments.consumePurchase(purchToken);
		}catch(Exception e){
			return false;
		}
		return true;
	}
}
