package com.raldeno.auth

/** The server clock is read from the standard Date response header, e.g. "Thu, 09 Sep 2021 16:08:52 GMT". */
internal const val SERVER_TIME_SYNC_HEADER_KEY = "Date"
internal const val SERVER_TIME_SYNC_DATE_FORMAT = "dd MMM yyyy HH:mm:ss"
internal const val SERVER_TIME_SYNC_OFFSET_START_INDEX = 5
internal const val SERVER_TIME_SYNC_OFFSET_END_INDEX = 25
internal const val GMT_TIMEZONE = "GMT"
