/*
 * Base class for view models that call the web API: each instance reads ApiServiceProvider's
 * ApiService once, when built, and hands it to subclasses.
 */
package com.velnevio.mydefaultpname

import androidx.lifecycle.ViewModel
import com.velnevio.mydefaultpname.data.ApiService
import com.velnevio.mydefaultpname.data.ApiServiceProvider

/**
 * A screen's view model that calls the app's web API (ApiService, built once by
 * ApiServiceProvider on the app's HTTP client).
 */
open class ApiViewModel : ViewModel() {

    protected val apiService: ApiService = ApiServiceProvider.apiService
}
