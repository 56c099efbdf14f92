/*
 * Holds one flight record, filled by JSON binding from the increment feed and compared only by id.
 * Two records with the same id but different fields are therefore equal and collide in hash sets.
 */
package com.zenverio.dto;

import java.util.Objects;

/**
 * One flight's dynamic record. Two records are equal when their ids are.
 */
public class Dynamic_05 {

	private String id;
	private String fnum;					// 航班号
	private String forg;					// 起飞机场
	private String fdst;					// 到达机场
	/**
	 * These ints, like the status code, stay 0 when the JSON omits them.
	 */
	private int scheduled_deptime;			// 计划起飞 时间
	private int scheduled_arrtime;			// 计划到达 时间
	private int flight_status_code;			// 航班状态
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFnum() {
		return fnum;
	}

	public void setFnum(String fnum) {
		this.fnum = fnum;
	}

	public String getForg() {
		return forg;
	}

	public void setForg(String forg) {
		this.forg = forg;
	}

	public String getFdst() {
		return fdst;
	}

	public void setFdst(String fdst) {
		this.fdst = fdst;
	}

	public int getScheduled_deptime() {
		return scheduled_deptime;
	}

	public void setScheduled_deptime(int scheduled_deptime) {
		this.scheduled_deptime = scheduled_deptime;
	}

	public int getScheduled_arrtime() {
		return scheduled_arrtime;
	}

	public void setScheduled_arrtime(int scheduled_arrtime) {
		this.scheduled_arrtime = scheduled_arrtime;
	}

	public int getFlight_status_code() {
		return flight_status_code;
	}

	public void setFlight_status_code(int flight_status_code) {
		this.flight_status_code = flight_status_code;
	}

	@Override
	public boolean equals(Object obj) {
		// A null id equals another null id, because Objects.equals treats two nulls as equal;
		// hashCode agrees and gives 0 for null.
		return obj instanceof Dynamic_05 && Objects.equals( id, ((Dynamic_05)obj).id );
	}

	@Override
	public int hashCode() {
		return Objects.hashCode( id );
	}
}
