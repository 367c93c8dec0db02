package app.network;

import app.base.env.EnvironmentManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit service on the API URL of the current environment. The service is built on
 * first use and built again when the environment's URL has changed or after clear().
 */
public class ApiClient {
    private static volatile ApiClient instance;

    private StudentApiService service;
    private String baseUrl;

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public synchronized StudentApiService getService() {
        String url = EnvironmentManager.getInstance().getEnvironment().getApiUrl();
        // Relative paths resolve against the base URL's path, which Retrofit wants to end in "/".
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        if (service == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(StudentApiService.class);
            baseUrl = url;
        }
        return service;
    }

    public StudentApiService getApi() {
        return getService();
    }

    public StudentApiService getApiService() {
        return getService();
    }

    /** Drops the service, e.g. when the user changes; the next call builds a new one. */
    public synchronized void clear() {
        service = null;
        baseUrl = null;
    }
}
