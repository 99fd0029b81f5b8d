package com.raldeno.contentapi.models.homepage.homemodules

/**
 * Card type keys written as the card class name in lowercase with no separator, for example
 * ImageCard gives "imagecard".
 */
const val image_card = "imagecard"
const val product_card = "productcard"
const val dynamic_card = "dynamiccard"
const val text_card = "textcard"
const val cta_card = "ctacard"
const val DYNAMIC_DEFAULT_SIZE = 3
