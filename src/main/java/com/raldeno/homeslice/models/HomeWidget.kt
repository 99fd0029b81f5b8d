package com.raldeno.homeslice.models

/**
 * Subclasses must be declared in this module and package, which lets a when over HomeWidget be
 * exhaustive.
 */
sealed class HomeWidget
