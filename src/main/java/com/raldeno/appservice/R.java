package com.raldeno.appservice;

public final class R {
}
