/*
 * Sends PEX tasks to the WMS server over HTTP from one background thread. process checks that
 * wms.pex.url is set, puts the task on the normal or low-priority queue and starts the sender
 * thread on first use. nextTask hands that thread normal tasks before low-priority ones. send
 * POSTs the task's parameters as a form body and gives the reply or the failure to the task's
 * handler. Both queues are guarded by the monitor of queue, which process notifies and nextTask
 * waits on.
 */
package com.zoho.messenger.comm;

import com.zoho.wms.common.CommonUtil;
import com.zoho.wms.common.pex.PEXException;
import com.zoho.wms.common.pex.PEXTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;

/**
 * Queues PEX tasks for the WMS server at the address in the system property wms.pex.url. One
 * daemon thread sends them one at a time, each as a POST to the task type's name; low-priority
 * tasks wait until no other task is queued.
 */
public class WMSPEXAdapter {

	private static LinkedList<PEXTask> queue = new LinkedList<PEXTask>();
	private static LinkedList<PEXTask> lowPriorityQueue = new LinkedList<PEXTask>();
	private static Thread sender;

	public static void process(PEXTask task) throws PEXException {
		if (CommonUtil.isEmpty(System.getProperty("wms.pex.url"))) {
			throw new PEXException("wms.pex.url is not set");
		}
		synchronized (queue) {
			if (task.isLowPriority()) {
				lowPriorityQueue.add(task);
			} else {
				queue.add(task);
			}
			if (sender == null) {
				sender = new Thread(new Runnable() {
					public void run() {
						while (true) {
							send(nextTask());
						}
					}
				}, "WMSPEXSender");
				// A daemon thread doesn't keep the JVM running, so a caller must wait for its
				// handlers itself before exiting.
				sender.setDaemon(true);
				sender.start();
			}
			queue.notify();
		}
	}

	private static PEXTask nextTask() {
		synchronized (queue) {
			// A loop rather than an if rechecks both queues after each wakeup, whether spurious or
			// from an ignored interrupt.
			while (queue.isEmpty() && lowPriorityQueue.isEmpty()) {
				try {
					queue.wait();
				} catch (InterruptedException e) {
				}
			}
			if (queue.isEmpty()) {
				return lowPriorityQueue.removeFirst();
			}
			return queue.removeFirst();
		}
	}

	private static void send(PEXTask task) {
		String reply;
		try {
			ArrayList<String> params = new ArrayList<String>();
			Hashtable<String, Object> paramHash = task.getParamHash();
			Enumeration<String> keys = paramHash.keys();
			while (keys.hasMoreElements()) {
				String key = keys.nextElement();
				// URLEncoder turns a space into + and & into %26, so text "hi there" is sent as
				// text=hi+there.
				params.add(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(paramHash.get(key) + "", "UTF-8"));
			}

			// The property is read again for each task, so a changed address takes effect from the
			// next send.
			URL url = new URL(System.getProperty("wms.pex.url") + "/" + task.getTaskType().name());
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(CommonUtil.join("&", params).getBytes("UTF-8"));
			out.close();

			int status = connection.getResponseCode();
			// Any status but 200 goes to onFailure without reading the body.
			if (status != HttpURLConnection.HTTP_OK) {
				task.getHandler().onFailure(new PEXException("WMS server answered " + status + " to " + url));
				return;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				body.write(buffer, 0, read);
			}
			in.close();
			// Decoding only after all bytes are read keeps a UTF-8 character that is split across
			// two reads intact.
			reply = body.toString("UTF-8");
		} catch (IOException e) {
			task.getHandler().onFailure(new PEXException("Sending to the WMS server failed: " + e));
			return;
		}
		task.getHandler().onSuccess(reply);
	}
}
