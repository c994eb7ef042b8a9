/*
 * Runnable that reports one purchase to the page by loading a javascript: URL into the handler's
 * WebView, passing the purchase's a and b fields to AndroidAPIHelper.report_purchase.
 */
package billing;

import b.a.a.a.j;

public class PurchaseReporter implements Runnable{
	
	public final PaymentHandler handler;
	public final j purchase;
	
	public PurchaseReporter(PaymentHandler handler, j purchase) {
		this.handler = handler;
		this.purchase = purchase;
	}
	
	@Override
	public void run() {
		handler.webView.loadUrl("javascript:AndroidAPIHelper.report_purchase('" + purchase.a + "', '" + purchase.b + "');");
	}
	
}
