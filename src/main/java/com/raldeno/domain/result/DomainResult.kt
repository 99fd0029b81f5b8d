/*
 * Wraps the outcome of a domain operation as either a Success carrying data or one of several
 * Failure kinds carrying a message. Every Failure extends DomainResult<Nothing>, so with the
 * covariant out T a failure fits a result of any type. Callers branch with fold, extract with
 * getOrNull, transform values with map and chain side effects with onSuccess and onFailure.
 */
package com.raldeno.domain.result

import java.io.IOException

sealed class DomainResult<out T> {
    data class Success<T>(
        val data: T,
    ) : DomainResult<T>()

    sealed class Failure(
        open val message: String,
    ) : DomainResult<Nothing>() {
        data class PresetNotMatched(
            override val message: String = "Feature toggle preset not matched",
        ) : Failure(message)

        data class FeatureDisabled(
            override val message: String = "Feature disabled",
        ) : Failure(message)

        data class ApiError(
            val code: Int,
            override val message: String,
        ) : Failure("code: $code, message: $message")

        /**
         * No message override here, so message is the exception's own message, or the fallback
         * text when that is null.
         */
        data class NetworkError(
            val exception: IOException,
        ) : Failure(exception.message ?: "Network error: Unknown error")

        data class UnexpectedError(
            val exception: Throwable,
        ) : Failure(exception.message ?: "Unexpected error: Unknown error")

        data class InvalidInput(
            override val message: String,
        ) : Failure(message)

        data class UserNotAuthenticated(
            override val message: String = "User not authenticated",
        ) : Failure(message)

        data class EmptyResult(
            override val message: String = "Result is empty",
        ) : Failure(message)

        /**
         * The default message is built from page, so page "settings" yields "settings not
         * supported".
         */
        data class PageNotSupported(
            val page: String,
            override val message: String = "$page not supported",
        ) : Failure(message)
    }

    @Suppress("ReturnCount")
    fun getOrNull(): T? =
        when (this) {
            is Success -> {
                data
            }

            is Failure -> {
                null
            }
        }

    fun <R> fold(
        onSuccess: (T) -> R,
        onFailure: (Failure) -> R,
    ): R =
        when (this) {
            is Success -> {
                onSuccess(data)
            }

            is Failure -> {
                onFailure(this)
            }
        }

    fun <R> map(transform: (T) -> R): DomainResult<R> =
        when (this) {
            is Success -> {
                Success(transform(data))
            }

            is Failure -> {
                // A Failure is typed DomainResult<Nothing>, so it is returned unchanged as a
                // DomainResult<R> and transform is never called.
                this
            }
        }

    fun isSuccess(): Boolean = this is Success

    fun isFailure(): Boolean = this is Failure

    /**
     * Returns this so calls chain, as in result.onSuccess { ... }.onFailure { ... }.
     */
    fun onSuccess(action: (T) -> Unit): DomainResult<T> {
        if (this is Success) action(data)
        return this
    }

    fun onFailure(action: (Failure) -> Unit): DomainResult<T> {
        if (this is Failure) action(this)
        return this
    }
}
