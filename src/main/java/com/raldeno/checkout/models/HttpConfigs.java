/*
 * Mutable, Serializable set of HTTP client settings carried inside ApiConfigs. The constructor
 * leaves requestHeaders null until setRequestHeaders is called, so readers must allow a null
 * header map.
 */
package com.raldeno.checkout.models;

import com.raldeno.toolkit.utils.LogType;

import java.io.Serializable;
import java.util.Map;

public class HttpConfigs implements Serializable {

    // Log type
    public LogType logType;
    // Custom request headers
    public Map<String, String> requestHeaders;
    // API timeout
    public long timeout;
    // security flag
    public boolean security;
    // enable Chuck lib
    public boolean chuck;

    public HttpConfigs( LogType logType, long timeout, boolean security , boolean chuck ) {
        this.logType = logType;
        this.timeout = timeout;
        this.security = security;
        this.chuck = chuck;
    }

    public void setRequestHeaders( Map<String, String> requestHeaders ) {
        this.requestHeaders = requestHeaders;
    }
}
