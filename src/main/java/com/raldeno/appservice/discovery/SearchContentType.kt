package com.raldeno.appservice.discovery

/** A kind of discovery content a content search can be limited to. */
enum class SearchContentType { ARTICLE, VIDEO }
