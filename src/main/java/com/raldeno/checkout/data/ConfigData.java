package com.raldeno.checkout.data;

import com.raldeno.contentapi.models.countryProperties.Attribute;
import com.raldeno.sdk.models.configurator.TaxDutiesSetting;

import java.util.Iterator;
import java.util.List;

/**
 * Central place for general configurations data
 * which can be used in all application
 */
public class ConfigData {

    /**
     * All state is static and shared; instances hold none of their own, so an init call made after
     * getInstance is still seen through the existing instance.
     */
    private static TaxDutiesSetting taxDutiesSettings;
    private static TaxDutiesSetting.DutiesMode dutiesMode;
    private static volatile ConfigData instance = null;


    /**
     * Writes the given values back into the same static fields; getInstance passes their current
     * values, so construction leaves them unchanged.
     */
    private ConfigData(TaxDutiesSetting taxDutiesSettings, TaxDutiesSetting.DutiesMode taxesMode) {
        ConfigData.taxDutiesSettings = taxDutiesSettings;
        ConfigData.dutiesMode = taxesMode;
    }

    /**
     * Initialize the tax and duties settings and the duties mode
     * @param taxesSetting    {@link TaxDutiesSetting}
     * @param taxesMode       {@link TaxDutiesSetting.DutiesMode}
     */
    public static void init(TaxDutiesSetting taxesSetting, TaxDutiesSetting.DutiesMode taxesMode) {
        taxDutiesSettings = taxesSetting;
        dutiesMode = taxesMode;
    }

    /**
     * Get singleton instance with default config data
     * @return singleton instance
     */
    public static ConfigData getInstance() {
        if (instance == null) {
            synchronized (ConfigData.class) {
                if (instance == null) {
                    instance = new ConfigData(taxDutiesSettings, dutiesMode);
                }
            }
        }

        return instance;
    }

    /**
     * Check the attribute value of "EnableNRC" parameter
     * @return true if attribute value is "true" or false otherwise
     */
    public boolean getNRCValue(List<Attribute> attributes) {
        // search for "EnableNRC" attribute
        for (Attribute attribute : attributes) {
            // The first non-null attribute whose key matches, ignoring case, decides the result
            // and later duplicates are ignored. The list must not be null; an empty list or no
            // match gives false.
            if (attribute != null && attribute.getKey().equalsIgnoreCase("EnableNRC")) {
                return attribute.getValue() != null && attribute.getValue().equalsIgnoreCase("true");
            }
        }
        return false;
    }

    public boolean showTaxesOnSeparatedLabel() {
        // taxes get a separate label only when they are visible at checkout but not on navigation
        boolean isTaxVisibleOnNavigation = false;
        boolean isTaxVisibleOnCheckout = false;
        // Requires init with non-null settings first. An empty visibleAt list gives false.
        for (TaxDutiesSetting.VisibleAt visibleAt : getInstance().getTaxDutiesSettings().getVisibleAt()) {
            if (visibleAt == TaxDutiesSetting.VisibleAt.CHECKOUT)
                isTaxVisibleOnCheckout = true;
            if (visibleAt == TaxDutiesSetting.VisibleAt.NAVIGATION)
                isTaxVisibleOnNavigation = true;
        }
        return !isTaxVisibleOnNavigation && isTaxVisibleOnCheckout;
    }

    public TaxDutiesSetting getTaxDutiesSettings() {
        return taxDutiesSettings;
    }

    public TaxDutiesSetting.DutiesMode getDutiesMode() {
        return dutiesMode;
    }
}
