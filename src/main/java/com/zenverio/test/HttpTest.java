/*
 * Holds two helpers: send issues one GET with browser-like headers and a 10 s timeout, optionally
 * through a host:port proxy, and getProxyServers reads a JSON proxy list and keeps the keys
 * outside one address prefix. main only registers the Bouncy Castle security provider.
 */
package com.zenverio.test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenverio.util.HttpClient;

import java.io.IOException;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpHost;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class HttpTest {
	
	/**
	 * Milliseconds, used for the socket, connect and connection-request timeouts alike.
	 */
	public static int TIME_OUT = 10000;
	
	public static void send(String server) throws ClientProtocolException, IOException{
		
		Map<String, String> header = new HashMap<String, String>();
		header.put("User-Agent", "Mozilla/5.0 (Linux; X11)");
    	header.put("Content-Type", "binary/octet-stream");
    	header.put("Accept", "*/*");
    	header.put("Accept-Language", "zh-cn,zh;q=0.5");
    	header.put("Accept-Encoding", "gzip, deflate");
    	header.put("Accept-Charset", "ISO-8859-1,utf-8;q=0.7,*;q=0.7");
    	header.put("Connection", "keep-alive");
    	header.put("Host","ume1.umetrip.com");
    	
    	CloseableHttpClient httpClient = HttpClients.createDefault();
		RequestConfig reqConfig = RequestConfig.custom()  
												.setSocketTimeout(TIME_OUT)
												.setConnectTimeout(TIME_OUT)  
												.setConnectionRequestTimeout(TIME_OUT)  
												.build();
		// 需要代理就配置代理，不需要配置
		if (server != null && !server.isEmpty()) {
			String[] props = server.split(":");
			String host = props[0];
			int port = Integer.parseInt(props[1]);
			HttpHost proxy = new HttpHost(host, port);
			// copy keeps the three timeouts and adds only the proxy.
			reqConfig = RequestConfig.copy(reqConfig).setProxy(proxy).build();
		}
		HttpGet request = new HttpGet("http://www.baidu.com");
		request.setConfig(reqConfig);
		for(String key: header.keySet()) {
			// setHeader replaces any earlier header of the same name instead of adding a second
			// one.
			request.setHeader(key, header.get(key));
		}
		// The response is closed by try-with-resources before the finally block closes the client;
		// IO failures propagate to the caller.
		try (CloseableHttpResponse response = httpClient.execute(request)) {
			response.getStatusLine().getStatusCode(); 
		} finally {
			httpClient.close();
		}
	}
	
	private static List<String> getProxyServers() throws Exception {
		List<String> proxies = new ArrayList<String>();
		
		HttpClient httpClient = new HttpClient();
		HttpClient.HttpResponse response = httpClient.get( "http://203.0.113.10/international/proxy/proxies.cfg"  );
		// A null response or any code other than 200 yields an empty list.
		if ( response != null && response.getCode() == 200 ) {
			String jsonTxt = response.getResponseTxt();
			JSONObject jobj = JSON.parseObject(jsonTxt);
			Set<String> keys = jobj.keySet();
			for (String key : keys) {
				// Keys are taken as proxy addresses; a key shorter than 8 characters makes
				// substring throw, and any key whose first 8 characters are "203.0.11" is skipped.
				String prefix = key.substring(0, 8);
				if ( !"203.0.11".equals(prefix)) {
					proxies.add(key);
					System.out.println("to check: " + key );
				}
			}
			return proxies;
		}
		return proxies;
		
	}

	public static void main(String[] args) throws Exception {
		// addProvider appends Bouncy Castle at the end of the JVM-wide provider list.
		Security.addProvider(new BouncyCastleProvider());
	}
}
