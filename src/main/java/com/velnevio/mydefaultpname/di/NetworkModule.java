package com.velnevio.mydefaultpname.di;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.network.BooleanAsIntAdapter;
import com.velnevio.mydefaultpname.network.IntAsBooleanAdapter;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.dao.ForeignCollection;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule {

	/**
	 * Build gson instance.
	 */
	public static Gson createGson() {

		// add all type adapters
		final BooleanAsIntAdapter booleanAsIntAdapter = new BooleanAsIntAdapter();
		final IntAsBooleanAdapter intAsBooleanAdapter = new IntAsBooleanAdapter();

		// Fields of type ForeignCollection are skipped so that lazy ORM collections are not
		// serialized.
		return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
			@Override
			public boolean shouldSkipField(FieldAttributes f) {
				return ForeignCollection.class.isAssignableFrom(f.getDeclaredClass());
			}

			@Override
			public boolean shouldSkipClass(Class<?> clazz) {
				return false;
			}
		}).registerTypeAdapter(Boolean.class, booleanAsIntAdapter).registerTypeAdapter(Boolean.TYPE, booleanAsIntAdapter).registerTypeAdapter(Integer.class, intAsBooleanAdapter).registerTypeAdapter(Integer.TYPE, intAsBooleanAdapter).create();
	}

	/**
	 * Build the retrofit instance for the given base URL, using the application's HTTP client.
	 */
	public static Retrofit createRetrofit(String baseUrl) {
		final Retrofit.Builder builder = new Retrofit.Builder();
		builder.addConverterFactory(GsonConverterFactory.create(NetworkModule.createGson()));
		// Uses the client stored on the application, which injection sets; calling this before
		// injection would pass whatever value that field held beforehand.
		builder.client(EventScribeApplication.getHttpClient());
		builder.baseUrl(baseUrl);
		return builder.build();
	}
}
