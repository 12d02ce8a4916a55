package com.velnevio.mydefaultpname.home;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Retrofit resource for a home screen grid: the JSON file of that name under the base URL.
 */
public interface HomeScreenDownloaderRester {

    @GET("{file}")
    Call<HomeScreenGrid> getHomeScreenGrid(@Path("file") String file);
}
