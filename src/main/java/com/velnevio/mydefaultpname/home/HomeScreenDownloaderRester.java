/*
 * Retrofit interface: the file name fills the relative path, so each call fetches the base URL
 * plus that name as a HomeScreenGrid.
 */
package com.velnevio.mydefaultpname.home;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The home screen grid JSON (and a grab bag's grid JSON): the file name under the base URL the
 * Retrofit instance was built with.
 */
public interface HomeScreenDownloaderRester {

	@GET("{fileName}")
	Call<HomeScreenGrid> getHomeScreenGrid(@Path("fileName") String fileName);
}
