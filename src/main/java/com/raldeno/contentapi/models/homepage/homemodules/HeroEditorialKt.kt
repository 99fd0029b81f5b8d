package com.raldeno.contentapi.models.homepage.homemodules

/**
 * Type key for EditorialPost, in the same lowercase form as the card keys.
 */
const val editorial_post = "editorialpost"
