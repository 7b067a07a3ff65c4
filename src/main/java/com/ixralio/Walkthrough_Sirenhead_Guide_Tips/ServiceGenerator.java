/*
 * Builds typed HTTP service objects for one base URL, with a shared disk cache and a JSON
 * converter. Each createService call rebuilds the client from the one shared builder, adding an
 * auth interceptor first if given one. Interceptors added by earlier calls therefore carry over to
 * services created later.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import okhttp3.Cache;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {
    private Retrofit retrofit;
    private Retrofit.Builder builder;
    private OkHttpClient.Builder httpClient;

    public ServiceGenerator(Context context, String urlApi, @Nullable Gson gson) {

        // The disk cache lets responses be served from storage when request headers such as
        // max-stale allow it.
        httpClient = new OkHttpClient.Builder().cache(new Cache(context.getCacheDir(), (5 * 1024 * 1024))); // 5 MB cache file
        builder = new Retrofit.Builder().baseUrl(urlApi);
        // A caller-supplied Gson carries custom type adapters; with null, a default Gson is used.
        if (gson != null) builder.addConverterFactory(GsonConverterFactory.create(gson));
        else builder.addConverterFactory(GsonConverterFactory.create());
        retrofit = builder.build();
    }

    public <S> S createService(Class<S> serviceClass) {
        return createService(serviceClass, null);
    }

    public <S> S createService(Class<S> serviceClass, String username, String password) {
        // Basic credentials are used only when both username and password are non-empty; otherwise
        // the service has no authentication.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            String authToken = Credentials.basic(username, password);
            return createService(serviceClass, authToken);
        }
        return createService(serviceClass, null);
    }

    public <S> S createService(Class<S> serviceClass, String authToken) {
        if (!TextUtils.isEmpty(authToken)) {
            AuthenticationInterceptor interceptor = new AuthenticationInterceptor(authToken);
            // contains compares with equals. Because the builder is shared, anything added here
            // stays on every client built afterwards.
            if (!httpClient.interceptors().contains(interceptor)) {
                httpClient.addInterceptor(interceptor);
            }
        }
        builder.client(httpClient.build());
        retrofit = builder.build();
        return retrofit.create(serviceClass);
    }
}
