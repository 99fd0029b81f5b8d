/*
 * Boutiques screen callback with a single request to load boutiques.
 */
package com.raldeno.farfetchshop.datasources.boutiques;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;

public interface BoutiquesCallback extends FFBaseCallback {
    void loadBoutiques();
}
