/*
 * Describes one proxy endpoint as a host:port string, whether it passed its last check and when,
 * on top of the request counters inherited from Server.
 */
package com.zenverio.server;

public class ProxyServer extends Server {

	private String host;					// ip:port
	private boolean isValid;				// 是否可用
	private int lastCheckTime;				// 上次校验 时间
	
	/**
	 * Sets only the proxy fields; the inherited counters start at zero and the timing list starts
	 * empty.
	 */
	public ProxyServer(String host, boolean isValid, int lastCheckTime ) {
		this.host = host;
		this.isValid = isValid;
		this.lastCheckTime = lastCheckTime;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public boolean isValid() {
		return isValid;
	}

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	public int getLastCheckTime() {
		return lastCheckTime;
	}

	public void setLastCheckTime(int lastCheckTime) {
		this.lastCheckTime = lastCheckTime;
	}

	@Override
	public String toString() {
		// Example: "[ host:port , 0 , true ]".
		return "[ " + host + " , " + lastCheckTime + " , " + isValid + " ]";
	}
}
