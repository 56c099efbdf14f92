/*
 * Keeps, per origin airport, the set of flight records passed to call, and a single background
 * thread recomputes Constants.FLT_COUNT as the total across all sets every 60 seconds, first after
 * 30. The same task empties the map once the clock passes the stored end-of-day time, then stores
 * the next end-of-day, so the sets cover about one day. getStatInfo hands out the live set for one
 * airport.
 */
package com.zenverio.query.stat;

import com.zenverio.dto.Dynamic_05;
import com.zenverio.util.Constants;
import com.zenverio.util.DateUtils;
import com.google.common.collect.Sets;

import java.util.Calendar;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GrabStatsUtil {
	
	public final static Logger LOGGER = LoggerFactory.getLogger( GrabStatsUtil.class );
	
	public static final int STATISTIC_PEROID = 30;// 统计周期, 30秒
	public static long zeroTimeMillis = 0;// 清0 的时间
	
	public static ScheduledExecutorService executorService = 
			Executors.newScheduledThreadPool(1);
	
	public static ScheduledFuture<?> scheduledFuture;
	
	static {
		// The first run is 30 s after class load and later runs follow every 60 s; that delay also
		// means airportFlts, assigned below this block, is already set when the task first reads
		// it.
		scheduledFuture = executorService.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				
				// FLT_COUNT is reset and then summed, so a reader between these steps can see a
				// partial total.
				Constants.FLT_COUNT.set( 0 );
				for(Map.Entry<String, Set<Dynamic_05>> entry: airportFlts.entrySet()) {
					Set<Dynamic_05> fnums = entry.getValue();
					if ( fnums != null ) {
						Constants.FLT_COUNT.addAndGet( fnums.size() );
					}
				}
				
				long currentTimeMillis = System.currentTimeMillis();
				// On the first run zeroTimeMillis is 0, so nothing is cleared and only tonight's
				// 23:59:59 is stored; a later run past that moment clears the map and stores the
				// new day's end.
				if ( currentTimeMillis > zeroTimeMillis ) {
	
					Calendar cal = Calendar.getInstance();
					cal.set(Calendar.HOUR_OF_DAY, 23);
					cal.set(Calendar.MINUTE, 59);
					cal.set(Calendar.SECOND, 59);
					cal.set(Calendar.MILLISECOND, 59);
					
					if ( zeroTimeMillis > 0 ) {
						// 24点0分0秒清0
						airportFlts.clear();
						LOGGER.info("clear at = {}", DateUtils.formatTimestamp(currentTimeMillis / 1000L, "yyyy/MM/dd HH:mm:ss"));
					}
					
					zeroTimeMillis = cal.getTimeInMillis();
					LOGGER.info("set will clear at = {}", DateUtils.formatTimestamp(zeroTimeMillis / 1000L, "yyyy/MM/dd HH:mm:ss"));
				}
			}
		}, STATISTIC_PEROID, STATISTIC_PEROID * 2, TimeUnit.SECONDS);
	}
	
	private static ConcurrentHashMap<String, Set<Dynamic_05>> airportFlts 
		= new ConcurrentHashMap<String, Set<Dynamic_05>>();
	
	public static void call(Dynamic_05 dynamic) {
		
		String airport = dynamic.getForg();
			
		// A null origin throws NullPointerException here, because ConcurrentHashMap rejects null
		// keys.
		Set<Dynamic_05> fnums = airportFlts.get( dynamic.getForg() );
		if ( fnums == null ) {
			fnums = Sets.newConcurrentHashSet();
			// putIfAbsent settles a race between two callers creating a set for the same airport:
			// the loser adopts the stored set, so neither record is lost.
			Set<Dynamic_05> existing = airportFlts.putIfAbsent(airport, fnums);
			if ( existing != null ) {
				fnums = existing;
			}
		}
		fnums.add( dynamic );
	}
	
	/**
	 * Returns null for an airport with no records since the last clear, and otherwise the live
	 * set, which keeps changing as call adds records.
	 */
	public static Set<Dynamic_05> getStatInfo(String airport) {
		return airportFlts.get( airport );
	}
	
}
