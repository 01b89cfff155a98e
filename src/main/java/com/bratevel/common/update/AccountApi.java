/*
 * Handles login and registration against the reader service. Each method builds a request body
 * from the stored context and the given user name and password, posts it as JSON to a fixed
 * endpoint, and parses the reply with the same account parser. Both calls share one body format
 * and differ only in the endpoint.
 */
package com.bratevel.common.update;

import android.content.Context;

import com.bratevel.common.bean.AccountResult;
import com.bratevel.common.http.HttpUtil;
import com.bratevel.common.json.ApiUrls;
import com.bratevel.common.json.JsonResponseParser;
import com.bratevel.common.json.RequestBuilder;

public final class AccountApi {
	
	private Context context;
    private JsonResponseParser pageParser;
    private ApiUrls crypto;

    /**
     * The context is kept because both requests pass it to RequestBuilder to build their bodies.
     */
    public AccountApi(Context context){
        this.pageParser = new JsonResponseParser();
        this.crypto = new ApiUrls();
        this.context = context;
    }

    public final AccountResult login(String userStr, String password){

        return JsonResponseParser.parseAccount(HttpUtil.postJson ("http://api.reader.example/v1/User/login/"
        		, RequestBuilder.buildAccountRequest (this.context, userStr, password).toString ()));
    }
	
    public final AccountResult register(String userStr, String password){

        return JsonResponseParser.parseAccount(HttpUtil.postJson ("http://api.reader.example/v1/User/register/"
        		, RequestBuilder.buildAccountRequest (this.context, userStr,password).toString ()));
    }
}
