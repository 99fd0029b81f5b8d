/*
 * Lets the user pick one environment for the APIs and one for the CMS from radio groups built at
 * runtime, with one button per ENV constant in each group. On Save, when both groups have a
 * selection, the app's APIs and dependencies are initialized for the two choices. Their names are
 * then stored under the keys DebugFragment reads back for display. Navigation to SplashFragment
 * happens whether or not anything was saved.
 */
package com.raldeno.farfetchshop.fragments.debug;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.environment.ENV;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.onboarding.SplashFragment;
import com.raldeno.farfetchshop.repository.PersistenceDataStore;

import java.util.Locale;

public class EndpointsFragment extends FFParentFragment<BaseDataSource> implements FFBaseCallback {

    public static final String TAG = "EndpointsFragment";

    /**
     * Both groups are filled in onViewCreated and read later in the Save listener.
     */
    private RadioGroup apisEnvGroup;
    private RadioGroup cmsGroup;

    /**
     * The bundle becomes this fragment's arguments and is later passed on unchanged to
     * SplashFragment.
     */
    public static Fragment newInstance(Bundle args) {
        Fragment fragment = new EndpointsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        apisEnvGroup = view.findViewById(R.id.apis_env_group);
        cmsGroup = view.findViewById(R.id.cms_group);
        // No button is checked at first, so Save only applies a choice after the user taps one in
        // each group.
        for( ENV environment : ENV.values() ) {
            RadioButton apisEnvButton = new AppCompatRadioButton( apisEnvGroup.getContext() );
            // The tag carries the ENV constant itself, which the Save handler reads back; the id
            // only serves to find the button.
            apisEnvButton.setTag(environment);
            apisEnvButton.setText(environment.name().toUpperCase(Locale.getDefault()));
            // The view id is the enum ordinal, so getCheckedRadioButtonId() returns the ordinal.
            // CMS button ids are offset by the number of ENV values, so ids are unique across both
            // groups. Ordinal 0 is a valid id, which is why the check below is > -1 rather than > 0.
            apisEnvButton.setId(environment.ordinal());
            apisEnvGroup.addView(apisEnvButton);
            RadioButton cmsButton = new AppCompatRadioButton( cmsGroup.getContext() );
            cmsButton.setTag(environment);
            cmsButton.setText(environment.name().toUpperCase(Locale.getDefault()));
            // Example: with three ENV values, the APIs buttons get ids 0, 1 and 2 and the CMS
            // buttons 3, 4 and 5, so the same environment has different ids in the two groups.
            cmsButton.setId(ENV.values().length + environment.ordinal());
            cmsGroup.addView(cmsButton);
        }

        Button saveButton = view.findViewById(R.id.save_button);
        saveButton.setOnClickListener(button -> {

            int apisEnvViewId = apisEnvGroup.getCheckedRadioButtonId();
            int cmsEnvViewId = cmsGroup.getCheckedRadioButtonId();

            // getCheckedRadioButtonId returns -1 when nothing is checked; if either group has no
            // selection, nothing is initialized or saved.
            if( apisEnvViewId > -1 && cmsEnvViewId > -1 ) {
                RadioButton apisEnvCheckedRadioButton = apisEnvGroup.findViewById(apisEnvViewId);
                RadioButton cmsEnvCheckedRadioButton = cmsGroup.findViewById(cmsEnvViewId);
                ENV apisSelectedEnv = (ENV) apisEnvCheckedRadioButton.getTag();
                ENV cmsSelectedEnv = (ENV) cmsEnvCheckedRadioButton.getTag();
                // Applies the choice to the running app before the names are persisted.
                RaldenoShopApp.getApplication().initializeApisAndDependencies(apisSelectedEnv, cmsSelectedEnv);
                PersistenceDataStore debugDataStore = PersistenceDataStore.getDebugSettingsStore();
                // toString on the enum gives the constant name unless ENV overrides it; these are
                // the strings DebugFragment appends to its environment labels.
                debugDataStore.save("persistence:apis:env", apisSelectedEnv.toString());
                debugDataStore.save("persistence:cms:env", cmsSelectedEnv.toString());
                debugDataStore.save("persistence:environment:show", false);
            }
            // Reached in both branches, so Save always leaves this screen.
            FragOperation fragOperation = new FragOperation(FragOperation.OP.REPLACE, SplashFragment.newInstance(getArguments()), "SplashFragment");
            executeFragOperation(fragOperation);
        });
    }

    @Override
    public int getResourceLayout() {
        return R.layout.fragment_endpoints;
    }
}
