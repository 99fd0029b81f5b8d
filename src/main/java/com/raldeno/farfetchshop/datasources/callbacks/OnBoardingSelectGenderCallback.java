/*
 * Onboarding hooks for a chosen gender flag and for saving that choice.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

public interface OnBoardingSelectGenderCallback extends FFParentCallback {
    void onGenderSelected(boolean isMan);

    void saveSelectedGender();
}
