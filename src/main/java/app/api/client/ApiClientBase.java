/*
 * Builds one Retrofit-backed ApiService per instance as the constructor runs, so subclasses can
 * call endpoints through apiService right after super(). Requests go through an OkHttp client with
 * 30-second connect, read and write timeouts. Bodies are converted by Gson, and calls return
 * RxJava 2 Observables.
 */
package app.api.client;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ApiClientBase {

    public ApiService apiService;

    public ApiClientBase() {
        // The backend host can be pointed elsewhere (e.g. the local backend replacement) by a setting
        retrofit(System.getProperty("api.base.url", "https://backend.example/api/v2/"));
    }

    private void retrofit(final String BASE_URL) {
        // The logging interceptor is configured but not attached to the client
        final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new ApiLogger());
        httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS);
        // Each construction makes a new OkHttpClient and Retrofit, so every instance has its own
        // connection pool. baseUrl throws IllegalArgumentException unless the URL, including one
        // taken from the system property, ends in a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

}
