/*
 * Checks the proxy pool against a local HTTP server. A URL with no handler must leave the pool
 * empty, and a list with two keys must yield two entries. The pool is a process-wide singleton and
 * init appends, so the order of the two calls matters.
 */
package com.zenverio.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zenverio.server.ProxyServer;
import com.zenverio.util.Globals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class QueryUtilPoolTest {

	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	@Test
	public void keepsAValidProxyServerPerKeyAndNoneWithoutAList() throws Exception {
		// The keys are host:port pairs in the 192.0.2.x documentation range; init ignores the
		// values.
		final byte[] list = "{\"192.0.2.1:3128\":1,\"192.0.2.2:8080\":1}".getBytes(StandardCharsets.UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/proxies.cfg", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(200, list.length);
				exchange.getResponseBody().write(list);
				exchange.close();
			}
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			// No context serves /missing, so the server answers 404 and init returns without
			// adding anything.
			configure(base + "/missing");
			QueryUtilPool.INSTANCE().init();
			assertTrue(QueryUtilPool.INSTANCE().proxyServers.isEmpty());

			configure(base + "/proxies.cfg");
			QueryUtilPool.INSTANCE().init();
			assertEquals(2, QueryUtilPool.INSTANCE().proxyServers.size());
			// Each entry's host must come from its key, and each entry must report itself valid.
			for (ProxyServer proxyServer : QueryUtilPool.INSTANCE().proxyServers) {
				assertTrue(proxyServer.getHost().startsWith("192.0.2."));
				assertTrue(proxyServer.isValid());
			}
		} finally {
			server.stop(0);
		}
	}

	/**
	 * Writes a one-key properties XML file under <temp home>/conf and points Globals at it, which
	 * is the layout setConfigName reads.
	 */
	private void configure(String proxyUrl) throws IOException {
		new File(home.getRoot(), "conf").mkdir();
		Properties props = new Properties();
		props.setProperty("proxy.url", proxyUrl);
		try (OutputStream out = new FileOutputStream(new File(home.getRoot(), "conf/zenverio_umetrip.xml"))) {
			props.storeToXML(out, null);
		}
		Globals.setHomeDirectory(home.getRoot().getPath());
		Globals.setConfigName("zenverio_umetrip.xml");
	}
}
