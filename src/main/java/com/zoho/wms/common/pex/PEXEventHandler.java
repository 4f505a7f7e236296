package com.zoho.wms.common.pex;

/**
 * Hears how a PEXTask ended: the WMS server's reply, or the failure to send the task.
 */
public interface PEXEventHandler {

	/**
	 * WMSPEXAdapter calls exactly one of these per task it sends.
	 */
	public void onSuccess(String reply);

	public void onFailure(PEXException exception);
}
