/*
 * Runs the feed reader against a local server that answers 503 first and the two-flight feed after
 * that, with a one-second period. It checks that the failed round queued nothing and that the
 * later round queued both flights with their fields bound.
 */
package com.zenverio.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zenverio.dto.Dynamic_05;
import com.zenverio.util.Constants;
import com.zenverio.util.Globals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DynamicIncrServiceTest {

	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	@Test
	public void queuesTheFeedsFlightsAndNothingFromANon200Answer() throws Exception {
		final byte[] feed = ("[{\"id\":\"41\",\"fnum\":\"HU7181\",\"forg\":\"HAK\",\"fdst\":\"PEK\",\"scheduled_deptime\":1796000400},"
				+ "{\"id\":\"42\",\"fnum\":\"HU7281\",\"forg\":\"SYX\",\"fdst\":\"PEK\"}]").getBytes(StandardCharsets.UTF_8);
		final AtomicInteger requests = new AtomicInteger();
		// This starts at -1 so that compareAndSet records the queue size only once, at the first
		// request answered with the feed; 0 there proves that the 503 round queued nothing.
		final AtomicInteger queuedAfterFirst = new AtomicInteger(-1);
		// The first answer is a 503, the later ones the feed.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/incr", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				if (requests.incrementAndGet() == 1) {
					// A length of -1 sends the status with no body.
					exchange.sendResponseHeaders(503, -1);
				} else {
					queuedAfterFirst.compareAndSet(-1, Constants.APT_Q.size());
					exchange.sendResponseHeaders(200, feed.length);
					exchange.getResponseBody().write(feed);
				}
				exchange.close();
			}
		});
		server.start();
		try {
			new File(home.getRoot(), "conf").mkdir();
			Properties props = new Properties();
			props.setProperty("dynamic.incr.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/incr");
			props.setProperty("dynamic.incr.period", "1");
			try (OutputStream out = new FileOutputStream(new File(home.getRoot(), "conf/zenverio_umetrip.xml"))) {
				props.storeToXML(out, null);
			}
			Globals.setHomeDirectory(home.getRoot().getPath());
			Globals.setConfigName("zenverio_umetrip.xml");
			// Clears flights that other tests left in the shared queue, so the first poll sees
			// this feed's flights.
			Constants.APT_Q.clear();

			new DynamicIncrService().start();

			// The first feed answer arrives about one second after the 503, so a 10-second wait
			// leaves room, and the second flight is already queued by then.
			Dynamic_05 first = Constants.APT_Q.poll(10, TimeUnit.SECONDS);
			Dynamic_05 second = Constants.APT_Q.poll(1, TimeUnit.SECONDS);
			assertEquals(0, queuedAfterFirst.get());
			assertEquals("41", first.getId());
			assertEquals("HAK", first.getForg());
			assertEquals(1796000400, first.getScheduled_deptime());
			assertEquals("SYX", second.getForg());
			// APTS is shared and never cleared, so the check is containment, not equality.
			assertTrue(Constants.APTS.contains("HAK") && Constants.APTS.contains("SYX"));
		} finally {
			server.stop(0);
		}
	}
}
