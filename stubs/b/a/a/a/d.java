// Stand-in for the Play Billing library (the Play Store billing service is not here).
package b.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The billing client. The store's owned purchases, by token, are static state. A buy is paid only
 * while paid is set, which only a test's own call does.
 */
public class d extends c_2{
	public static boolean paid;
	public static final Map<String, j> owned = new LinkedHashMap<>();
	private static final ExecutorService tasks = Executors.newCachedThreadPool();
	
	public final Handler c = new Handler(Looper.getMainLooper());
	public final Context e;
	public final String b_4 = "stand-in";
	public boolean h, k, l, n, o, p, q;
	private final i purchasesUpdated;
	private boolean ready;
	
	public d(Context context, i purchasesUpdated) {
		this.e = context;
		this.purchasesUpdated = purchasesUpdated;
	}
	
	/** Connects the client. */
	public void a(e listener) {
		ready = true;
		listener.a(r.j);
	}
	
	/** Whether the client is connected. */
	public boolean b() {
		return ready;
	}
	
	public Handler c() {
		return c;
	}
	
	/** Hands a failed buy to the purchases-updated listener. */
	public void d(g billingResult) {
		purchasesUpdated.a(billingResult, null);
	}
	
	/** The result for a task that was not scheduled. */
	public g e() {
		return r.l;
	}
	
	/**
	 * Runs the task on a background thread and returns its Future, or null when it was not
	 * scheduled. On time out the task is cancelled and onTimeout, if any, runs on the handler.
	 */
	public Future f(Callable task, long timeout, final Runnable onTimeout, Handler handler) {
		final Future future;
		try{
			future = tasks.submit(task);
		}catch(Exception ex){
			return null;
		}
		handler.postDelayed(new Runnable() {
			public void run() {
				if(!future.isDone()){
					future.cancel(true);
					if(onTimeout != null){
						onTimeout.run();
					}
				}
			}
		}, timeout);
		return future;
	}
	
	/** The owned purchases. */
	public List<j> g() {
		return new ArrayList<>(owned.values());
	}
	
	/** Acknowledges the purchase with this token. */
	public void a(String token, b_2 listener) {
		j purchase = owned.get(token);
		if(purchase == null){
			listener.a(r.i);
			return;
		}
		purchase.acknowledged = true;
		listener.a(r.j);
	}
	
	/** Consumes the purchase with this token. */
	public g i(String token) {
		return owned.remove(token) == null ? r.i : r.j;
	}
}
