// Stand-in for the Play Billing library (the Play Store billing service is not here).
package b.a.a.a;

/** Named billing results. */
public class r{
	public static final g j = a(0, "");
	public static final g i = a(8, "Item is not owned.");
	public static final g f = a(5, "SKU type can't be empty.");
	public static final g g = a(-2, "Client does not support extra params.");
	public static final g h = a(-2, "Client does not support offer_id_token.");
	public static final g l = a(-1, "Service disconnected.");
	public static final g m = a(-3, "Timeout communicating with service.");
	public static final g n = a(-2, "Client does not support subscriptions.");
	public static final g o = a(-2, "Client does not support multi-item purchases.");
	
	private static g a(int code, String message) {
		g result = new g();
		result.a = code;
		result.b = message;
		return result;
	}
}
