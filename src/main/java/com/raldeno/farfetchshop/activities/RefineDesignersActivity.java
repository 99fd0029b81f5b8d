/*
 * Shows the designers refine fragment in the shared container layout.
 */
package com.raldeno.farfetchshop.activities;

import android.os.Bundle;

import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.features.explore.designers.refine.ExploreDesignersRefineFragment;

/**
 * Hosts the designers refine screen; it finishes this activity with the refined query as result.
 */
public class RefineDesignersActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragments_container);

        // Adds the fragment only on first creation; after recreation the fragment manager has
        // already restored it.
        if (savedInstanceState == null) {
            // REPLACE clears the container before adding, under the tag
            // ExploreDesignersRefineFragment.
            executeFragOperation(new FragOperation(
                    FragOperation.OP.REPLACE,
                    ExploreDesignersRefineFragment.newInstance(),
                    "ExploreDesignersRefineFragment"));
        }
    }
}
