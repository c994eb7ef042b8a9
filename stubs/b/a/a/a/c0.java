// Stand-in for the Play Billing library (the Play Store billing service is not here).
package b.a.a.a;

/** Runs when a details query times out. */
public class c0 implements Runnable{
	private final m listener;
	
	public c0(m listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.a(r.m, null);
	}
}
