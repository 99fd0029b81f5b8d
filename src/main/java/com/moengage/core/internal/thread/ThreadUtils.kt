/*
 * Builds and parses thread and pool names, so a thread's name tells whether it belongs to this SDK
 * and which instance it serves.
 */
package com.moengage.core.internal.thread

internal const val threadIdentifier = "MoEngage"

internal const val instanceIdentifier = "Instance"

internal fun getThreadName(tag: String, threadNumber: Int): String {
    return "$tag-$threadNumber"
}

internal fun getThreadInstanceKey(threadName: String): String? {
    if (isInstanceLevelThread(threadName)) {
        // For example, "MoEngage-Instance-abc-3" splits into ["MoEngage", "Instance", "abc", "3"],
        // and index 2 gives "abc".
        return threadName.split("-")[2]
    }
    return null
}

/**
 * For example, tag "db" with instance key "abc" gives "MoEngage-Instance-abc-db", and a null tag
 * with no key gives "MoEngage".
 */
internal fun getThreadPoolTag(tag: String?, instanceKey: String? = null): String {
    return if (instanceKey == null) {
        if (tag == null) {
            threadIdentifier
        } else {
            "$threadIdentifier-$tag"
        }
    } else {
        if (tag == null) {
            "$threadIdentifier-$instanceIdentifier-$instanceKey"
        } else {
            "$threadIdentifier-$instanceIdentifier-$instanceKey-$tag"
        }
    }
}

/**
 * Matches "Instance" anywhere in the name, not only in the second segment.
 */
internal fun isInstanceLevelThread(threadName: String): Boolean {
    return threadName.contains(instanceIdentifier)
}

internal fun isMoEngageThread(threadName: String): Boolean {
    return threadName.startsWith(threadIdentifier)
}
