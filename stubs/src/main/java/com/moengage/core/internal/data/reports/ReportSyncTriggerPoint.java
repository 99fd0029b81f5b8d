// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.data.reports;

public enum ReportSyncTriggerPoint {
    USER_IDENTIFIER_SET_OR_UPDATE
}
