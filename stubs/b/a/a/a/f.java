// Stand-in for the Play Billing library (the Play Store billing service is not here).
package b.a.a.a;

import java.util.ArrayList;

/** The parameters of a buy. */
public class f{
	public boolean a;
	public String b;
	public String c;
	public String d;
	public int e;
	public ArrayList<l> f;
	public boolean g;
}
