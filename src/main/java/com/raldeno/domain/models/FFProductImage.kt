package com.raldeno.domain.models

/** A product image URL with its width, as the home units hold it. */
open class FFProductImage @JvmOverloads constructor(width: Int = 0, url: String? = null) :
    com.raldeno.domainmodels.content.FFProductImage(width, url)
