/*
 * Repeatedly picks a random proxy from serverList and checks it by fetching a page through it,
 * dropping any that fail. main sets up the home directory and config, then loops on
 * getRandomValidServer without end; each pick either returns a proxy that answered 200 or removes
 * the bad one and tries again.
 */
package com.zenverio.test;

import com.zenverio.UmeTripServer;
import com.zenverio.util.Globals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpHost;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FlightDynamicTest {
	
	private static List<String> serverList = new ArrayList<String>();
	public static void main(String[] args) {
		try { 
			
			String osName = System.getProperties().getProperty("os.name");
			String directory = null;
			// Only Windows uses the working directory; every other OS, Mac included, uses its
			// parent.
			if ( osName.indexOf("Window") >= 0) {
				directory = System.getProperty("user.dir");
			} else {
				directory = new File( System.getProperty("user.dir") ).getParent();
			}
			// The log4jHome property is set before the first logger is obtained below.
			System.setProperty("log4jHome", directory);
			Globals.setHomeDirectory( directory );
			Globals.setConfigName("zenverio_umetrip.xml");
			
			Logger LOGGER = LoggerFactory.getLogger(UmeTripServer.class);
			LOGGER.info(String.format(" os name %s , app root directory %s", osName, directory));
					
			FlightDynamicTest test = new FlightDynamicTest();
			int index = 0;
			while(true) {
				test.getRandomValidServer();
				index ++;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Each failed proxy is removed, followed by a 1 s pause and a recursive retry, so the stack
	 * grows by one frame per dead entry: with three entries of which two fail, at most three calls
	 * nest before one succeeds.
	 */
	private String getRandomValidServer() {
		int len = serverList.size();
		if(len > 0) {
			Random rand = new Random();
			int randNum = rand.nextInt(len);
			String server = serverList.get(randNum);
			if(isValid(server)) {
					
				// Lines prefixed "1" report a proxy that passed and "2" one that is being removed.
				System.out.println("1" + "index is " + serverList.indexOf(server) + ", server is : " + server);
				return server;
			} else {
				System.out.println("2" + "index is " + serverList.indexOf(server) + ", server is : " + server);
				// 从serverList中删除不可用的代理
				serverList.remove(server);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// 递归，继续找可用的代理
				return getRandomValidServer();
			}
		}
		else {
			try {
				// 防止因获取代理失败导致的死循环，每次循环睡眠3s
				while ( serverList.isEmpty() ) {
					Thread.sleep(3000);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return getRandomValidServer();
		}
	}
	
	/**
	 * Sends a GET through the proxy with 3000 ms socket, connect and pool timeouts and treats only
	 * status 200 as valid; any exception during the request counts as invalid.
	 */
	private boolean isValid(String server){
		if(server == null) return false;
		CloseableHttpClient httpClient = HttpClients.createDefault();
		// Parsing sits outside the try, so an entry without ":" or with a non-numeric port throws
		// out of this method instead of returning false.
		String[] props = server.split(":");
		String host = props[0];
		int port = Integer.parseInt(props[1]);
		HttpHost proxy = new HttpHost(host, port);

		RequestConfig reqConfig = RequestConfig.custom()  
		        .setSocketTimeout(3000)
		        .setConnectTimeout(3000)  
		        .setConnectionRequestTimeout(3000) 
		        .setProxy(proxy)
		        .build();
		
		HttpGet request = new HttpGet("http://www.baidu.com");
		request.setConfig(reqConfig);

		try(CloseableHttpResponse response = httpClient.execute(request)){
			if(response.getStatusLine().getStatusCode() != 200) {
				return false;
			}
			else return true;
		
		}catch(Exception e){
			return false;
		}finally{
			// Each check builds its own client, so it is closed here whatever the outcome.
			HttpClientUtils.closeQuietly(httpClient);
		}
	}
}
