/*
 * Robolectric tests that build MainActivity, take the WebView from its content view and fetch the
 * bridge registered under "Android", then call bridge methods as page JavaScript would and check
 * their effects through shadows. Billing tests drive the static store in d: paid decides whether a
 * buy in y records a purchase, and owned holds purchases by token. clearStore resets both after
 * each test. Payment tests first call initializePayments, which polls until purchasesEnabled turns
 * true, since the details query runs on a pool thread submitted through d.f.
 */
package ee.mo.rpgnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import b.a.a.a.d;
import b.a.a.a.j;

import billing.PaymentHandler;
import billing.WebPaymentBridge;

import com.android.billingclient.api.ProxyBillingActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Starts MainActivity and calls the bridge that it adds as the page would. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest{
	
	private MainActivity activity;
	private WebView webView;
	private WebPaymentBridge bridge;
	
	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// MainActivity sets the WebView itself as the content view, so it is the first child of
		// android.R.id.content.
		webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// This is the same object the activity registered for the page, so calls here reach it
		// directly.
		bridge = (WebPaymentBridge) shadowOf(webView).getJavascriptInterface("Android");
	}
	
	@After
	public void clearStore() {
		// paid and owned are static and outlive each activity, so without this reset a paid flag
		// or purchase from one test would leak into the next.
		d.paid = false;
		d.owned.clear();
	}
	
	/** Starts billing and waits for the details query, which runs on a background thread. */
	private void initializePayments() throws InterruptedException {
		bridge.initializePayments("token");
		// 500 tries of 10 ms cap the wait near 5 seconds; if details never arrive the loop just
		// ends and later assertions fail instead of hanging.
		for(int i = 0; i < 500 && !bridge.purchasesEnabled(); i++){
			Thread.sleep(10);
		}
	}
	
	@Test
	public void startLoadsThePageWithTheBridge() {
		assertEquals("http://localhost:8080/", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertEquals(activity, bridge.activity);
	}
	
	@Test
	public void showToastShowsAndAddsChatText() {
		bridge.showToast("Hi \"you\"");
		assertEquals("Hi \"you\"", ShadowToast.getTextOfLatestToast());
		// The quotes in the text come back escaped with backslashes inside the JavaScript string
		// literal passed to addChatText.
		assertEquals("javascript:addChatText(\"Hi \\\"you\\\"\");", shadowOf(webView).getLastLoadedUrl());
	}
	
	@Test
	public void clearCacheClearsAndLoadsThePageAgain() {
		assertTrue(bridge.clearCache());
		assertTrue(shadowOf(webView).wasClearCacheCalled());
		assertEquals("http://localhost:8080/", shadowOf(webView).getLastLoadedUrl());
	}
	
	@Test
	public void sdkAndVersion() {
		assertEquals(Build.VERSION.SDK_INT, bridge.SDK());
		assertEquals(4, bridge.version());
	}
	
	@Test
	public void wakeLockSetsAndClearsKeepScreenOn() {
		assertTrue(bridge.enableWakeLock());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(bridge.disableWakeLock());
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	@Test
	public void vibrateVibratesAndRefusesZero() {
		assertTrue(bridge.vibrate(200));
		assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		assertFalse(bridge.vibrate(0));
	}
	
	@Test
	public void performanceDeviceIsFalseOnLowRam() {
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setIsLowRamDevice(true);
		assertFalse(bridge.performanceDevice());
	}
	
	@Test
	public void setClipboardSetsThePrimaryClip() {
		assertTrue(bridge.setClipboard("copied"));
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText());
	}
	
	@Test
	public void installerPackageName() {
		// With no installer set, the result is "" rather than null.
		assertEquals("", bridge.getInstallerPackageName());
		activity.getPackageManager().setInstallerPackageName("ee.mo.rpgnew", "com.android.vending");
		assertEquals("com.android.vending", bridge.getInstallerPackageName());
	}
	
	@Test
	public void initializePaymentsAcknowledgesAndReportsOwnedPurchases() throws Exception {
		initializePayments();
		// Setting paid makes the next launch record an owned, unacknowledged purchase in d.owned.
		d.paid = true;
		bridge.launchPayment("item_2");
		// owned was cleared after the previous test, so its single entry is the purchase just
		// made.
		j purchase = d.owned.values().iterator().next();
		assertFalse(purchase.b());
		// The purchase stays unacknowledged until billing is initialized again, which must
		// acknowledge it and report its JSON with the empty signature that y gives it.
		initializePayments();
		assertTrue(purchase.b());
		assertEquals("javascript:AndroidAPIHelper.report_purchase('" + purchase.a + "', '');", shadowOf(webView).getLastLoadedUrl());
	}
	
	@Test
	public void purchasesEnabledOnceDetailsCameBack() throws Exception {
		assertFalse(bridge.purchasesEnabled());
		initializePayments();
		assertTrue(bridge.purchasesEnabled());
	}
	
	@Test
	public void getItemsListsTheDetailsInOrder() throws Exception {
		// Before billing starts, getItems gives "".
		assertEquals("", bridge.getItems());
		initializePayments();
		JSONArray items = new JSONArray(bridge.getItems());
		List<String> ids = new ArrayList<>();
		for(int i = 0; i < items.length(); i++){
			ids.add(items.getJSONObject(i).getString("productId"));
		}
		// z builds details in the asked order, so the productIds match PRODUCT_IDS one for one.
		assertEquals(PaymentHandler.PRODUCT_IDS, ids);
	}
	
	@Test
	public void launchPaymentIsUnpaidUnlessTheStoreIsPaid() throws Exception {
		initializePayments();
		assertTrue(bridge.launchPayment("item_1"));
		// While paid is false, y answers response code 3, which PaymentHandler.a logs as a
		// failure; launchPayment still returns true but starts no activity.
		assertTrue(ShadowLog.getLogsForTag("PaymentHandler").stream().anyMatch(log -> log.msg.startsWith("onPurchasesUpdated failed: 3")));
		assertNull(shadowOf(activity).getNextStartedActivity());
		d.paid = true;
		assertTrue(bridge.launchPayment("item_1"));
		assertEquals(ProxyBillingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
	
	@Test
	public void consumePurchaseRemovesItFromTheStore() throws Exception {
		assertFalse(bridge.consumePurchase("token"));
		initializePayments();
		d.paid = true;
		bridge.launchPayment("item_1");
		// d.i removes the consumed token from owned, so the store ends empty.
		assertTrue(bridge.consumePurchase(d.owned.keySet().iterator().next()));
		assertTrue(d.owned.isEmpty());
	}
}
