/*
 * Holds the file store for tracking entries, created lazily on first access.
 */
package com.raldeno.omnitracking.workers

import com.raldeno.appkit.store.FileStore
import com.raldeno.omnitracking.entry.TrackingEntry

val store: FileStore<TrackingEntry> by lazy { FileStore<TrackingEntry>("tracking") }
