/*
 * Runs the HTTP endpoint and the counting worker together and feeds the queue directly, without
 * the feed reader. It then polls /stat until the count shows up.
 */
package com.zenverio.net.http;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenverio.dto.Dynamic_05;
import com.zenverio.query.UmeTripService;
import com.zenverio.util.Constants;
import com.zenverio.util.HttpClient;

import java.net.ServerSocket;

import org.junit.Test;

/**
 * The counting job as UmeTripServer joins it: APT_Q -> UmeTripService -> GrabStatsUtil -> /stat.
 */
public class HttpServerTest {

	@Test
	public void statShowsTheQueuedFlightsPerAirport() throws Exception {
		int port;
		// Opening and closing a socket on port 0 picks a free port for the server.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		HttpServer httpServer = new HttpServer();
		httpServer.startup(port);
		UmeTripService service = new UmeTripService();
		service.start();
		try {
			Constants.APTS.add("KMG");
			Constants.APTS.add("URC");
			// Ids 31, 32 and 32 at KMG should count as 2, because a repeated id is counted once.
			for (String id : new String[] { "31", "32", "32" }) {
				Dynamic_05 dynamic = new Dynamic_05();
				dynamic.setId(id);
				dynamic.setForg("KMG");
				Constants.APT_Q.offer(dynamic);
			}

			JSONObject apts = null;
			// Counting happens on the worker thread, so /stat is polled up to 50 times, 100 ms
			// apart, which is about 5 seconds in all.
			for (int i = 0; i < 50; i++) {
				HttpClient.HttpResponse response = new HttpClient().get("http://127.0.0.1:" + port + "/stat");
				assertEquals(200, response.getCode());
				apts = JSON.parseObject(response.getResponseTxt()).getJSONObject("apts");
				if (apts.getIntValue("KMG") == 2) {
					break;
				}
				Thread.sleep(100);
			}
			assertEquals(2, apts.getIntValue("KMG"));
			// URC is listed but has no flights, so it must appear as 0 rather than be missing.
			assertEquals(Integer.valueOf(0), apts.getInteger("URC"));
		} finally {
			service.stop();
			httpServer.close();
		}
	}
}
