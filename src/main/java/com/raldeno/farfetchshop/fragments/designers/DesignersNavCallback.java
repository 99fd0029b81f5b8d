/*
 * Callback for the designers navigation, which is asked to refresh its data.
 */
package com.raldeno.farfetchshop.fragments.designers;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;

public interface DesignersNavCallback extends FFBaseCallback {
    void refreshData();
}
