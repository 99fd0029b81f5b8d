package transformers

import com.raldeno.toolkit.http.RequestError
import com.raldeno.toolkit.rx.RxResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

/**
 * Wraps each item in [RxResult.success]; an error ends the stream as one [RxResult.error]. Results
 * arrive on the main thread, where the screens that compose it touch their views. [origin] tells
 * which base built it.
 */
class RxResultTransformer<T : Any>(val origin: Int) : ObservableTransformer<T, RxResult<T>> {

    override fun apply(upstream: Observable<T>): ObservableSource<RxResult<T>> =
        upstream.map { RxResult.success(it) }
            .onErrorReturn { RxResult.error(it as? RequestError ?: RequestError(RequestError.Type.OTHER, it)) }
            .observeOn(AndroidSchedulers.mainThread())
}
