package com.raldeno.pandakit.discovery

/** Whether the user likes a discovery content, and how many likes it has. */
data class LikedState(val isLiked: Boolean, val likeCount: Int)
