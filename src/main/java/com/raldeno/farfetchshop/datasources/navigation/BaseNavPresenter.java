/*
 * Base type for navigation presenters; it adds nothing to BaseDataSource and is used to bound
 * BaseNavFragment's type parameter.
 */
package com.raldeno.farfetchshop.datasources.navigation;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.farfetchshop.datasources.BaseDataSource;

public class BaseNavPresenter<C extends FFBaseCallback, T extends TrackingFragment> extends BaseDataSource<C, T> {
}
