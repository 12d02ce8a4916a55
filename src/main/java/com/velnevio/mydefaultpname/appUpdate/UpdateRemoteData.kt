/*
 * Fetches app update information for a given operating system string from the shared API service;
 * safeApiCall from BaseDataSource wraps the call and yields a Result of UpdateData.
 */
package com.velnevio.mydefaultpname.appUpdate

import com.velnevio.mydefaultpname.data.ApiServiceProvider
import com.velnevio.mydefaultpname.data.BaseDataSource
import com.velnevio.mydefaultpname.data.Result

class UpdateRemoteData : BaseDataSource() {

    // remote service call to get app update info
    suspend fun getUpdateData(os: String): Result<UpdateData> {
        return safeApiCall {
            ApiServiceProvider.apiService.appUpdate(os)
        }
    }
}
