import com.zoho.messenger.comm.WMSPEXTask;
import com.zoho.wms.common.CommonUtil;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXException;
import com.zoho.wms.common.pex.PEXTaskTypes;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;

/**
 * Sends each text of a comma-separated list to the WMS server as a MESSAGE task and prints each
 * reply as it comes.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		ArrayList<String> texts = CommonUtil.split(args[0]);
		// One count per text; both handler methods count down, so the await below returns once
		// every text got a reply or a failure, or at once for an empty list.
		final CountDownLatch answered = new CountDownLatch(texts.size());
		PEXEventHandler handler = new PEXEventHandler() {
			public void onSuccess(String reply) {
				System.out.println(reply);
				answered.countDown();
			}

			public void onFailure(PEXException exception) {
				System.out.println(exception.getMessage());
				answered.countDown();
			}
		};
		for (int i = 0; i < texts.size(); i++) {
			Hashtable<String, Object> param = new Hashtable<String, Object>();
			param.put("text", texts.get(i));
			new WMSPEXTask().process(param, PEXTaskTypes.MESSAGE, handler);
		}
		answered.await();
	}
}
