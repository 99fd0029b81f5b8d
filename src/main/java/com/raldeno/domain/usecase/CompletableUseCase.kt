/*
 * Use case contract that takes a query and returns an RxJava Completable.
 */
package com.raldeno.domain.usecase

import io.reactivex.rxjava3.core.Completable

interface CompletableUseCase<QUERY> {
    fun execute(query: QUERY): Completable
}
