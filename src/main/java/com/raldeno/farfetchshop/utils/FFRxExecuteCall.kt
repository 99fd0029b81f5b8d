/*
 * Wraps a Retrofit Call as an RxJava Observable that runs the request synchronously on the
 * subscribing thread. Each subscription clones the call and gives the observer a disposable that
 * cancels it. A successful response emits its body and completes. A non-2xx response becomes a
 * RequestError built from the code, message and error body. A thrown failure becomes a NETWORK
 * RequestError unless the call was cancelled or the observer had already completed.
 */
package com.raldeno.farfetchshop.utils

import android.util.Log
import com.raldeno.toolkit.http.RequestError
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.Exceptions
import io.reactivex.plugins.RxJavaPlugins
import java.io.IOException
import retrofit2.Call
import retrofit2.Response

class FFRxExecuteCall<T>(originalCall: Call<T>) : Observable<T>() {

    private val call: Call<T> = originalCall

    override fun subscribeActual(observer: Observer<in T>) {
        // Since Call is a one-shot type, clone it for each new observer.
        val call = this.call.clone()
        val thread = Thread.currentThread()
        // Logs the subscribing thread, which is the thread that execute blocks.
        Log.i("productrx", "do call thread name" + thread.name)

        val disposable = CallDisposable(call)
        // The observer may dispose inside onSubscribe, and the check below then skips the request
        // entirely.
        observer.onSubscribe(disposable)
        if (disposable.isDisposed) {
            return
        }

        var terminated = false
        try {
            val response = call.execute()
            if (!disposable.isDisposed) {
                if (response.isSuccessful)
                    // A successful response with a null body emits nothing and goes straight to
                    // onComplete.
                    response.body()?.let { observer.onNext(it) }
                else {
                    observer.onError(buildError(response, requestUrl(call)))
                    // Returning here keeps onComplete from following onError.
                    return
                }
            }
            if (!disposable.isDisposed) {
                // Set before onComplete, so an exception thrown by the observer's onComplete goes
                // to RxJavaPlugins instead of a second onError.
                terminated = true
                observer.onComplete()
            }
        } catch (t: Throwable) {
            Exceptions.throwIfFatal(t)
            // Disposing cancels the call, and the failure that follows is not reported because the
            // observer has already unsubscribed.
            if (call.isCanceled) {
                return
            }
            if (terminated) {
                RxJavaPlugins.onError(t)
            } else if (!disposable.isDisposed) {
                try {
                    observer.onError(RequestError(RequestError.Type.NETWORK, t))
                } catch (inner: Throwable) {
                    Exceptions.throwIfFatal(inner)
                    RxJavaPlugins.onError(CompositeException(t, inner))
                }

            }
        }
    }

    /**
     * Reads the error body once and passes the same string to both setters; an IOException while
     * reading leaves only the code and message.
     */
    private fun buildError(response: Response<*>, url: String?): RequestError {
        val error = RequestError(url, response.code(), response.message())
        if (response.errorBody() != null)
            try {
                val errorBody = response.errorBody()!!.string()
                error.setErrorBody(errorBody)
                error.setErrorsBodyRaw(errorBody)
            } catch (e: IOException) {
                e.printStackTrace()
            }

        return error
    }

    /**
     * disposed is volatile because dispose may run on another thread while execute blocks.
     */
    private class CallDisposable(private val call: Call<*>) : Disposable {
        @Volatile
        private var disposed: Boolean = false

        override fun dispose() {
            disposed = true
            call.cancel()
        }

        override fun isDisposed(): Boolean {
            return disposed
        }
    }
    companion object {
        private fun requestUrl(call: Call<*>): String? {
            return if (call.request() != null && call.request().url != null) call.request().url.toString() else null
        }
    }
}
