// Stand-in for the Play Billing library (the Play Store billing service is not here).
package b.a.a.a;

/** Told the result of connecting the client. */
public interface e{
	void a(g billingResult);
}
