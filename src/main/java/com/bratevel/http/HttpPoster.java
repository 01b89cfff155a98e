/*
 * Sends a JSON string as the body of an HTTP POST with Apache Commons HttpClient and returns the
 * response text. post builds a new client for each call, with 30 s connection and read timeouts
 * and the library's default retry handler. Only status 200 yields a body; any other status or an
 * exception gives null.
 */
package com.bratevel.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;

public final class HttpPoster
{
  private HashMap cookies = new HashMap();
  public final int bufferSize = 10240;
  public final String lineSeparator = "\r\n";
  public final int timeoutMillis = 60000;
  
  /**
   * Reads UTF-8 and joins lines with no separator, so line breaks are lost; e.g. "{\"a\":1}\r\n"
   * becomes "{\"a\":1}". Any U+FEFF byte-order mark is removed. Null input or a read failure gives
   * null.
   */
  private static String readStream(InputStream is)
  {
    if (is != null) {
      try
      {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        for (;;)
        {
          String line = br.readLine();
          if (line == null) {
            break;
          }
          sb.append(line);
        }
        return sb.toString().replace("\ufeff", "");
      }
      catch (Exception localException2)
      {
        localException2.printStackTrace();
      }
      finally
      {
        // The stream is closed whether reading succeeded or threw.
        if (is != null) {
          try
          {
            is.close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
      }
    }
    return null;
  }
  
  public final String post(String urlString, String params)
  {
    String s = null;
    PostMethod post = null;
    try
    {
      HttpClient client = new HttpClient();
      client.getParams().setCookiePolicy("compatibility");
      client.getParams().setParameter("http.method.retry-handler", new DefaultHttpMethodRetryHandler());
      client.getHttpConnectionManager().getParams().setConnectionTimeout(30000);
      client.getHttpConnectionManager().getParams().setSoTimeout(30000);
      client.getParams().setContentCharset("UTF-8");
      post = new PostMethod(urlString);
      post.getParams().setSoTimeout(30000);
      post.setRequestHeader("Host", "http://public.magazines.example");
      post.setRequestHeader("Connection", "Keep-Alive");
      // Holds the running method under its url during the call; the finally block sets the entry
      // to null but leaves the key.
      this.cookies.put(urlString, post);
      post.setRequestEntity(new StringRequestEntity(params, "application/json", "UTF-8"));
      if (client.executeMethod(post) == 200) {
        s = readStream(post.getResponseBodyAsStream());
      }
    }
    catch (Exception localException2)
    {
      localException2.printStackTrace();
    }
    finally
    {
      // Releasing in finally frees the connection after success, a failure or a non-200 status.
      if (post != null) {
        post.releaseConnection();
      }
      this.cookies.put(urlString, null);
    }
    return s;
  }
}
