package handlers

import com.raldeno.common.logging.AppLogger
import com.raldeno.farfetchshop.managers.RefineManager
import io.reactivex.rxjava3.functions.Consumer

/**
 * A failed refine search, tagged with its call site [code]: logs it and reloads the available
 * filters from RefineManager's current state. The error still goes downstream.
 */
class ErrorLogger(private val code: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        AppLogger.tag("BaseRefinePresenter").e(error, "Error $code")
        RefineManager.loadAvailableFilters().subscribe()
    }
}
