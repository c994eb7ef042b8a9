// Stand-in for the Play Billing library (the Play Store billing service is not here).
package b.a.a.a;

import java.util.List;

/** Told the product details that a query found. */
public interface m{
	void a(g billingResult, List<l> details);
}
