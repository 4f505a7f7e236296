/*
 * Builds a PEXTask from a task type and a parameter table, attaches the given event handler and
 * hands the task to WMSPEXAdapter.process. The second overload also passes a low-priority flag to
 * the PEXTask constructor.
 */
package com.zoho.messenger.comm;

import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXException;
import com.zoho.wms.common.pex.PEXTask;
import com.zoho.wms.common.pex.PEXTaskTypes;

import java.util.Hashtable;

public class WMSPEXTask {
	
	public void process(Hashtable inputparamHash, PEXTaskTypes pexTaskType,PEXEventHandler handler) throws PEXException {
		
		PEXTask pexTask = new PEXTask(pexTaskType,inputparamHash);
		// With a null handler the task is built but neither dispatched nor reported, and no
		// exception is thrown.
		if(handler != null) {
			pexTask.setHandler(handler);
			WMSPEXAdapter.process(pexTask);
		}
	}

	public void process(Hashtable<String, Object> inputparamHash, PEXTaskTypes pexTaskType,PEXEventHandler handler, boolean isLowPriority) throws PEXException {
		PEXTask pexTask=new PEXTask(pexTaskType,inputparamHash,isLowPriority);
		if(handler!=null) {
			pexTask.setHandler(handler);
			WMSPEXAdapter.process(pexTask);
		}
	}

}
