/*
 * App-level callback base that adds nothing to BaseCallback but a shared type.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

public interface FFParentCallback extends BaseCallback {
}
