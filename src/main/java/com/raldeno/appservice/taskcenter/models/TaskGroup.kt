package com.raldeno.appservice.taskcenter.models

/** Tasks shown together under one title. */
data class TaskGroup(
    val title: String?,
    val description: String?,
    val tasks: List<UserTask>?,
)
