package com.raldeno.appservice.taskcenter.models

import com.raldeno.appservice.models.Image

/** A gamification task: what the user must do, when, and the rewards it gives. */
data class Task(
    val id: String,
    val title: String?,
    val description: String?,
    val rewards: List<Reward>?,
    val requirements: List<String>?,
    val startDate: String?,
    val endDate: String?,
    val type: String?,
) {
    data class Reward(
        val id: String? = null,
        val title: String? = null,
        val description: String? = null,
        val images: List<Image>? = null,
    )
}
