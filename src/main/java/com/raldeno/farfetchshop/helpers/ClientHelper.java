/*
 * Reports whether the user has the restricted-brands benefit, either forced on through the debug
 * settings flag or active in the benefits repository, and combines that with the benefit tier to
 * pick the title label for the exclusives section.
 */
package com.raldeno.farfetchshop.helpers;

import android.content.Context;

import com.raldeno.access.repository.AccessTiers;
import com.raldeno.common.ContextProvider;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.datastores.local.PersistenceDataStoreFactoryImpl;
import com.raldeno.data.repositories.benefits.BenefitsRepository;
import com.raldeno.farfetchshop.R;

public class ClientHelper {
    public static boolean hasRestrictedBrands() {
        return PersistenceDataStoreFactoryImpl
                .getInstance(ContextProvider.INSTANCE.getAppContext())
                .getDebugSettingsStore()
                .get("useRestrictedBrandBenefit", false)
                ||
                DIFactory.getInstance(BenefitsRepository.class).hasBenefitActive("restricted-brands");
    }

    public static boolean isRestrictedExclusivePrivateClient() {
        // The tier lookup runs only when restricted brands apply, because && short-circuits.
        return hasRestrictedBrands() && AccessTiers.getInstance().getBenefitTier().getTier().equals("private-client-access");
    }

    public static String setLabelForExclusiveClient(Context context) {
        // Checks run in the order private-client, gold, platinum; for example a user with
        // restricted brands on tier "gold-access" gets the gold label, while any tier without
        // restricted brands gets the default label.
        if (isRestrictedExclusivePrivateClient()) {
            return context.getString(R.string.access_private_client_exclusives);
        } else if (hasRestrictedBrands() && AccessTiers.getInstance().getBenefitTier().getTier().equals("gold-access")) {
            return context.getString(R.string.gold_exclusives_title_label);
        } else if (hasRestrictedBrands() && AccessTiers.getInstance().getBenefitTier().getTier().equals("platinum-access")) {
            return context.getString(R.string.platinum_exclusives_title_label);
        }
        return context.getString(R.string.default_exclusives_title_label);
    }
}
