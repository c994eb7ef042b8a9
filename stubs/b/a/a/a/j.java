// Stand-in for the Play Billing library (the Play Store billing service is not here).
package b.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase: a is the JSON, b the signature ("" here: the stand-in has no signing key). */
public class j{
	public final String a;
	public final String b;
	public final JSONObject c;
	public boolean acknowledged;
	
	public j(String json, String signature) throws JSONException {
		this.a = json;
		this.b = signature;
		this.c = new JSONObject(json);
	}
	
	/** The purchase token. */
	public String a() {
		return c.optString("purchaseToken");
	}
	
	/** Whether the purchase is acknowledged. */
	public boolean b() {
		return acknowledged;
	}
}
