/*
 * Single hook signalling that personal details were saved.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

public interface PersonalDetailsCallback extends FFParentCallback {
    void onDetailsSaved();
}
