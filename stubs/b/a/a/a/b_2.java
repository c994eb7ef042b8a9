// Stand-in for the Play Billing library (the Play Store billing service is not here).
package b.a.a.a;

/** Told the result of acknowledging a purchase. */
public interface b_2{
	void a(g billingResult);
}
