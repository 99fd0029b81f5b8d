package com.raldeno.farfetchshop.app.viewmodel

/**
 * Top-level, so one value lasts for the whole process.
 */
private var shouldCountMainLogin = true
