/*
 * Holds the CRASH_DATA table's name, column names, query projection and creation DDL.
 */
package com.moengage.core.internal.storage.database.contract

internal const val TABLE_NAME_CRASH_DATA: String = "CRASH_DATA"

internal const val CRASH_DATA_COLUMN_NAME_TRACE: String = "trace"

internal const val CRASH_DATA_COLUMN_NAME_CRASH_TIME: String = "crash_time"

internal const val CRASH_DATA_COLUMN_NAME_CRASH_ID: String = "crash_id"

/**
 * Column indexes are positions in CRASH_DATA_PROJECTION, where index 0 is _id, so reordering that
 * array changes what a cursor read by index returns.
 */
internal const val CRASH_DATA_COLUMN_INDEX_TRACE = 1

internal const val CRASH_DATA_COLUMN_INDEX_CRASH_TIME = 2

internal const val CRASH_DATA_COLUMN_INDEX_CRASH_ID = 3

internal val CRASH_DATA_PROJECTION = arrayOf(
    "_id",
    CRASH_DATA_COLUMN_NAME_TRACE,
    CRASH_DATA_COLUMN_NAME_CRASH_TIME,
    CRASH_DATA_COLUMN_NAME_CRASH_ID
)

/**
 * IF NOT EXISTS lets this statement run against a database that already has the table without
 * failing.
 */
internal const val DDL_CRASH_DATA = ("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_CRASH_DATA + " ( "
        + "_id INTEGER PRIMARY KEY, "
        + "$CRASH_DATA_COLUMN_NAME_TRACE TEXT, "
        + "$CRASH_DATA_COLUMN_NAME_CRASH_TIME INTEGER, "
        + "$CRASH_DATA_COLUMN_NAME_CRASH_ID TEXT "
        + " ) ")
