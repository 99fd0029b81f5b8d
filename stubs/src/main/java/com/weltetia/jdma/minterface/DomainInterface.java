// Stand-in for the JD MTA analytics SDK (com.weltetia.jdma), written from the app's call sites; not the vendor's code.
package com.weltetia.jdma.minterface;

/** Pair of report hosts. */
public class DomainInterface {
    private final String policyHost;
    private final String reportHost;

    public DomainInterface(String policyHost, String reportHost) {
        this.policyHost = policyHost;
        this.reportHost = reportHost;
    }

    public String getPolicyHost() { return policyHost; }
    public String getReportHost() { return reportHost; }
}
