// Stand-in for the Play Billing library (the Play Store billing service is not here).
package b.a.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/** A details query: answers with details for each asked ID, in the asked order. */
public class z implements Callable<Void>{
	private final String type;
	private final List<s> params;
	private final m listener;
	
	public z(d client, String type, List<s> params, m listener) {
		this.type = type;
		this.params = params;
		this.listener = listener;
	}
	
	@Override
	public Void call() throws Exception {
		List<l> details = new ArrayList<>();
		for(s param : params){
			details.add(new l(new JSONObject().put("productId", param.a).put("type", type).toString()));
		}
		listener.a(r.j, details);
		return null;
	}
}
