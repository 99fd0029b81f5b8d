package com.raldeno.common.extensions

/**
 * Returns true if the list is not null and not empty.
 *
 * @return true if the list is not null and not empty, false otherwise.
 */
fun <E> List<E>?.isNotNullOrEmpty(): Boolean {
	// Null and empty both give false; a one-element list gives true.
	return this != null && this.isNullOrEmpty().not()
}

/**
 * Returns true if the list is null or empty.
 *
 * @return true if the list is null or empty, false otherwise.
 */
fun <E> List<E>?.isNullOrEmpty(): Boolean = this == null || this.size == 0
