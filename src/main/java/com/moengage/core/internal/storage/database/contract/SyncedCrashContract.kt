/*
 * Holds the SYNCED_CRASHES table's name, column names, query projection and creation DDL.
 */
package com.moengage.core.internal.storage.database.contract

internal const val TABLE_NAME_SYNCED_CRASHES = "SYNCED_CRASHES"

internal const val SYNCED_CRASH_COLUMN_NAME_TRACE: String = "trace"

internal const val SYNCED_CRASH_COLUMN_NAME_SYNCED_TIME: String = "synced_time"

/**
 * These indexes match positions in SYNCED_CRASHES_PROJECTION after _id at index 0, so cursor reads
 * by index depend on that array's order.
 */
internal const val SYNCED_CRASH_COLUMN_INDEX_TRACE = 1

internal const val SYNCED_CRASH_COLUMN_INDEX_SYNCED_TIME = 2

internal val SYNCED_CRASHES_PROJECTION = arrayOf(
    "_id",
    SYNCED_CRASH_COLUMN_NAME_TRACE,
    SYNCED_CRASH_COLUMN_NAME_SYNCED_TIME
)

/**
 * IF NOT EXISTS makes re-running this DDL harmless when the table already exists.
 */
internal const val DDL_SYNCED_CRASHES = (
        "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_SYNCED_CRASHES + " ( "
            + "_id INTEGER PRIMARY KEY, "
            + "$SYNCED_CRASH_COLUMN_NAME_TRACE TEXT, "
            + "$SYNCED_CRASH_COLUMN_NAME_SYNCED_TIME INTEGER "
            + " ) "
        )
