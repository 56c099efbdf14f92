/*
 * Holds per-server request statistics: a list of individual request durations plus an average and
 * success and failure counts, all read and written through plain accessors.
 */
package com.zenverio.server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Server {

	/**
	 * A copy-on-write list lets threads add timings while another iterates, at the cost of copying
	 * the array on each add.
	 */
	private List<Integer> reqConsumeTimes = new CopyOnWriteArrayList<Integer>();	// 请求耗时
	
	/**
	 * Nothing here derives this from reqConsumeTimes; it holds whatever was last set.
	 */
	private int avgReqTime;		// 平均 响应耗时
	private int successReqCount;// 成功请求数
	private int failureReqCount;// 失败请求数
	
	public List<Integer> getReqConsumeTimes() {
		return reqConsumeTimes;
	}

	/**
	 * Replaces the list outright, so its thread behaviour then depends on the list the caller
	 * passes.
	 */
	public void setReqConsumeTimes(List<Integer> reqConsumeTimes) {
		this.reqConsumeTimes = reqConsumeTimes;
	}
	
	public int getAvgReqTime() {
		return avgReqTime;
	}

	public void setAvgReqTime(int avgReqTime) {
		this.avgReqTime = avgReqTime;
	}

	public int getSuccessReqCount() {
		return successReqCount;
	}

	public void setSuccessReqCount(int successReqCount) {
		this.successReqCount = successReqCount;
	}

	public int getFailureReqCount() {
		return failureReqCount;
	}

	public void setFailureReqCount(int failureReqCount) {
		this.failureReqCount = failureReqCount;
	}

}
