/*
 * Immutable holder for the API endpoint, the version and the HTTP settings. It is Serializable,
 * which works only because HttpConfigs is Serializable too.
 */
package com.raldeno.checkout.models;

import java.io.Serializable;

public class ApiConfigs implements Serializable {

    // API endpoint
    private final String endpoint;
    // API version
    private final int version;
    // HTTP Configs
    private final HttpConfigs httpConfigs;

    public ApiConfigs( String endpoint, int version, HttpConfigs httpConfigs ) {
        this.endpoint = endpoint;
        this.version = version;
        this.httpConfigs = httpConfigs;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public int getVersion() {
        return version;
    }

    public HttpConfigs getHttpConfigs() {
        return httpConfigs;
    }
}
