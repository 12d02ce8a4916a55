/*
 * Wraps a suspend Retrofit call into a Result and logs every failure through Timber. Non-2xx
 * replies, empty bodies and thrown exceptions all become error Results.
 */
package com.velnevio.mydefaultpname.data

import timber.log.Timber
import retrofit2.Response

/**
 * Base DataSource class that does the safe api call
 */
abstract class BaseDataSource {

    protected suspend fun <T> safeApiCall(call: suspend () -> Response<T>): Result<T> {
        try {
            val response = call()
            try {
                if (response.isSuccessful && response.body() != null) {
                    return Result.success(response.body()!!)
                }
            } catch (e: Exception) {
                val message: String = e.message ?: e.toString()
                return createErrorResult(message)
            }
            // This line is reached for a non-2xx code or for a 2xx reply with a null body. For
            // example, a 404 Not Found reply yields the reason " 404 Not Found".
            return createErrorResult(" " + response.code() + " " + response.message())
        } catch (e: Exception) {
            val message: String = e.message ?: e.toString()
            return createErrorResult(message)
        }
    }

    private fun <T> createErrorResult(message: String): Result<T> {
        Timber.e(message)
        val errorMessage = "Network call has failed for a following reason: $message"
        return Result.error(errorMessage)
    }
}
