/*
 * Sends a JSON body by HTTP POST with Commons HttpClient and returns the response text. postJson
 * builds a new client on every call, with 20-second connect and read timeouts, and posts the body
 * as UTF-8 application/json. Only on status 200 does it hand the response stream to readStream,
 * which joins the body's lines into one string and strips U+FEFF characters. Any exception is
 * printed and yields a null result, so callers get null for network errors, non-200 statuses and
 * read errors alike.
 */
package com.bratevel.common.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.params.HttpClientParams;

public final class HttpUtil {
	/**
	 * Returns null for a null stream. Lines are decoded as UTF-8 and appended with no separator,
	 * so a body "a\nb" comes back as "ab". The stream is closed in every case, and an exception
	 * while reading leaves result null.
	 */
	private static String readStream(InputStream inputStream) {
		if (inputStream == null)
			return null;
		BufferedReader bufferedreader;
		StringBuilder builder;
		String result = null;
		try {
			builder = new StringBuilder();
			bufferedreader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			String s;
			while ((s = bufferedreader.readLine()) != null) {
				builder.append(s);
			}
			s = builder.toString();
			// 去除 BOM 字符
			result = s.replace("\ufeff", "");
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			if (inputStream != null)
				try {
					inputStream.close();
				} catch (IOException localIOException) {
					localIOException.printStackTrace();
				}
		}
		return result;
	}

	public static String postJson(String url, String json) {
		String result = null;
		HttpClient httpClient = null;
		PostMethod postMethod = null;
		try {
			httpClient = new HttpClient();
			HttpClientParams params = httpClient.getParams();
			params.setCookiePolicy(CookiePolicy.BROWSER_COMPATIBILITY);
			// The default retry handler re-sends the request a limited number of times on
			// recoverable I/O errors before executeMethod throws.
			params.setParameter("http.method.retry-handler", new DefaultHttpMethodRetryHandler());
			httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(20000);
			httpClient.getHttpConnectionManager().getParams().setSoTimeout(20000);
			httpClient.getParams().setContentCharset("UTF-8");
			postMethod = new PostMethod(url);
			postMethod.getParams().setSoTimeout(20000);
			postMethod.setRequestHeader("Host", "http://service.example");
			postMethod.setRequestHeader("Connection", "Keep-Alive");
			StringRequestEntity requestEntity = new StringRequestEntity(json, "application/json", "UTF-8");
			postMethod.setRequestEntity(requestEntity);
			// Any other status, including other 2xx codes, leaves result null.
			if (httpClient.executeMethod(postMethod) == 200) {
				InputStream inputstream = postMethod.getResponseBodyAsStream();
				result = readStream(inputstream);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (postMethod != null) {
				// Returns the connection even when executeMethod threw; this is skipped only if
				// the PostMethod was never built.
				postMethod.releaseConnection();
			}
		}
		return result;
	}
}
