/*
 * Lets one object serve as both an RxJava 3 and an RxJava 2 ObservableTransformer that produces
 * RxResult values.
 */
package transformers

import com.raldeno.toolkit.http.RequestError
import com.raldeno.toolkit.rx.RxResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

/** [RxResultTransformer] that also applies to RxJava 2 sources, for the screens still built on them. */
class RxResultDualTransformer<T : Any>(origin: Int) : ObservableTransformer<T, RxResult<T>>,
    io.reactivex.ObservableTransformer<T, RxResult<T>> {

    private val transformer = RxResultTransformer<T>(origin)

    /**
     * RxJava 3 sources go to the wrapped RxResultTransformer.
     */
    override fun apply(upstream: Observable<T>): ObservableSource<RxResult<T>> = transformer.apply(upstream)

    /**
     * RxJava 2 sources get the same steps, written with RxJava 2 operators and its main-thread
     * scheduler: a success for each item, and an error that is not a RequestError is wrapped with
     * type OTHER.
     */
    override fun apply(upstream: io.reactivex.Observable<T>): io.reactivex.ObservableSource<RxResult<T>> =
        upstream.map { RxResult.success(it) }
            .onErrorReturn { RxResult.error(it as? RequestError ?: RequestError(RequestError.Type.OTHER, it)) }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
}
