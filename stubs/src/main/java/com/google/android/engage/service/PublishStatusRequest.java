// Stand-in for the Engage SDK (com.google.android.engage), not the vendor's code.
package com.google.android.engage.service;

public final class PublishStatusRequest {
    private final int statusCode;

    private PublishStatusRequest(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public static final class Builder {
        private int statusCode;

        public Builder setStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public PublishStatusRequest build() {
            return new PublishStatusRequest(statusCode);
        }
    }
}
