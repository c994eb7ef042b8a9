// Stand-in for the Play Billing library (the Play Store billing service is not here).
package b.a.a.a;

import android.os.Bundle;

import java.util.UUID;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * A buy request. Every buy is answered unpaid, unless a test has set d.paid: then an owned,
 * unacknowledged purchase of the item is recorded and 0 is answered.
 */
public class y implements Callable<Bundle>{
	private final l sku;
	
	public y(d client, l sku, String skuType) {
		this.sku = sku;
	}
	
	@Override
	public Bundle call() throws Exception {
		Bundle response = new Bundle();
		if(!d.paid){
			response.putInt("RESPONSE_CODE", 3);
			response.putString("DEBUG_MESSAGE", "No Play Store here: the buy is not paid.");
			return response;
		}
		String token = UUID.randomUUID().toString();
		d.owned.put(token, new j(new JSONObject().put("productId", sku.a()).put("purchaseToken", token).toString(), ""));
		response.putInt("RESPONSE_CODE", 0);
		return response;
	}
}
