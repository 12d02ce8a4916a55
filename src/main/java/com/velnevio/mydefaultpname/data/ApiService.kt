/*
 * Declares the Retrofit endpoints for update info, badge QR submission and poster assets. Each
 * endpoint uses an absolute URL, which Retrofit uses in place of the base URL. The suspend methods
 * return a raw Response for BaseDataSource.safeApiCall to unwrap, and the badge call returns a
 * Single through the RxJava3 adapter.
 */
package com.velnevio.mydefaultpname.data

import com.velnevio.mydefaultpname.appUpdate.UpdateData
import com.velnevio.mydefaultpname.badges.QRBadgeResponse
import com.velnevio.mydefaultpname.posters.audio.PosterAudioData
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * API Service for making API requests to Data Sources
 */
interface ApiService {

  @GET("https://portal.example/live/app/appStore/appStore2021-01.asp")
  suspend fun appUpdate(@Query("os") os: String): Response<UpdateData>

  /**
   * This is a POST with only query parameters, so no request body is sent.
   */
  @POST("https://www.portal.example/app/services/badging2021-01.asp")
  fun sendBadgeQRData(@Query("badging") badging: String, @Query("appTurbo") appTurbo: String): Single<QRBadgeResponse>

  @GET("https://www.portal.example/app/posters/posterAssets2021-01.asp")
  suspend fun posterAssets(
      @Query("eventID") eventID: String,
      @Query("clientID") clientID: String,
      @Query("accountID") accountID: String,
      @Query("presentationID") presentationID: String
  ): Response<PosterAudioData>

}
