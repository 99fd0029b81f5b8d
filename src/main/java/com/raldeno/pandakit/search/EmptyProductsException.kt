package com.raldeno.pandakit.search

/** A data source resolved to no products, so there is nothing to search for. */
object EmptyProductsException : Exception("No products for the data source") {
    private fun readResolve(): Any = EmptyProductsException
}
