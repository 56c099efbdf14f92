/*
 * Runs one worker thread that takes flights from the shared queue in arrival order and passes each
 * to GrabStatsUtil.call, so this service never makes two such calls at once.
 */
package com.zenverio.query;

import com.zenverio.dto.Dynamic_05;
import com.zenverio.query.stat.GrabStatsUtil;
import com.zenverio.util.Constants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Takes each flight waiting in Constants.APT_Q and hands it to GrabStatsUtil to be counted.
 */
public class UmeTripService {
	
	public final static Logger LOGGER = LoggerFactory.getLogger( UmeTripService.class );
	
	private Thread worker;
	
	public void start() {
		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						Dynamic_05 dynamic = Constants.APT_Q.take();
						GrabStatsUtil.call( dynamic );
					}
				} catch (InterruptedException e) {
					LOGGER.info("umetrip service stopped");
				}
			}
		}, "umetrip-service");
		worker.start();
	}
	
	/**
	 * start must run first, since worker is null before it; the interrupt ends the blocked take
	 * and with it the loop.
	 */
	public void stop() {
		worker.interrupt();
	}
}
