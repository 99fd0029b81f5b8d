/*
 * Sorts four rewards with LoyaltyItemsActiveComparators and checks the resulting title order.
 * reward builds each item from a title and its active and coming-soon flags.
 */
package com.raldeno.access.utils;

import static org.junit.Assert.assertEquals;

import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemDTO;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The order of the access dashboard's rewards (AccessDashBoardPresenter.getRewardByTierWithOrder sorts them with this comparator). */
public class RewardsOrderRulesTest {
    @Test
    public void activeRewardsComeFirstThenComingSoonOnesInTheirOwnOrder() {
        // The input starts with an item that is neither active nor coming soon and ends with the
        // only active item. Both must move for the expected order to hold.
        List<AccessLoyaltyItemDTO> rewards = new ArrayList<>(List.of(
                reward("Private sale", false, false),
                reward("Free shipping", false, true),
                reward("Exclusive discount", false, true),
                reward("Birthday gift", true, false)));
        rewards.sort(new RewardsOrderComparators.LoyaltyItemsActiveComparators());
        List<String> titles = new ArrayList<>();
        for (AccessLoyaltyItemDTO item : rewards) titles.add(item.getTitle());
        // The expected order puts the active item first, then the two coming-soon items in their
        // input order, then the rest. ArrayList.sort is stable, so the comparator must treat the
        // two coming-soon items as equal.
        assertEquals(List.of("Birthday gift", "Free shipping", "Exclusive discount", "Private sale"), titles);
    }

    private static AccessLoyaltyItemDTO reward(String title, boolean active, boolean comingSoon) {
        AccessLoyaltyItemDTO item = new AccessLoyaltyItemDTO();
        item.setTitle(title);
        item.setActive(active);
        item.setComingSoon(comingSoon);
        return item;
    }
}
