package com.raldeno.farfetchshop.datasources;

import com.raldeno.farfetchshop.datasources.callbacks.FFParentCallback;

/**
 * Adds nothing to BaseDataSource beyond requiring an FFParentCallback callback.
 */
public class FFParentDataSource<C extends FFParentCallback>
        extends BaseDataSource<C> {
}
