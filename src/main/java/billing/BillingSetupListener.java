package billing;

import android.text.TextUtils;
import android.util.Log;

import b.a.a.a.c0;
import b.a.a.a.g;
import b.a.a.a.r;
import b.a.a.a.s;
import b.a.a.a.z;

import java.util.ArrayList;
import java.util.List;

public class BillingSetupListener implements b.a.a.a.e{
	
	public final PaymentHandler handler;
	
	public BillingSetupListener(PaymentHandler paymentHandler) {
		this.handler = paymentHandler;
	}
	
	/**
	 * On success billing is marked active. SKU details are queried only while skuDetailsLoaded is false,
	 * and purchases only when no query is running.
	 */
	@Override
	public void a(final g billingResult) {
		if (billingResult.a == 0) {
			// The billing client is ready. You can query purchases here.
			Log.d("PaymentHandler", "Billing is OK");
			handler.active = true;
			if(!handler.skuDetailsLoaded){
				List<String> skuList = new ArrayList<String> (PaymentHandler.PRODUCT_IDS);
				SkuDetailsListener listener = new SkuDetailsListener(handler);
				b.a.a.a.d client = (b.a.a.a.d) handler.billingClient;
				// Query the details of the in-app products
				if(!client.b()){
					listener.a(r.l, null);
				}else if(TextUtils.isEmpty("inapp")){
					b.b.a.a.a.a.a_2.g("BillingClient", "Please fix the input params. SKU type can't be empty.");
					listener.a(r.f, null);
				}else{
					ArrayList<s> skuParams = new ArrayList<>();
					for(String sku : skuList){
						// An empty product ID throws, which also skips queryPurchases below.
						if(TextUtils.isEmpty(sku)){
							throw new IllegalArgumentException("SKU must be set.");
						}
						skuParams.add(new s(sku));
					}
					// A null future means the query was not scheduled, so the listener is called
					// directly with client.e().
					if(client.f(new z(client, "inapp", skuParams, listener), 30000L, new c0(listener), client.c()) == null){
						listener.a(client.e(), null);
					}
				}
			}
			if(!handler.queryInProgress){
				handler.queryPurchases();
			}
		}else{
			Log.d("PaymentHandler", "Billing start failed");
		}
	}
	
}
