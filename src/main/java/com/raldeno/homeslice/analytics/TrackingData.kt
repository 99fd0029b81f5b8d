/*
 * Maps each kind of home widget to the analytics module type it is reported under, and defines two
 * private labels for the home view and its sub-view.
 */
package com.raldeno.homeslice.analytics

import com.raldeno.homeslice.models.BrandStoryWidget
import com.raldeno.homeslice.models.HeroWidget
import com.raldeno.homeslice.models.HomeWidget
import com.raldeno.homeslice.models.NewInWidget
import com.raldeno.homeslice.models.NewUserZoneWidget
import com.raldeno.homeslice.models.OperationWidget
import com.raldeno.homeslice.models.POSWidget
import com.raldeno.homeslice.models.RecommendationContentWidget
import com.raldeno.homeslice.models.RecommendationTitleWidget
import com.raldeno.homeslice.models.StylistWidget
import com.raldeno.homeslice.models.USPWidget

/**
 * Recommendation title and content widgets both map to RECOMMENDATION, and OperationWidget maps to
 * BEAT_NEW. Any other HomeWidget subtype gets null, so callers must handle a missing module type.
 */
val HomeWidget.moduleType: ModuleType?
    get() = when (this) {
        is RecommendationTitleWidget, is RecommendationContentWidget -> ModuleType.RECOMMENDATION
        is NewInWidget -> ModuleType.NEW_IN
        is BrandStoryWidget -> ModuleType.BRAND_STORY
        is OperationWidget -> ModuleType.BEAT_NEW
        is HeroWidget -> ModuleType.HERO_BANNER
        is POSWidget -> ModuleType.POS
        is StylistWidget -> ModuleType.STYLIST
        is USPWidget -> ModuleType.USP
        is NewUserZoneWidget -> ModuleType.NEW_USER_ZONE
        else -> null
    }

/**
 * Being private, these labels can be read only from this file.
 */
private const val HOME_VIEW_TYPE = "Content Pages"
private const val HOME_SUB_VIEW_TYPE = "Home"
