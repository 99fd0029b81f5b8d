package com.raldeno.discoveryslice.common.data

/** Where discovery content came from; [value] is its tracked name. */
enum class DiscoverySourceType(val value: String) {
    CONTENT_FEEDS("content feeds")
}
