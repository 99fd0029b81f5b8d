/*
 * Handles the onboarding choice of gender: it saves the gender in settings, then loads the CMS
 * content for the current language, country code and that gender. The outcome reaches
 * OnBoardingSelectGenderCallback as a single boolean, and only when a callback is attached. A
 * resolved load reports true and a rejected one reports false.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.cms.CmsError;
import com.raldeno.farfetchshop.datasources.callbacks.OnBoardingSelectGenderCallback;
import com.raldeno.farfetchshop.managers.CMSManager;
import com.raldeno.farfetchshop.managers.CountryManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.promises.FFPromise;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

public class OnBoardingSelectGenderDataSource extends FFParentDataSource<OnBoardingSelectGenderCallback> {

    public void selectGender(int gender) {
        // The gender is saved before the load starts, so it stays set even if the CMS load fails.
        SettingsManager.getInstance().setApplicationGender(gender);
        loadGenderCms(gender);
    }

    public void loadGenderCms(int gender) {
        FFPromise.wrap(CMSManager.loadCms(SettingsManager.getInstance().getLanguage(), CountryManager.getInstance().getCountryCode(), gender))
                .done(new DoneCallback<Boolean>() {

                    @Override
                    public void onDone(Boolean success) {
                        if (mUICallback != null) {
                            // Reports true whenever the promise resolves, whatever the Boolean
                            // result holds.
                            mUICallback.onGenderSelected(true);
                        }
                    }

                })
                .fail(new FailCallback() {

                    @Override
                    public void onFail(Object o) {
                        // The rejection is cast to CmsError. reportError does not read it and only
                        // reports false.
                        reportError((CmsError) o);
                    }

                    public void reportError(CmsError error) {
                        if (mUICallback != null) {
                            mUICallback.onGenderSelected(false);
                        }
                    }

                });
    }
}
