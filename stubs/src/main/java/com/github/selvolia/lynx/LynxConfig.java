// Stand-in for the Lynx log viewer library (com.github.selvolia.lynx), written from the app's call sites; not the library's code.
package com.github.selvolia.lynx;

import java.io.Serializable;

/** Log viewer settings. */
public class LynxConfig implements Serializable {
    private int maxNumberOfTracesToShow = 2500;
    private String filter = "";

    public int getMaxNumberOfTracesToShow() { return maxNumberOfTracesToShow; }
    public LynxConfig setMaxNumberOfTracesToShow(int max) { this.maxNumberOfTracesToShow = max; return this; }
    public String getFilter() { return filter; }
    public LynxConfig setFilter(String filter) { this.filter = filter; return this; }
}
