package billing;

import android.util.Log;

import b.a.a.a.g;
import b.a.a.a.l;
import b.a.a.a.m;

import java.util.List;

public class SkuDetailsListener implements m{
	
	public final PaymentHandler handler;
	
	public SkuDetailsListener(PaymentHandler paymentHandler) {
		this.handler = paymentHandler;
	}
	
	@Override
	public void a(final g billingResult, final List<l> list) 
	{
		// skuDetails is replaced even by a null or empty result. skuDetailsLoaded is only ever set
		// to true here, never cleared.
		handler.skuDetails = list;
		if(list != null && list.size() > 0)
			handler.skuDetailsLoaded = true;
		Log.d("PaymentHandler", "SKU query finished");
		Log.d("PaymentHandler", String.valueOf(list));
	}
}
