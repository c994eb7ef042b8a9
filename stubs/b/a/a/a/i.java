// Stand-in for the Play Billing library (the Play Store billing service is not here).
package b.a.a.a;

import java.util.List;

/** Told the result of a buy: the purchases-updated listener. */
public interface i{
	void a(g billingResult, List<j> purchases);
}
