// Stand-in for the Play Billing library (the Play Store billing service is not here).
package b.a.a.a;

/** One product ID of a details query. */
public class s{
	public final String a;
	
	public s(String productId) {
		this.a = productId;
	}
}
