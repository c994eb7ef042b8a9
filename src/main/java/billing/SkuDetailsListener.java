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
		// listeners is replaced even by a null or empty result. connected is only ever set to true
		// here, never cleared.
		handler.listeners = list;
		if(list != null && list.size() > 0)
			handler.connected = true;
		Log.d("PaymentHandler", "SKU query finished");
		Log.d("PaymentHandler", String.valueOf(list));
	}
}
