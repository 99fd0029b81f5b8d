package fallbacks

import com.raldeno.business.models.contacts.FFContactUsInfo
import com.raldeno.common.logging.AppLogger
import io.reactivex.rxjava3.functions.Function

/**
 * Error fallback for the call site [code]: logs the error and returns that site's default value
 * (4: empty contact us info).
 */
class EmptyBrandsOnError<T : Any>(private val code: Int) : Function<Throwable, T> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(error: Throwable): T {
        AppLogger.tag("EmptyBrandsOnError").e(error, "Error $code")
        return when (code) {
            4 -> FFContactUsInfo()
            else -> throw error
        } as T
    }
}
