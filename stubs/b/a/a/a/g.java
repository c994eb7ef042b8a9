// Stand-in for the Play Billing library (the Play Store billing service is not here).
package b.a.a.a;

/** A billing result: a is the response code (0 is OK), b the debug message. */
public class g{
	public int a;
	public String b;
}
