package com.raldeno.listingslice.search.fragments

/** The search page under the name the slice registry uses. */
typealias SearchFragment = SearchPageFragment
