/*
 * Declares a data source that adds nothing to BaseDataSource.
 */
package com.raldeno.farfetchshop.datasources.debug;

import com.raldeno.farfetchshop.datasources.BaseDataSource;

public class DebugPresenter extends BaseDataSource {

}
