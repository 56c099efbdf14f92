/*
 * Shared state linking the feed reader, the counting worker and the HTTP endpoint: an unbounded
 * queue of flights waiting to be counted, the thread-safe set of airports that /stat reports, and
 * the total it returns.
 */
package com.zenverio.util;

import com.zenverio.dto.Dynamic_05;
import com.google.common.collect.Sets;

import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class Constants {

	public static final BlockingQueue<Dynamic_05> APT_Q = new LinkedBlockingQueue<Dynamic_05>();	// 待统计的航班
	public static final Set<String> APTS = Sets.newConcurrentHashSet();								// 对外统计的机场
	public static final AtomicInteger FLT_COUNT = new AtomicInteger();								// 航班总数
}
