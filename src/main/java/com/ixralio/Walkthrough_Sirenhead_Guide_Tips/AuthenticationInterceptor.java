/*
 * OkHttp interceptor that puts the token given at construction into each request's Authorization
 * header, then sends the rebuilt request down the chain.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthenticationInterceptor implements Interceptor {

    private String authToken;

    public AuthenticationInterceptor(String authToken) {
        this.authToken = authToken;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any Authorization value already on the request.
        Request request = chain.request().newBuilder().header("Authorization", authToken).build();
        return chain.proceed(request);
    }
}
