/*
 * Tests WMSPEXTask against a WMSServer started on a free port for each test. That server answers
 * "<TYPE> <body>", so a reply shows both the path and the encoded form body that were sent.
 * Replies go into a blocking queue, and failures are recorded there as "failure"; nextReply reads
 * that queue.
 */
package com.zoho.messenger.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXException;
import com.zoho.wms.common.pex.PEXTaskTypes;

import java.util.Hashtable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import wms.WMSServer;

public class WMSPEXTaskTest {

	private HttpServer server;
	private BlockingQueue<String> replies = new LinkedBlockingQueue<String>();
	private PEXEventHandler handler = new PEXEventHandler() {
		public void onSuccess(String reply) {
			replies.add(reply);
		}

		public void onFailure(PEXException exception) {
			replies.add("failure");
		}
	};

	@Before
	public void startServer() throws Exception {
		server = WMSServer.start(0);
		// The adapter reads this property on each call, so its one long-lived sender thread
		// reaches each test's new port.
		System.setProperty("wms.pex.url", "http://localhost:" + server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		server.stop(0);
		System.clearProperty("wms.pex.url");
	}

	private static Hashtable<String, Object> text(String text) {
		Hashtable<String, Object> param = new Hashtable<String, Object>();
		param.put("text", text);
		return param;
	}

	private String nextReply() throws InterruptedException {
		// Returns null after ten seconds, so a missing reply fails the assertion instead of
		// hanging the test.
		return replies.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void sendsTaskAndHandsReplyToHandler() throws Exception {
		Hashtable<String, Object> param = text("hi there");
		param.put("to", "a&b");
		new WMSPEXTask().process(param, PEXTaskTypes.MESSAGE, handler);
		// The space becomes + and the & inside a value becomes %26, so it can't split the form
		// fields.
		assertEquals("MESSAGE text=hi+there&to=a%26b", nextReply());
	}

	@Test
	public void lowPriorityTaskWaitsForNormalOnes() throws Exception {
		final CountDownLatch held = new CountDownLatch(1);
		final CountDownLatch release = new CountDownLatch(1);
		new WMSPEXTask().process(text("first"), PEXTaskTypes.MESSAGE, new PEXEventHandler() {
			public void onSuccess(String reply) {
				// onSuccess runs on the sender thread, so blocking here holds that thread while
				// the next two tasks queue up.
				held.countDown();
				try {
					release.await();
				} catch (InterruptedException e) {
				}
			}

			public void onFailure(PEXException exception) {
				held.countDown();
			}
		});
		// Waits until the sender is held, so both later tasks are queued before either can be
		// sent.
		held.await(10, TimeUnit.SECONDS);
		new WMSPEXTask().process(text("low"), PEXTaskTypes.MESSAGE, handler, true);
		new WMSPEXTask().process(text("normal"), PEXTaskTypes.MESSAGE, handler, false);
		release.countDown();
		// Though queued second, the normal task is sent first because nextTask empties the normal
		// queue before the low-priority one.
		assertEquals("MESSAGE text=normal", nextReply());
		assertEquals("MESSAGE text=low", nextReply());
	}

	@Test
	public void failsWithoutAddressOrServer() throws Exception {
		System.clearProperty("wms.pex.url");
		try {
			new WMSPEXTask().process(text("hi"), PEXTaskTypes.MESSAGE, handler);
			fail("no PEXException without wms.pex.url");
		} catch (PEXException e) {
		}
		// With no address and a null handler, the test expects this call to return without
		// throwing.
		new WMSPEXTask().process(text("hi"), PEXTaskTypes.MESSAGE, null);

		System.setProperty("wms.pex.url", "http://localhost:" + server.getAddress().getPort());
		// Stopping the server after restoring the address makes the connection fail, which reaches
		// onFailure as an IOException.
		server.stop(0);
		new WMSPEXTask().process(text("hi"), PEXTaskTypes.MESSAGE, handler);
		assertEquals("failure", nextReply());
	}
}
