/*
 * Polls the increment feed on one scheduled thread, first at once and then every
 * dynamic.incr.period seconds (default 60). It hands each parsed flight to the counting worker
 * through the shared queue; UmeTripService consumes from that same queue.
 */
package com.zenverio.query;

import com.alibaba.fastjson.JSON;
import com.zenverio.dto.Dynamic_05;
import com.zenverio.util.Constants;
import com.zenverio.util.Globals;
import com.zenverio.util.HttpClient;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads the flight dynamic increments every dynamic.incr.period seconds from dynamic.incr.url and
 * queues them in Constants.APT_Q to be counted.
 */
public class DynamicIncrService {
	
	public final static Logger LOGGER = LoggerFactory.getLogger( DynamicIncrService.class );
	
	private ScheduledExecutorService executorService = Executors.newScheduledThreadPool(1);
	
	public void start() {
		final String url = Globals.getProperty("dynamic.incr.url", null);
		int period = Globals.getIntProperty("dynamic.incr.period", 60);
		
		// With a fixed rate, a slow run delays the next one instead of overlapping it; per
		// ScheduledExecutorService, an exception escaping run ends all later runs.
		executorService.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				HttpClient.HttpResponse response = new HttpClient().get( url );
				if ( response == null || response.getCode() != 200 ) {
					LOGGER.warn("no dynamic increment from {}, code = {}", url, response == null ? null : response.getCode());
					return;
				}
				
				List<Dynamic_05> dynamics = JSON.parseArray(response.getResponseTxt(), Dynamic_05.class);
				for(Dynamic_05 dynamic: dynamics) {
					// The origin is added to the reported airports before its flight is queued, so
					// /stat lists it, at 0, even before the worker counts it.
					Constants.APTS.add( dynamic.getForg() );
					Constants.APT_Q.offer( dynamic );
				}
				LOGGER.info("queued {} flights from {}", dynamics.size(), url);
			}
		}, 0, period, TimeUnit.SECONDS);
	}
}
