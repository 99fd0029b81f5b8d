/*
 * Home unit subtype with no fields of its own; toString wraps the parent's text in a POSBanner
 * label.
 */
package com.raldeno.contentapi.models.bwcontents;

import com.raldeno.contentapi.models.homepage.homeunits.HomeUnit;

public class POSBanner extends HomeUnit {

    @Override
    public String toString() {
        return "POSBanner{" + super.toString()
                + "}";
    }

}
