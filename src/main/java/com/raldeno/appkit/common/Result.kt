package com.raldeno.appkit.common

/** State of a loading operation; [tag] carries caller data through state changes. */
sealed class Result<out T> {
    open val message: String? get() = null
    open val tag: Any? get() = null
    val isLoading: Boolean get() = this is Loading
    val isSuccess: Boolean get() = this is Success

    /** [shouldShowToolbar] keeps the toolbar uncovered while loading. */
    data class Loading<out T>(
        override val message: String? = null,
        override val tag: Any? = null,
        val shouldShowToolbar: Boolean = true,
    ) : Result<T>() {
        /** True when the caller tagged it to block the page without a spinner. */
        fun isOverlay(): Boolean = tag == true
    }

    data class Success<out T>(val data: T, override val tag: Any? = null, override val message: String? = null) : Result<T>() {
        val value: T get() = data

        fun toNonNullValue(): T & Any = requireNotNull(data)
    }

    /** A failure; [message] is empty when none was given. */
    class Failure<out T>(message: String? = null, override val tag: Any? = null) : Result<T>() {
        override val message: String = message.orEmpty()
        val exception: Throwable? get() = tag as? Throwable
        val error: String get() = message
    }
}

fun <T> Result<T>.getOrNull(): T? = (this as? Result.Success)?.data

/** State of a paged list: the Init* states are for the first page. */
sealed class PagingLoadStatus<T> {
    class InitLoading<T> : PagingLoadStatus<T>()
    class InitSuccess<T> : PagingLoadStatus<T>()
    class InitFailure<T>(val message: String) : PagingLoadStatus<T>()
    class Loading<T> : PagingLoadStatus<T>()
    class Success<T> : PagingLoadStatus<T>()
    class Failure<T>(val message: String) : PagingLoadStatus<T>()
}
