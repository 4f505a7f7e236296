package com.zoho.wms.common.pex;

/**
 * The kind of a PEXTask; its name is the WMS server operation that the task is sent to.
 */
public enum PEXTaskTypes {
	/**
	 * Renaming a constant changes the URL path its tasks are posted to.
	 */
	MESSAGE
}
