package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raldeno.access.constants.BenefitsName;
import com.raldeno.access.models.AccessBenefitModel;
import com.raldeno.access.models.AccessCurrenciesModel;
import com.raldeno.access.models.Benefits;
import com.raldeno.auth.params.FFUserPasswordParameters;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemDTO;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.farfetchshop.features.access.dashboard.AccessDashBoardPresenter;
import com.raldeno.farfetchshop.features.access.dashboard.AccessDashboardFragmentDirections;
import com.raldeno.farfetchshop.features.access.rewardDetails.AccessRewardDetailsFragmentArgs;
import com.raldeno.farfetchshop.features.access.rewardDetails.AccessRewardDetailsPresenter;
import com.raldeno.farfetchshop.features.access.rewardDetails.AccessRewardDetailsPresenter.LayoutType;

import io.reactivex.rxjava3.core.Observable;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The signed-in shopper (bronze) opens the access dashboard: its presenter loads the
 * bundled benefits, the thresholds in the shopper's currency and the spend level as the fragment
 * chains them, then the tier's rewards from the content service; opening a reward hands its loyalty
 * item and reward through the nav arguments to the reward details presenter.
 */
public class LoyaltyDashboardJobTest extends StartedApp {
    @Test
    public void signedInShopperSeesTierBenefitsAndRewardsAndOpensRewardDetails() throws InterruptedException {
        startToHome();
        DIFactory.getInstance(AuthRepository.class)
                .signIn(new FFUserPasswordParameters("shopper@example.test", "Secret123", null, null, null), false).blockingAwait();

        AccessDashBoardPresenter dashboard = new AccessDashBoardPresenter();
        AtomicReference<AccessBenefitModel> benefits = new AtomicReference<>();
        AtomicReference<AccessCurrenciesModel> currencies = new AtomicReference<>();
        AccessDashBoardPresenter.FFAccess level = await(dashboard.getAccessBenefitsJson()
                .doOnNext(benefits::set)
                .flatMap(b -> dashboard.getAccessCurrenciesJson())
                .doOnNext(currencies::set)
                .flatMap(c -> dashboard.getSpendLevels()));
        assertEquals(BenefitsName.FFACCESSBronze, level.getTier());
        List<String> unlocked = new ArrayList<>();
        for (Benefits b : benefits.get().getValues())
            if (!b.isHeader() && BenefitsName.valueOf(b.getTier()).compareTo(level.getTier()) <= 0) unlocked.add(b.getTitle());
        assertEquals(List.of("Early sale access", "Exclusive discount"), unlocked);
        assertEquals("USD", currencies.get().getCurrencyCode());
        assertEquals("$1,000", dashboard.getFormattedValues(currencies.get().getSilver()));

        assertNotNull(await(dashboard.getAccessInfoAndDetails()));
        List<String> rewards = new ArrayList<>();
        for (AccessLoyaltyItemDTO item : dashboard.getRewardByTierWithOrder()) rewards.add(item.getTitle() + (item.isActive() ? "" : " (locked)"));
        assertEquals(List.of("Exclusive discount", "Early sale access"), rewards);

        AccessLoyaltyItemDTO discount = dashboard.getRewardByTierWithOrder().get(0);
        AccessRewardDetailsFragmentArgs args = AccessRewardDetailsFragmentArgs.fromBundle(AccessDashboardFragmentDirections.openAccessRewardDetails(
                discount, dashboard.getRewardDetailsByTier(discount.getType()), dashboard.getCurrentTierName(), false, false, true).getArguments());
        LayoutType page = await(new AccessRewardDetailsPresenter().getRewardType(args.getLoyaltyItem(), args.getRewardInfo(), args.getTierName(), null));
        assertTrue(page instanceof LayoutType.RewardInfoWithTermsAndConditions);
        LayoutType.RewardInfoWithTermsAndConditions details = (LayoutType.RewardInfoWithTermsAndConditions) page;
        assertEquals("Exclusive discount", details.getTitle());
        assertEquals("10% off for 30 days", details.getDescription());
        assertEquals("Terms and conditions", details.getTermsAndConditions().getTitle());
        assertTrue(details.getTermsAndConditions().getMessage(), details.getTermsAndConditions().getMessage().startsWith("10% off full-price items from "));
        assertTrue(details.getTermsAndConditions().getMessage().endsWith(" to " + details.getExpireDate() + ", once per member."));
    }

    /** Subscribes and runs the main looper until the stream's first item (or error) arrives. */
    private static <T> T await(Observable<? extends T> source) throws InterruptedException {
        AtomicReference<T> item = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        source.firstElement().subscribe(item::set, error::set);
        for (int i = 0; i < 4000 && item.get() == null && error.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (error.get() != null) throw new AssertionError(error.get());
        assertNotNull("no answer", item.get());
        return item.get();
    }
}
