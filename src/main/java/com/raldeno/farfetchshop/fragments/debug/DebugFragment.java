/*
 * Shows a debug settings screen whose controls read and write flags in the store returned by
 * PersistenceDataStore.getDebugSettingsStore(). Two text views show the stored APIs and CMS
 * environment names, which EndpointsFragment writes under the same keys. Seven switches confirm
 * through a dialog. They save the new value only on Ok and then relaunch the app through
 * restartProcess, while Cancel or dismissal puts the switch back. The Lynx switch and the three
 * homepage switches save at once with no restart, and a button clears the cached home page and
 * country zones.
 */
package com.raldeno.farfetchshop.fragments.debug;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.raldeno.branding.dialogs.FFbAlertDialog;
import com.raldeno.branding.ds.dialogs.OnActionListener;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.data.repositories.contentZone.CountryZoneRepositoryImpl;
import com.raldeno.data.repositories.home.HomeUnitRepositoryImpl;
import com.raldeno.farfetchshop.BuildConfig;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.features.start.StartActivity;
import com.raldeno.farfetchshop.datasources.debug.DebugPresenter;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.repository.PersistenceDataStore;

/**
 * Silences the lambda-to-method-reference inspection for the listeners set up in onViewCreated.
 */
@SuppressWarnings("Convert2MethodRef")
public class DebugFragment extends FFParentFragment<DebugPresenter> implements FFBaseCallback {

    public static final String TAG = "DebugFragment";

    /**
     * Takes no arguments, so nothing is set on the fragment's argument bundle.
     */
    public static Fragment newInstance() {
        return new DebugFragment();
    }

    @Override
    @SuppressLint("SwitchIntDef")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView apisEnvText = view.findViewById(R.id.apis_env_text_view);
        TextView cmsEnvText = view.findViewById(R.id.cms_text_view);

        // append adds the name after any text the layout already gives these views. When no value
        // is stored, the BuildConfig name is passed as the fallback argument, so the build's
        // default environment shows until EndpointsFragment saves a choice.
        apisEnvText.append(PersistenceDataStore.getDebugSettingsStore().get("persistence:apis:env", BuildConfig.APIS_ENVIRONMENT.getName()));
        cmsEnvText.append(PersistenceDataStore.getDebugSettingsStore().get("persistence:cms:env", BuildConfig.CMS_ENVIRONMENT.getName()));

        SwitchCompat previewSwitch = view.findViewById(R.id.debug_preview_switch);
        // Each switch starts from its stored flag, with false as the fallback argument when the
        // key has never been saved.
        previewSwitch.setChecked(PersistenceDataStore.getDebugSettingsStore().get("previewCalls", false));
        // An OnClickListener runs after the switch has already toggled, so checked below is the
        // new state; for example, tapping an off switch gives checked = true. The setChecked calls
        // in the dialog callbacks do not fire this click listener, so reverting does not open a
        // second dialog.
        previewSwitch.setOnClickListener(clickedView -> {
            SwitchCompat clickedSwitch = (SwitchCompat) clickedView;
            boolean checked = clickedSwitch.isChecked();
            FFbAlertDialog.newInstance("Preview CMS", "This change requires a restart", "Ok", "Cancel", new OnActionListener() {
                @Override
                public void onCancel() {
                    // Restores the state from before the tap (true back to false in the example
                    // above), so the switch again matches the stored value, which was not changed.
                    previewSwitch.setChecked(!checked);
                }

                @Override
                public void onNegativeButtonClick() {
                    previewSwitch.setChecked(!checked);
                }

                @Override
                public void onPositiveButtonClicked() {
                    // Saving has to happen before the restart, because restartProcess ends
                    // the process with System.exit.
                    PersistenceDataStore.getDebugSettingsStore().save("previewCalls", checked);
                    // If restartProcess returns early because no AlarmManager is available, the
                    // value stays saved but the process keeps running.
                    restartProcess(getContext());
                }
            }).show(requireFragmentManager(), "FFbAlertDialog");
        });

        SwitchCompat useChuck = view.findViewById(R.id.use_chuck_switch);
        useChuck.setChecked(PersistenceDataStore.getDebugSettingsStore().get("useChuckNetworkingTool", false));
        // Same confirm-then-restart flow as the preview switch, stored under
        // "useChuckNetworkingTool".
        useChuck.setOnClickListener(clickedView -> {
            SwitchCompat chuckSwitch = (SwitchCompat) clickedView;
            boolean checked = chuckSwitch.isChecked();

            FFbAlertDialog.newInstance("Use Chuck", "This change requires a restart", "Ok", "Cancel", new OnActionListener() {
                @Override
                public void onCancel() {
                    useChuck.setChecked(!checked);
                }

                @Override
                public void onNegativeButtonClick() {
                    useChuck.setChecked(!checked);
                }

                @Override
                public void onPositiveButtonClicked() {
                    PersistenceDataStore.getDebugSettingsStore().save("useChuckNetworkingTool", checked);
                    restartProcess(getContext());
                }
            }).show(requireFragmentManager(), "FFbAlertDialog");
        });

