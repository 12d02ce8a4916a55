/*
 * Builds one Retrofit instance when the object is first used and exposes its ApiService
 * implementation. The application HTTP client carries the calls, Gson decodes bodies, and the
 * RxJava3 adapter backs Single returns.
 */
package com.velnevio.mydefaultpname.data

import com.velnevio.mydefaultpname.EventScribeApplication
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiServiceProvider {

  private val retrofitClient = Retrofit.Builder()
  lateinit var apiService: ApiService

  init {
    // The built instance is not used
    OkHttpClient.Builder().build()
    retrofitClient.client(EventScribeApplication.getHttpClient())
    retrofitClient.baseUrl("https://portal.example/")
    retrofitClient.addConverterFactory(GsonConverterFactory.create())
    retrofitClient.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
    // It is assigned in init, so apiService is set before any caller can read it.
    apiService = retrofitClient.build().create(ApiService::class.java)
  }
}
