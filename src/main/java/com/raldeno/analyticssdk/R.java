package com.raldeno.analyticssdk;

public final class R {
}
