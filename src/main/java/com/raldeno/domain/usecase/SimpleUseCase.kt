/*
 * Base class for synchronous use cases that map a query to a response.
 */
package com.raldeno.domain.usecase

abstract class SimpleUseCase<QUERY, RESPONSE> {
    abstract fun execute(query: QUERY): RESPONSE
}
