// Stand-in for the Play Billing library (the Play Store billing service is not here).
package b.a.a.a;

/** The billing client type; d is the client. */
public abstract class c_2{
}
