/*
 * Runs work in the style of an Android AsyncTask using coroutines. execute calls onPreExecute on
 * the main dispatcher, then doInBackground on IO, and finally onPostExecute with the stored result
 * on main.
 */
package com.velnevio.mydefaultpname.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class AsyncTaskCoroutine<I, O> {

    var result: O? = null

    abstract fun doInBackground(vararg input: I): O

    open fun onPreExecute() {}

    open fun onPostExecute(result: O?) {}

    private suspend fun callAsync(vararg os: I) {
        GlobalScope.async(Dispatchers.IO) {
            // Stored in the field before onPostExecute reads it.
            result = doInBackground(*os)
        }.await()
        GlobalScope.launch(Dispatchers.Main) {
            onPostExecute(result)
        }
    }

    fun execute(vararg input: I) {
        GlobalScope.launch(Dispatchers.Main) {
            onPreExecute()
            callAsync(*input)
        }
    }

}
