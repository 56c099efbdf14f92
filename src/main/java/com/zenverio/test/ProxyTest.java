/*
 * Polls a proxy list about once a minute and measures how many addresses from the first fetch are
 * still listed later. The first completed fetch fills first; each later fetch refills second, and
 * the overlap count is printed each time.
 */
package com.zenverio.test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenverio.util.DateUtils;
import com.zenverio.util.HttpClient;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class ProxyTest {

	public static void main(String[] args) {
		int lastCheckTime = 0;
		boolean inited = false;
		
		Set<String> first = new HashSet<String>();
		Set<String> second = new HashSet<String>();
		
		while (true) {
			try {
				int now = (int)(System.currentTimeMillis() / 1000L);
				// lastCheckTime 0 forces an immediate first fetch; otherwise more than 60 s must
				// pass, so a check at t=100 is next repeated at t=161 or later, with 1 s sleeps in
				// between.
				if ( lastCheckTime == 0 || ( now - lastCheckTime ) > 60 ) {
					lastCheckTime = now;
					
					HttpClient client = new HttpClient();
					HttpClient.HttpResponse response = client.get( System.getProperty("proxy.url", "http://203.0.113.10/international/proxy/proxies.cfg") );
					if ( response.getCode() == 200 ) {
						
						String jsonTxt = response.getResponseTxt();
						JSONObject jsonObj = JSON.parseObject(jsonTxt);
						Set<String> keys = jsonObj.keySet();
						
						// second is cleared per fetch, so it only holds the latest list.
						second.clear();
						for(String address: keys) {
							
							// An address without ":" throws here; the catch below logs it, and
							// inited stays false, so the next fetch still fills first.
							String[] props = address.split(":");
							String host = props[0];
							int port = Integer.parseInt(props[1]);
							if ( isIP( host ) ) {
								
								if (!inited) {
									first.add( address );
								} else {
									second.add( address );
								}
							}
						}
						
						// count is the size of the intersection of first and second, found by
						// comparing every pair.
						int count = 0;
						for(String firstItem: first) {
							for(String secondItem: second) {
								if ( secondItem.equals( firstItem ) ) {
									count++;
								}
							}
						}
						System.out.println( String.format("current=%s,first=%s, second=%s, count=%s", 
								DateUtils.formatTimestamp(now, "yyyy/MM/dd HH:mm:ss"), first.size(), second.size(), count ) );
					}
					// inited is set after any completed request, even a non-200 one, so a failed
					// first fetch leaves first empty for good.
					inited = true;
					
				} else {
					Thread.sleep(1000);
				}
				
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static boolean isIP(String str) {   
		String regex = "[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}";   
		Pattern pattern = Pattern.compile(regex);
		return pattern.matcher(str).matches();
	}  
}
