// Stand-in for the Play Billing library (the Play Store billing service is not here).
package b.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

/** Product details: a is the JSON, b the parsed JSON. */
public class l{
	public final String a;
	public final JSONObject b;
	
	public l(String json) throws JSONException {
		this.a = json;
		this.b = new JSONObject(json);
	}
	
	/** The product ID. */
	public String a() {
		return b.optString("productId");
	}
	
	/** The product type. */
	public String b() {
		return b.optString("type");
	}
	
	/** The package name, or "". */
	public String c() {
		return b.optString("packageName");
	}
	
	@Override
	public String toString() {
		return a;
	}
}
