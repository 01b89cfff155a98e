package com.bratevel.request;

import com.bratevel.http.HttpPoster;

public final class ApiRequester
{
  private HttpPoster client = new HttpPoster();
  
  public final String postJson(String url, String json)
  {
    if (!url.startsWith("http://") && !url.startsWith("https://")) {
      url = new StringBuilder("http://").append(url).toString();
    }
    return this.client.post(url, json);
  }
}
