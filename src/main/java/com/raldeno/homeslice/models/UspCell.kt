/*
 * Holds three text and icon-asset-list pairs plus a deep link, with every field nullable and
 * mutable.
 */
package com.raldeno.homeslice.models

import com.raldeno.appservice.content.BWAsset

data class UspCell(
    var firstText: String ?= null,
    var firstIcon : List<BWAsset> ?= null,
    var secondText: String ?= null,
    var secondIcon : List<BWAsset> ?= null,
    var thirdText: String ?= null,
    var thirdIcon : List<BWAsset> ?= null,
    var deepLink: String?= null
)
