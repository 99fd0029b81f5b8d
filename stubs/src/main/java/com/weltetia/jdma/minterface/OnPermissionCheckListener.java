// Stand-in for the JD MTA analytics SDK (com.weltetia.jdma), written from the app's call sites; not the vendor's code.
package com.weltetia.jdma.minterface;

public interface OnPermissionCheckListener {
    /** Returns the device id to report. */
    String updateGuid();
}
