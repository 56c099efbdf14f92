/*
 * Wraps the JDK's built-in HTTP server to publish the counts. On each request to /stat it reads
 * the current airport set and, for each airport, the size of the set GrabStatsUtil holds. It
 * returns these with the total as JSON. The handler only reads shared state, so it can run while
 * the feed reader and worker keep updating it.
 */
package com.zenverio.net.http;

import com.alibaba.fastjson.JSONObject;
import com.zenverio.dto.Dynamic_05;
import com.zenverio.query.stat.GrabStatsUtil;
import com.zenverio.util.Constants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serves GET /stat: {"total": flights counted at the last statistic run, "apts": {airport: flights}}
 * for the airports in Constants.APTS.
 */
public class HttpServer {
	
	public final static Logger LOGGER = LoggerFactory.getLogger( HttpServer.class );
	
	private com.sun.net.httpserver.HttpServer server;
	
	public void startup(int port) throws IOException {
		server = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress(port), 0);
		// The handler ignores the request method and body, and the context also matches longer
		// paths that start with /stat.
		server.createContext("/stat", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				JSONObject apts = new JSONObject();
				for(String apt: Constants.APTS) {
					Set<Dynamic_05> flts = GrabStatsUtil.getStatInfo( apt );
					// An airport that is listed but has no counted flights yet reports 0 instead
					// of being left out.
					apts.put(apt, flts == null ? 0 : flts.size());
				}
				JSONObject stat = new JSONObject();
				stat.put("total", Constants.FLT_COUNT.get());
				stat.put("apts", apts);
				
				byte[] body = stat.toJSONString().getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
		});
		server.start();
		LOGGER.info("http server listens on port {}", port);
	}
	
	public void close() {
		server.stop(0);
	}
}
