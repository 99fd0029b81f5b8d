package com.raldeno.toolkit.http.utils;

import java.util.concurrent.TimeUnit;

/** Units of the HTTP client's default timeouts (10000 of them gives OkHttp's usual 10 seconds). */
public final class Constants {
    public static final TimeUnit DEFAULT_CONNECT_TIME_UNIT = TimeUnit.MILLISECONDS;
    public static final TimeUnit DEFAULT_READ_TIME_UNIT = TimeUnit.MILLISECONDS;
    public static final TimeUnit DEFAULT_WRITE_TIME_UNIT = TimeUnit.MILLISECONDS;
    public static final TimeUnit DEFAULT_PING_TIME_UNIT = TimeUnit.MILLISECONDS;

    private Constants() {
    }
}
