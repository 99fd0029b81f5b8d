package com.raldeno.farfetchshop;

import android.os.Bundle;

/**
 * Bottom sheet activity callback to be implemented by the hosting Activity.
 */

public interface BottomSheetActivityCallback {

    /**
     * Receives the saved state the sheet was created with.
     */
    void onSheetCreated(Bundle savedInstanceState);

}
