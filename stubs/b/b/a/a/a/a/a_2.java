// Stand-in for the Play Billing library (the Play Store billing service is not here).
package b.b.a.a.a.a;

import android.os.Bundle;
import android.util.Log;

/** Logging, and reading the response code and debug message of a service answer. */
public class a_2{
	
	public static int a(Bundle response, String tag) {
		return response.getInt("RESPONSE_CODE");
	}
	
	public static String e(Bundle response, String tag) {
		return response.getString("DEBUG_MESSAGE", "");
	}
	
	public static void f(String tag, String message) {
		Log.v(tag, message);
	}
	
	public static void g(String tag, String message) {
		Log.w(tag, message);
	}
}
