/*
 * Stands up a local server as a proxy and checks the request that HttpTest.send routes through it.
 * It also checks ProxyTest.isIP's rule for dotted addresses.
 */
package com.zenverio.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class ProxyLaunchersTest {

	@Test
	public void sendGoesThroughTheProxyWithItsHeaders() throws Exception {
		// The handler runs on the server's thread, so the exchange is passed out through an
		// AtomicReference and read only after the server stops.
		final AtomicReference<HttpExchange> received = new AtomicReference<HttpExchange>();
		HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		proxy.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				received.set(exchange);
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			}
		});
		proxy.start();
		try {
			HttpTest.send("127.0.0.1:" + proxy.getAddress().getPort());
		} finally {
			proxy.stop(0);
		}
		assertEquals("GET", received.get().getRequestMethod());
		// A request sent through a proxy carries the absolute URI in its request line, and Host is
		// checked separately because it names a different host.
		assertEquals("http://www.baidu.com/", received.get().getRequestURI().toString());
		assertEquals("Mozilla/5.0 (Linux; X11)", received.get().getRequestHeaders().getFirst("User-Agent"));
		assertEquals("ume1.umetrip.com", received.get().getRequestHeaders().getFirst("Host"));
	}

	@Test
	public void isIPTakesFourDottedNumbersOnly() {
		assertTrue(ProxyTest.isIP("192.0.2.10"));
		assertFalse(ProxyTest.isIP("proxy.example.net"));
		assertFalse(ProxyTest.isIP("192.0.2"));
		// Four parts are not enough on their own: a first part of four digits is rejected.
		assertFalse(ProxyTest.isIP("1920.0.2.1"));
	}
}
