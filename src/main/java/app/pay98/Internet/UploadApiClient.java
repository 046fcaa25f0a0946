/*
 * Delegates to ApiClient.getClient, building a new Retrofit on each call.
 */
package app.pay98.Internet;

import retrofit2.Retrofit;

/**
 * The same server as ApiClient: all base URLs are the one setting AppConstants.BASE_URL.
 */
public class UploadApiClient {

    public static Retrofit getClient() {
        return ApiClient.getClient();
    }
}
