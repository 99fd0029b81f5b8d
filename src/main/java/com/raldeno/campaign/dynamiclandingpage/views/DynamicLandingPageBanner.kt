package com.raldeno.campaign.dynamiclandingpage.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The container of a dynamic landing page's banner collection row. */
class DynamicLandingPageBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
