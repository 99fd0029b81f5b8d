/*
 * Checks which tier class AccessTiers picks from the benefits the repository reports. tierOf
 * refills the shared held list, calls shouldShowAccess to recompute the tier, and reads back the
 * simple class name of getBenefitTier. Each assertion therefore depends on shouldShowAccess
 * running before the getter.
 */
package com.raldeno.access;

import static org.junit.Assert.assertEquals;

import com.raldeno.access.repository.AccessTiers;
import com.raldeno.data.model.benefits.Benefits;
import com.raldeno.data.repositories.benefits.BenefitsRepository;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The member's access tier (AccessTiers.shouldShowAccess / benefitTier, read by the access dashboard and onboarding) from the benefits the account holds. */
public class AccessTierRulesTest {
    private final List<Benefits> held = new ArrayList<>();
    /**
     * A java.lang.reflect.Proxy implements BenefitsRepository, answering getBenefits with the live
     * held list and any other call with null. Later edits to held therefore reach the same
     * AccessTiers without rebuilding it.
     */
    private final AccessTiers tiers = new AccessTiers((BenefitsRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{BenefitsRepository.class}, (p, m, a) -> m.getName().equals("getBenefits") ? held : null));

    private String tierOf(Object... codeAndActive) {
        held.clear();
        for (int i = 0; i < codeAndActive.length; i += 2) {
            // Arguments come in code, active pairs, and an odd count would fail at i + 1. Every
            // generated benefit carries the same last field.
            held.add(new Benefits("b" + i, (String) codeAndActive[i], (Boolean) codeAndActive[i + 1], null, "ff-access-experience"));
        }
        tiers.shouldShowAccess();
        return tiers.getBenefitTier().getClass().getSimpleName();
    }

    @Test
    public void tierFollowsTheActiveAccessBenefits() {
        assertEquals("FFGoldAccess", tierOf("gold-access", true));
        assertEquals("FFSilverAccess", tierOf("silver-access", true, "gold-access", false));
        assertEquals("FFPlatinumAccess", tierOf("platinum-access", true));
        assertEquals("FFPrivateClientAccess", tierOf("private-client-access", true));
        // A second active benefit refines bronze access: bronze-buyer gives FFBronzeAccess, and
        // bronze-prospect gives FFBronzeProspect.
        assertEquals("FFBronzeAccess", tierOf("bronze-access", true, "bronze-buyer", true));
        assertEquals("FFBronzeProspect", tierOf("bronze-access", true, "bronze-prospect", true));
        assertEquals("FFDefaultAccess", tierOf("gold-access", false));
        assertEquals("FFDefaultAccess", tierOf());
        // The benefit has the same active gold-access code but a different last field, and it
        // yields the default tier. That field takes part in the match too.
        held.add(new Benefits("x", "gold-access", true, null, "newsletter"));
        tiers.shouldShowAccess();
        assertEquals("FFDefaultAccess", tiers.getBenefitTier().getClass().getSimpleName());
    }
}
