/*
 * Builds a fresh Retrofit on every call, with Gson conversion and the default HTTP client; there
 * is no shared instance.
 */
package app.pay98.Internet;

import app.pay98.AppConstants;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client on the server's base URL (AppConstants.BASE_URL).
 */
public class ApiClient {

    public static Retrofit getClient() {
        // Retrofit requires the base URL to end in "/", and the build throws otherwise.
        return new Retrofit.Builder()
                .baseUrl(AppConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
