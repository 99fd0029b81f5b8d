package com.raldeno.domainmodels.category

/**
 * Gender a product or category is aimed at; DEFAULT when unknown.
 */
enum class ProductGender {
    WOMAN,
    MAN,
    UNISEX,
    KID,
    DEFAULT
}
