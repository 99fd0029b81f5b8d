/*
 * Hosts a SearchFragment in one container and sets the status bar color from the back stack depth:
 * white while any entry is stacked, black at the root. A fresh search fragment replaces the
 * current one on first creation and again on each new intent delivered to the activity.
 */
package com.raldeno.farfetchshop.activities;

import android.content.Intent;
import android.os.Bundle;

import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.fragments.search.SearchFragment;

public class SearchActivity extends BaseActivity {

    public static final int SEARCH_CODE = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragments_container);

        // Runs on every back stack change, so popping back to the root restores black.
        getSupportFragmentManager().addOnBackStackChangedListener(this::updateStatusBarColor);

        // On recreation the restored fragment manager already holds the fragment, so it is not
        // added again.
        if (savedInstanceState == null) {
            executeFragOperation(new FragOperation(
                    FragOperation.OP.REPLACE,
                    SearchFragment.newInstance(),
                    "SearchFragment"));
        }
    }

    private void updateStatusBarColor() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            changeStatusBarColor(R.color.ffb_white);
        } else {
            changeStatusBarColor(R.color.ff_black);
        }
    }

    @Override
    public boolean executeFragOperation(FragOperation fragOperation) {
        // Only a replace with both enter and exit animations set, meaning neither is -1, forces
        // black before running; any other operation leaves the color as it is.
        if (fragOperation.op == FragOperation.OP.REPLACE && fragOperation.enterAnim != -1 && fragOperation.exitAnim != -1) {
            changeStatusBarColor(R.color.ff_black);
        }
        return super.executeFragOperation(fragOperation);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent shows a new search fragment instead of reusing the one on screen.
        executeFragOperation(new FragOperation(
                FragOperation.OP.REPLACE,
                SearchFragment.newInstance(),
                "SearchFragment"));
    }
}
