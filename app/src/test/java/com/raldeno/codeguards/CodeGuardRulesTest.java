/*
 * Exercises CodeGuardsServiceImpl and IsFeatureEnabledVisibilityRuleUseCase against a
 * dynamic-proxy FeatureToggleRepositoryCodeGuards backed by two in-memory collections: a set of
 * enabled feature keys and a map of option strings. Tests change these collections between
 * assertions, and the proxy reads them on every call, so a toggle added mid-test takes effect
 * immediately. For the bag size and premium header checks, an option value alone does nothing
 * until its feature key is in the enabled set.
 */
package com.raldeno.codeguards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldeno.domain.usecase.visibilityrules.IsFeatureEnabledVisibilityRuleUseCase;
import com.raldeno.domainmodels.anonymous.AnonymousMerchantInfo;
import com.raldeno.domainmodels.anonymous.AnonymousMerchantState;
import com.raldeno.domainmodels.visibilityRules.VisibilityRules;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/** Remote toggles as the product page and bag read them (CodeGuardsServiceImpl): size passed to the product page, premium brand header, anonymous brands' merchants. */
public class CodeGuardRulesTest {
    /**
     * Feature keys the proxy reports as enabled; empty at start, so every feature begins off.
     */
    private final Set<BaseFeatureKey> on = new HashSet<>();
    /**
     * Option strings keyed by feature name, a slash and option key, matching the lookup the proxy
     * builds for getOption.
     */
    private final Map<String, String> options = new HashMap<>();
    /**
     * Only isEnabled and getOption are answered; any other repository method throws
     * UnsupportedOperationException, so a code path that calls something else fails the test.
     */
    private final FeatureToggleRepositoryCodeGuards repository = (FeatureToggleRepositoryCodeGuards) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {FeatureToggleRepositoryCodeGuards.class}, (p, m, a) -> switch (m.getName()) {
                case "isEnabled" -> on.contains(a[0]);
                // An unset option is absent from the map, so getOption returns null for it.
                case "getOption" -> options.get(((BaseFeatureKey) a[0]).getFeatureKeyName() + "/" + a[1]);
                default -> throw new UnsupportedOperationException(m.getName());
            });
    private final CodeGuardsServiceImpl guards = new CodeGuardsServiceImpl(repository);

    /**
     * Stores a value under the same composite key the proxy's getOption reads, e.g.
     * "featureName/optionKey" for the premium header's BRAND_IDS.
     */
    private void option(FeatureKey key, RemoteTogglesOption option, String value) {
        options.put(key.getFeatureKeyName() + "/" + option.getOptionKey(), value);
    }

    @Test
    public void togglesAndTheirOptionsDecideWhatTheScreensShow() {
        option(FeatureKey.PRE_SELECTED_SIZE_ON_PDP, RemoteTogglesOption.IS_BAG_PASSING_SIZE_TO_PDP, "true");
        option(FeatureKey.PREMIUM_BRANDS_HEADER, RemoteTogglesOption.BRAND_IDS, "[12, 34]");
        // Options are set but neither feature is enabled yet, so both checks are false.
        assertFalse(guards.isBagPassingSizeToPDPEnabled());
        assertFalse(guards.isPremiumBrandsHeaderEnabled(34));
        on.add(FeatureKey.PRE_SELECTED_SIZE_ON_PDP);
        on.add(FeatureKey.PREMIUM_BRANDS_HEADER);
        assertTrue(guards.isBagPassingSizeToPDPEnabled());
        // Only the bag option was set to "true"; the wishlist variant has no option value and
        // stays false.
        assertFalse(guards.isWishlistPassingSizeToPDPEnabled());
        // Brand 34 is in the JSON list "[12, 34]"; brand 3 is not, so it gets no header.
        assertTrue(guards.isPremiumBrandsHeaderEnabled(34));
        assertFalse(guards.isPremiumBrandsHeaderEnabled(3));

        option(FeatureKey.ANONYMOUS, RemoteTogglesOption.BRANDS, "{\"items\":[{\"brandId\":5}]}");
        option(FeatureKey.ANONYMOUS, RemoteTogglesOption.MERCHANTS, "{\"items\":[{\"merchantId\":100}]}");
        option(FeatureKey.ANONYMOUS, RemoteTogglesOption.MERCHANT_NAMES, "{\"items\":[{\"merchantName\":\"Atelier\"}]}");
        // ANONYMOUS is never added to the enabled set, yet three states come back, decided by the
        // option lists: listed brand 5 gives HIDE_MERCHANT; brand 6 with listed merchant 100 gives
        // DISABLED; unlisted merchant 101, whose name includes the listed "Atelier", gives
        // VIRTUAL_MERCHANT.
        assertEquals(AnonymousMerchantState.HIDE_MERCHANT, guards.isAnonymousBrandMerchantDisabled(Set.of(5), Set.of(new AnonymousMerchantInfo(100, "Maison"))));
        assertEquals(AnonymousMerchantState.DISABLED, guards.isAnonymousBrandMerchantDisabled(Set.of(6), Set.of(new AnonymousMerchantInfo(100, "Maison"))));
        assertEquals(AnonymousMerchantState.VIRTUAL_MERCHANT, guards.isAnonymousBrandMerchantDisabled(Set.of(6), Set.of(new AnonymousMerchantInfo(101, "Atelier Roma"))));
    }

    /** A section's visibility rule naming a feature the app does not know hides the section; a known, enabled one shows it. */
    @Test
    public void aSectionRuleNamingAnUnknownToggleHidesTheSection() {
        // The rule uses the same proxy repository, so it sees the same enabled set as the service.
        IsFeatureEnabledVisibilityRuleUseCase rule = new IsFeatureEnabledVisibilityRuleUseCase(repository);
        // The status asks for enabled true, but the unknown feature name still makes the rule
        // false.
        assertFalse(rule.invoke(new VisibilityRules.FeatureToggleStatus("no_such_feature", true, "feature_toggle")).blockingGet());

        on.add(FeatureKey.PREMIUM_BRANDS_HEADER);
        // Once PREMIUM_BRANDS_HEADER is enabled, naming it by its feature key name makes the rule
        // true.
        assertTrue(rule.invoke(new VisibilityRules.FeatureToggleStatus(FeatureKey.PREMIUM_BRANDS_HEADER.getFeatureKeyName(), true, "feature_toggle")).blockingGet());
    }
}
