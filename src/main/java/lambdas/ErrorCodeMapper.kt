package lambdas

import com.raldeno.common.logging.AppLogger
import io.reactivex.rxjava3.functions.Function

/**
 * Error fallback for the call site [code]: logs the error and returns that site's default value
 * (4: subscription preferences not updated).
 */
class ErrorCodeMapper<T : Any>(private val code: Int) : Function<Throwable, T> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(error: Throwable): T {
        AppLogger.tag("ErrorCodeMapper").e(error, "Error $code")
        return when (code) {
            4 -> false
            else -> throw error
        } as T
    }
}
