// Stand-in for the JD MTA analytics SDK (com.weltetia.jdma), written from the app's call sites; not the vendor's code.
package com.weltetia.jdma.minterface;

/** Page-view report fields. */
public class PvInterfaceParam {
    public String page_id = "";
    public String page_name = "";
    public String page_param = "";
    public String account = "";
    public String ext = "";
}