        SwitchCompat useLeak = view.findViewById(R.id.use_leakcanary_switch);
        useLeak.setChecked(PersistenceDataStore.getDebugSettingsStore().get("useLeakCanaryTool", false));
        useLeak.setOnClickListener(clickedView -> {
            SwitchCompat leakSwitch = (SwitchCompat) clickedView;
            boolean checked = leakSwitch.isChecked();

            // leakSwitch and useLeak are the same view, since this listener is only registered on
            // useLeak and clickedView is the view that was clicked, so both revert paths act on
            // that switch.
            FFbAlertDialog.newInstance("Use Leak ", "This change requires a restart", "Ok", "Cancel", new OnActionListener() {
                @Override
                public void onCancel() {
                    leakSwitch.setChecked(!checked);
                }

                @Override
                public void onNegativeButtonClick() {
                    useLeak.setChecked(!checked);
                }

                @Override
                public void onPositiveButtonClicked() {
                    PersistenceDataStore.getDebugSettingsStore().save("useLeakCanaryTool", checked);
                    restartProcess(getContext());
                }
            }).show(requireFragmentManager(), "FFbAlertDialog");

        });

        SwitchCompat useLynx = view.findViewById(R.id.debug_use_lynx_switch);
        useLynx.setChecked(PersistenceDataStore.getDebugSettingsStore().get("useLynxTool", false));
        // No dialog or restart here. The flag is saved first and initOrShutdownLynx is called
        // afterwards, on the running application.
        useLynx.setOnClickListener(clickedView -> {
            boolean lynx = ((SwitchCompat) clickedView).isChecked();
            PersistenceDataStore.getDebugSettingsStore().save("useLynxTool", lynx);
            RaldenoShopApp.getApplication().initOrShutdownLynx();
        });

        SwitchCompat privateSaleSwitch = view.findViewById(R.id.use_private_sale_benefits_switch);
        privateSaleSwitch.setChecked(PersistenceDataStore.getDebugSettingsStore().get("usePrivateSaleBenefits", false));
        privateSaleSwitch.setOnClickListener(clickedView -> {
            // Reads the captured switch rather than casting clickedView; both are the same view,
            // so checked is still the state after the tap.
            boolean checked = privateSaleSwitch.isChecked();

            FFbAlertDialog.newInstance("Use Private Sale Benefits", "This change requires a restart", "Ok", "Cancel", new OnActionListener() {
                @Override
                public void onCancel() {
                    privateSaleSwitch.setChecked(!checked);
                }

                @Override
                public void onNegativeButtonClick() {
                    privateSaleSwitch.setChecked(!checked);
                }

                @Override
                public void onPositiveButtonClicked() {
                    PersistenceDataStore.getDebugSettingsStore().save("usePrivateSaleBenefits", checked);
                    restartProcess(getContext());
                }
            }).show(requireFragmentManager(), "FFbAlertDialog");
        });

        // Same confirm-then-restart flow, under "useVIPPrivateSaleBenefits", a key separate from
        // "usePrivateSaleBenefits" above, so the two flags are stored independently.
        SwitchCompat vipPrivateSaleSwitch = view.findViewById(R.id.use_vip_private_benefits_switch);
        vipPrivateSaleSwitch.setChecked(PersistenceDataStore.getDebugSettingsStore().get("useVIPPrivateSaleBenefits", false));
        vipPrivateSaleSwitch.setOnClickListener(clickedView -> {
            boolean checked = vipPrivateSaleSwitch.isChecked();

            FFbAlertDialog.newInstance("Use VIP Private Sale Benefits", "This change requires a restart", "Ok", "Cancel", new OnActionListener() {
                @Override
                public void onCancel() {
                    vipPrivateSaleSwitch.setChecked(!checked);
                }

                @Override
                public void onNegativeButtonClick() {
                    vipPrivateSaleSwitch.setChecked(!checked);
                }

                @Override
                public void onPositiveButtonClicked() {
                    PersistenceDataStore.getDebugSettingsStore().save("useVIPPrivateSaleBenefits", checked);
                    restartProcess(getContext());
                }
            }).show(requireFragmentManager(), "FFbAlertDialog");

        });

