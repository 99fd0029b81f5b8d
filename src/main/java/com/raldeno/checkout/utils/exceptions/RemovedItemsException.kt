package com.raldeno.checkout.utils.exceptions

/**
 * Thrown when items of the order became unavailable and were removed from it.
 */
class RemovedItemsException : Exception()
