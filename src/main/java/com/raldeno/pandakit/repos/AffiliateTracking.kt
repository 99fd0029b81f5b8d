package com.raldeno.pandakit.repos

/** Registers the affiliate click, resolving its click reference. */
suspend fun AffiliateRepository.track() = syncClickRef()
