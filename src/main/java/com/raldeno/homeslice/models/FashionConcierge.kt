package com.raldeno.homeslice.models

/** The fashion concierge tab content; it has the fields of the concierge home module. */
typealias FashionConcierge = FCWidget
