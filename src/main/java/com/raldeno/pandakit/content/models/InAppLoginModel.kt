package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.BWCustomizable

/** The in-app login prompt: shown to builds older than [lastBuildNumber]. */
data class InAppLoginModel(val lastBuildNumber: Double?) : BWCustomizable
