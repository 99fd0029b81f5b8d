/*
 * Base callback plus searchForStopWord, its one search-specific event.
 */
package com.raldeno.farfetchshop.datasources.search;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;

public interface SearchCallback extends FFBaseCallback {

	void searchForStopWord();
}
