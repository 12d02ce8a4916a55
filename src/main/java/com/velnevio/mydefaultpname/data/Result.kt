/*
 * Carries a call's outcome as a status with optional data and message. success sets no message,
 * and error sets a message with optional data.
 */
package com.velnevio.mydefaultpname.data

data class Result<out T>(val status: Status, val data: T?, val message: String?) {

  enum class Status {
    SUCCESS,
    ERROR,
    LOADING
  }

  companion object {
    inline fun <T> success(data: T): Result<T> {
      return Result(Status.SUCCESS, data, null)
    }

    inline fun <T> error(message: String, data: T? = null): Result<T> {
      return Result(Status.ERROR, data, message)
    }
  }
}
