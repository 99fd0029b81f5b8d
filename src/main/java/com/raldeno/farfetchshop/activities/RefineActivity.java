package com.raldeno.farfetchshop.activities;

import android.os.Bundle;

import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.fragments.refine.RefineMainFragment;

/**
 * Hosts the refine screens; the refine fragments finish it with the refined query as result.
 */
public class RefineActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragments_container);

        if (savedInstanceState == null) {
            executeFragOperation(new FragOperation(
                    FragOperation.OP.REPLACE,
                    RefineMainFragment.newInstance(),
                    "RefineMainFragment"));
        }
    }
}
