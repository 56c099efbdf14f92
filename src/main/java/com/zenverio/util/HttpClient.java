/*
 * Makes one blocking GET per call with a fresh client, which is closed together with the response
 * before the call returns. Any status code comes back with its body as text, and only an I/O
 * failure yields null, so callers check both null and the code.
 */
package com.zenverio.util;

import java.io.IOException;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpClient {
	
	public final static Logger LOGGER = LoggerFactory.getLogger( HttpClient.class );

	/**
	 * Sends one GET. Returns null when the request fails.
	 */
	public HttpResponse get(String url) {
		try (CloseableHttpClient httpClient = HttpClients.createDefault();
				CloseableHttpResponse response = httpClient.execute( new HttpGet(url) )) {
			// UTF-8 is used only when the response does not name its own charset.
			return new HttpResponse( response.getStatusLine().getStatusCode(), EntityUtils.toString(response.getEntity(), "UTF-8") );
		} catch (IOException e) {
			LOGGER.warn("get {} failed: {}", url, e.toString());
			return null;
		}
	}
	
	public static class HttpResponse {
		
		private int code;				// 状态码
		private String responseTxt;		// 响应内容
		
		public HttpResponse(int code, String responseTxt) {
			this.code = code;
			this.responseTxt = responseTxt;
		}

		public int getCode() {
			return code;
		}

		public String getResponseTxt() {
			return responseTxt;
		}
	}
}
