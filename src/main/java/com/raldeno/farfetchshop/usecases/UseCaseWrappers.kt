package com.raldeno.farfetchshop.usecases

/**
 * Class that holds the wrapper objects for grouping UseCaseWrappers for screens.
 * This acts as a middle man between Usecases and Presenter.
 */
object UseCaseWrappers {

    /**
     * Always returns the same singleton.
     */
    fun orders(): OrderUseCaseWrappers {
        return OrderUseCaseWrappers
    }

    /**
     * Returns a new instance on each call.
     */
    fun pdp(): PDPUseCaseWrappers {
        return PDPUseCaseWrappers()
    }
}
