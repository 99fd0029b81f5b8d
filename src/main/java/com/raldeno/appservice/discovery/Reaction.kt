package com.raldeno.appservice.discovery

/** A user's reaction to a discovery content: a like, or taking a like back. */
enum class Reaction { LIKE, REVERT_LIKE }