        SwitchCompat saleBenefitsSwitch = view.findViewById(R.id.use_sale_benefits_switch);
        saleBenefitsSwitch.setChecked(PersistenceDataStore.getDebugSettingsStore().get("useSalesBenefits", false));
        saleBenefitsSwitch.setOnClickListener(clickedView -> {
            boolean checked = saleBenefitsSwitch.isChecked();

            FFbAlertDialog.newInstance("Use Sales Benefits", "This change requires a restart", "Ok", "Cancel", new OnActionListener() {
                @Override
                public void onCancel() {
                    saleBenefitsSwitch.setChecked(!checked);
                }

                @Override
                public void onNegativeButtonClick() {
                    saleBenefitsSwitch.setChecked(!checked);
                }

                @Override
                public void onPositiveButtonClicked() {
                    PersistenceDataStore.getDebugSettingsStore().save("useSalesBenefits", checked);
                    restartProcess(getContext());
                }
            }).show(requireFragmentManager(), "FFbAlertDialog");

        });

        // Same pattern, stored under the singular key "useRestrictedBrandBenefit".
        SwitchCompat restrictedBrandBenefitsSwitch = view.findViewById(R.id.use_restricted_brand_benefits_switch);
        restrictedBrandBenefitsSwitch.setChecked(PersistenceDataStore.getDebugSettingsStore().get("useRestrictedBrandBenefit", false));
        restrictedBrandBenefitsSwitch.setOnClickListener(clickedView -> {
            boolean checked = restrictedBrandBenefitsSwitch.isChecked();

            FFbAlertDialog.newInstance("Use Restricted Brand Benefits", "This change requires a restart", "Ok", "Cancel", new OnActionListener() {
                @Override
                public void onCancel() {
                    restrictedBrandBenefitsSwitch.setChecked(!checked);
                }

                @Override
                public void onNegativeButtonClick() {
                    restrictedBrandBenefitsSwitch.setChecked(!checked);
                }

                @Override
                public void onPositiveButtonClicked() {
                    PersistenceDataStore.getDebugSettingsStore().save("useRestrictedBrandBenefit", checked);
                    restartProcess(getContext());
                }
            }).show(requireFragmentManager(), "FFbAlertDialog");

        });

        // The three homepage switches use OnCheckedChangeListener and save on every change, with
        // no dialog or restart. Each listener is attached after setChecked, so restoring the
        // stored state does not write it straight back.
        SwitchCompat useCachedHomePage = view.findViewById(R.id.debug_homepage_switch);
        useCachedHomePage.setChecked(PersistenceDataStore.getDebugSettingsStore().get("useCachedHomePage", false));
        useCachedHomePage.setOnCheckedChangeListener((buttonView, isChecked) -> PersistenceDataStore.getDebugSettingsStore().save("useCachedHomePage", isChecked));

        SwitchCompat homePageError = view.findViewById(R.id.debug_homepage_errors_switch);
        homePageError.setChecked(PersistenceDataStore.getDebugSettingsStore().get("preventHomepageErrors", false));
        homePageError.setOnCheckedChangeListener((buttonView, isChecked) -> PersistenceDataStore.getDebugSettingsStore().save("preventHomepageErrors", isChecked));

        SwitchCompat productsMock = view.findViewById(R.id.debug_bw_home_products_switch);
        productsMock.setChecked(PersistenceDataStore.getDebugSettingsStore().get("bwHomePageProductsMock", false));
        productsMock.setOnCheckedChangeListener((buttonView, isChecked) -> PersistenceDataStore.getDebugSettingsStore().save("bwHomePageProductsMock", isChecked));

        final View clearHomeCache = view.findViewById(R.id.clear_home_cache);

        // Deletes the stored home page and every country zone through their repository singletons,
        // then shows a snackbar. The debug flags themselves are left as they are.
        clearHomeCache.setOnClickListener(v -> {
            HomeUnitRepositoryImpl.getInstance().deleteHomePage();
            CountryZoneRepositoryImpl.getInstance().deleteAllCountryZone();
            showSnackBar("Home cache deleted", 0);
        });
    }

    @Override
    public int getResourceLayout() {
        return R.layout.fragment_debug;
    }

    // Schedules StartActivity shortly in the future and kills the process, so the app comes back up fresh
    final void restartProcess(Context context) {
        Intent mStartActivity = new Intent(context, StartActivity.class);
        // The fixed request code together with FLAG_CANCEL_CURRENT means a repeated restart
        // cancels any earlier pending intent for this code and replaces it.
        int mPendingIntentId = 123456;
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Without an AlarmManager nothing is scheduled, so the method returns instead of exiting;
        // exiting here would leave the app closed with no relaunch.
        if (mgr == null) return;
        // The alarm has to be set before System.exit, since nothing runs after it. RTC is
        // wall-clock milliseconds, so the launch of StartActivity is scheduled 100 ms from now.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        // Ends the whole process, including every activity and the back stack; the relaunch rests
        // only on the alarm set above.
        System.exit(0);
    }
}
