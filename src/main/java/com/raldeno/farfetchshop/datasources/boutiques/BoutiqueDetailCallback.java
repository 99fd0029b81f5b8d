/*
 * Callback contract for a screen that loads a boutique's detail.
 */
package com.raldeno.farfetchshop.datasources.boutiques;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;

public interface BoutiqueDetailCallback extends FFBaseCallback {

    void loadBoutiqueDetail();
}
