/*
 * Lets this package name FFbTopBanner.BannerType simply as Type.
 */
package com.raldeno.elevatedplps.ui.models.topBanner

import com.raldeno.branding.topBanner.FFbTopBanner

typealias Type = FFbTopBanner.BannerType
