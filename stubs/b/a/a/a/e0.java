// Stand-in for the Play Billing library (the Play Store billing service is not here).
package b.a.a.a;

import android.os.Bundle;

/** A buy request with extras: answered as y answers it. */
public class e0 extends y{
	
	public e0(d client, int apiVersion, l sku, String skuType, f params, Bundle extras) {
		super(client, sku, skuType);
	}
}
