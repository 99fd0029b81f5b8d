package com.raldeno.homeslice.viewmodels

/** The part of the celebrity module that was tapped. */
enum class StarClickType { Header, Card, CTA }
