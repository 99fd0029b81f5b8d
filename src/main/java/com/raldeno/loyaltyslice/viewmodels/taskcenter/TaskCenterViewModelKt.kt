/*
 * Keeps one mutable top-level Boolean, starting false, shared process-wide by all its readers.
 */
package com.raldeno.loyaltyslice.viewmodels.taskcenter

var regionRestrictionDialogShowed = false
