package com.moengage.core.internal.notifier

import com.moengage.core.internal.collection.Data

/**
 * The base data class for the notifier.
 * @param shouldHandleAsync whether the data should be handled asynchronously.
 * @param data for the notifying observer.
 */
internal open class BaseData(val shouldHandleAsync: Boolean, val data: Data)
