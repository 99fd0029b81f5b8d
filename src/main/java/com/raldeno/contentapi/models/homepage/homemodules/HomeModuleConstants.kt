/*
 * Lowercase string constants that name card and post kinds, plus one integer default size
 * constant.
 */
package com.raldeno.contentapi.models.homepage.homemodules

const val dynamic_card = "dynamiccard"
const val product_card = "productcard"
const val editorial_post = "editorialpost"
const val editorial_credits_card = "editorialcreditscard"
const val image_card = "imagecard"
const val text_card = "textcard"
const val cta_card = "ctacard"

const val DYNAMIC_DEFAULT_SIZE = 3
