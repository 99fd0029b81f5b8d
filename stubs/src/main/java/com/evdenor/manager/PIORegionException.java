// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

public enum PIORegionException {
    ERROR_INVALID_RESPONSE_STATUS;

    private String errorDescription;

    public void setErrorDescription(String description) { this.errorDescription = description; }
    public String getErrorDescription() { return errorDescription; }
}
