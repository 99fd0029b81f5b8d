package com.raldeno.contentapi.models.homepage.homemodules

// Placeholder. All cards should extend from this card
sealed class FTSCard
