package com.raldeno.pandakit.repos

/** Where gamification tasks are shown; value is the tag the task service filters by. */
enum class GamificationChannel(val value: String) {
    PDP("pdp"),
    SHOPPING_BAG("shopping_bag"),
    TASK_CENTER("task_center");

    override fun toString(): String = value
}
