/*
 * Holds a process-wide list of proxy servers, filled by each init call from a JSON object fetched
 * over HTTP. Only the object's keys matter, and each key becomes one proxy entry. The list is
 * copy-on-write, so readers can iterate while init appends.
 */
package com.zenverio.pool;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenverio.server.ProxyServer;
import com.zenverio.util.Globals;
import com.zenverio.util.HttpClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The one pool of proxies, filled from the list at proxy.url.
 */
public class QueryUtilPool {
	
	public final static Logger LOGGER = LoggerFactory.getLogger( QueryUtilPool.class );
	
	private static final QueryUtilPool instance = new QueryUtilPool();
	
	List<ProxyServer> proxyServers = new CopyOnWriteArrayList<ProxyServer>();	// 代理池
	
	public static QueryUtilPool INSTANCE() {
		return instance;
	}
	
	/**
	 * Keeps one ProxyServer for each key ("ip:port") of the JSON object at proxy.url.
	 */
	public void init() {
		String url = Globals.getProperty("proxy.url", null);
		HttpClient.HttpResponse response = new HttpClient().get( url );
		// A failed request or a non-200 answer is logged and returns, leaving the pool as it was.
		if ( response == null || response.getCode() != 200 ) {
			LOGGER.error("no proxy list from {}, code = {}", url, response == null ? null : response.getCode());
			return;
		}
		
		JSONObject jsonObj = JSON.parseObject( response.getResponseTxt() );
		for(String key: jsonObj.keySet()) {
			ProxyServer proxyServer = new ProxyServer(key, true, 0);
			proxyServers.add( proxyServer );
			LOGGER.info( proxyServer.toString() );
		}
		LOGGER.info("proxy pool size = {}", proxyServers.size());
	}
}
