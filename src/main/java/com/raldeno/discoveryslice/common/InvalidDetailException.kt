package com.raldeno.discoveryslice.common

/** Thrown when a detail comes back empty, e.g. for a deleted article. */
object InvalidDetailException : Exception("Invalid discovery detail")
