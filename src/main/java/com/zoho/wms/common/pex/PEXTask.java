package com.zoho.wms.common.pex;

import java.util.Hashtable;

/**
 * A task for the WMS server: its type, its parameters, whether it may wait behind other tasks,
 * and the handler that hears the server's answer.
 */
public class PEXTask {

	private PEXTaskTypes taskType;
	private Hashtable<String, Object> paramHash;
	private boolean isLowPriority;
	/**
	 * Neither constructor sets it; it stays null until setHandler is called.
	 */
	private PEXEventHandler handler;

	public PEXTask(PEXTaskTypes taskType, Hashtable paramHash) {
		this(taskType, paramHash, false);
	}

	public PEXTask(PEXTaskTypes taskType, Hashtable<String, Object> paramHash, boolean isLowPriority) {
		this.taskType = taskType;
		// The table is kept, not copied, so changes made before sending reach the request.
		this.paramHash = paramHash;
		this.isLowPriority = isLowPriority;
	}

	public PEXTaskTypes getTaskType() {
		return taskType;
	}

	public Hashtable<String, Object> getParamHash() {
		return paramHash;
	}

	public boolean isLowPriority() {
		return isLowPriority;
	}

	public PEXEventHandler getHandler() {
		return handler;
	}

	public void setHandler(PEXEventHandler handler) {
		this.handler = handler;
	}
}
