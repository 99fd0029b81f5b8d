package com.raldeno.toolkit.rx

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.Call

/** Retrofit calls as Rx streams, run on the IO scheduler; HTTP failures arrive as RequestError. */
object RxUtils {

    @JvmStatic
    fun <T : Any> executeCallToObservable(call: Call<T>): Observable<T> =
        RxExecuteCall<T>(call).subscribeOn(Schedulers.io())

    @JvmStatic
    fun <T : Any> executeCallToSingle(call: Call<T>): Single<T> = executeCallToObservable(call).singleOrError()

    /** Completes when the call succeeds, whatever its body. */
    @JvmStatic
    fun executeCallToCompletable(call: Call<*>): Completable =
        Completable.fromObservable(RxExecuteCall<Any>(call).subscribeOn(Schedulers.io()))

    @JvmName("singleOf")
    fun <T : Any> Call<T>.executeCallToSingle(): Single<T> = executeCallToSingle(this)

    @JvmName("completableOf")
    fun Call<*>.executeCallToCompletable(): Completable = executeCallToCompletable(this)

    /** Ends the stream quietly instead of failing. */
    @JvmStatic
    fun <T : Any> onErrorIgnore(): ObservableTransformer<T, T> =
        ObservableTransformer { upstream -> upstream.onErrorResumeNext { Observable.empty() } }

    /** Sorts each emitted list with [comparator]. */
    @JvmStatic
    fun <T : Any> sort(comparator: Comparator<in T>): ObservableTransformer<List<T>, List<T>> =
        ObservableTransformer { upstream -> upstream.map { it.sortedWith(comparator) } }

    /** The link a redirect response points to: its Location header, else the final request URL. */
    fun Call<ResponseBody>.toLinkRedirectSingle(): Single<String> = Single.fromCallable {
        val response = clone().execute()
        response.headers()["Location"] ?: response.raw().request.url.toString()
    }.subscribeOn(Schedulers.io())
}
