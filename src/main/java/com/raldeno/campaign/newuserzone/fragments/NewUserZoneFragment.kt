package com.raldeno.campaign.newuserzone.fragments

/**
 * Span counts private to this file: two columns or one.
 */
private const val SPAN_COUNT_2 = 2
private const val SPAN_COUNT_1 = 1
