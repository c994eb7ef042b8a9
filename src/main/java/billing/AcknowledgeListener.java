/*
 * Handles the result of a purchase acknowledgement: on a zero response code it logs the debug
 * message and has the shared PaymentHandler query purchases again.
 */
package billing;

import android.util.Log;

import b.a.a.a.g;

public class AcknowledgeListener implements b.a.a.a.b_2{
	
	public final PaymentHandler handler;
	
	public AcknowledgeListener(PaymentHandler paymentHandler) {
		this.handler = paymentHandler;
	}
	
	@Override
	public void a(final g billingResult) {
		if (billingResult.a == 0) {
			Log.d("PaymentHandler", "onAcknowledgePurchaseResponse: " + billingResult.b);
			handler.queryPurchases();
		}
	}
}
