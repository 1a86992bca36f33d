/*
 * Builds the Retrofit service for AppConfig's base URL on first use and rebuilds it when that URL
 * changes; the method is synchronized so concurrent callers share one build. Each request gets a
 * sessionId header read at send time.
 */
package com.obnefen.volafox.core.http;

import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.config.AppConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one client of the server: every call carries the session of the signed-in user.
 */
public class ApiClient {

    /**
     * The cached service and the URL it was built for, set together under the class lock.
     */
    private static VolafoxApiService service;
    private static String serviceUrl;

    /** The service at the configured address; made anew when the address changes. */
    public static synchronized VolafoxApiService getService() {
        String baseUrl = AppConfig.getBaseUrl();
        // After AppConfig switches server, the next caller gets a fresh service instead of one
        // bound to the old host.
        if (service == null || !baseUrl.equals(serviceUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        // Read per request, not at build time, so a later sign-in is still sent; a
                        // null session goes out as an empty header.
                        String sessionId = JYApplication.getInstance().sessionId;
                        return chain.proceed(chain.request().newBuilder()
                                .header("sessionId", sessionId == null ? "" : sessionId).build());
                    })
                    .build();
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(VolafoxApiService.class);
            serviceUrl = baseUrl;
        }
        return service;
    }
}
