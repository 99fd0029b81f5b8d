/*
 * Use case contract that returns its result as an RxJava Observable.
 */
package com.raldeno.domain.usecase

import io.reactivex.rxjava3.core.Observable

interface SingleUseCase<QUERY, RESPONSE : Any> {
    fun execute(query: QUERY): Observable<RESPONSE>
}
