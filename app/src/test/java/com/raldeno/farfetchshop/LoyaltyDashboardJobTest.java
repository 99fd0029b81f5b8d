package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.raldeno.access.constants.BenefitsName;
import com.raldeno.auth.params.FFUserPasswordParameters;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemDTO;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.farfetchshop.features.access.dashboard.AccessDashBoardPresenter;
import com.raldeno.farfetchshop.features.access.dashboard.AccessDashboardFragment;
import com.raldeno.farfetchshop.features.access.dashboard.AccessDashboardFragmentDirections;
import com.raldeno.farfetchshop.features.access.rewardDetails.AccessRewardDetailsFragmentArgs;
import com.raldeno.farfetchshop.features.access.rewardDetails.AccessRewardDetailsPresenter;
import com.raldeno.farfetchshop.features.access.rewardDetails.AccessRewardDetailsPresenter.LayoutType;
import com.raldeno.farfetchshop.features.home.MainActivity;

import io.reactivex.rxjava3.core.Observable;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The signed-in shopper (bronze) opens the access dashboard through the nav graph's action: the
 * screen loads once its enter animation ends (the bundled benefits, the thresholds in the shopper's
 * currency and the spend level, as the fragment chains them) and shows the spend, what is left to
 * the next tier and the tier's benefits; its "see more" button shows the next tier's threshold. The
 * screen's presenter then loads the tier's rewards from the content service; opening a reward hands
 * its loyalty item and reward through the nav arguments to the reward details presenter.
 */
public class LoyaltyDashboardJobTest extends StartedApp {
    @Test
    public void signedInShopperSeesTierBenefitsAndRewardsAndOpensRewardDetails() throws InterruptedException {
        NavHostFragment host = openDashboard();
        AccessDashboardFragment screen = (AccessDashboardFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        View view = screen.requireView();
        // shop.json's delivered order of 215 counts towards Silver at 1,000; nothing is pending.
        assertEquals("$215", tabValue(view, R.id.currentSpend));
        assertEquals("$785", tabValue(view, R.id.leftToUpgrade));
        assertEquals(View.GONE, view.findViewById(R.id.pendingValues).getVisibility());
        assertEquals(List.of("Bronze", "Early sale access", "Exclusive discount"), titles(view.findViewById(R.id.benefitsContainer)));

        view.findViewById(R.id.seeMoreBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup nextTiers = view.findViewById(R.id.nextTiersBenefitsContainer);
        assertEquals(View.VISIBLE, nextTiers.getVisibility());
        assertEquals("Spend $1,000 to unlock", messageOf(nextTiers, "Silver"));

        AccessDashBoardPresenter dashboard = screen.getDataSource();
        assertEquals(BenefitsName.FFACCESSBronze, dashboard.accessTierOf().getTier());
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

    @Test
    public void dashboardShowsItsDataAgainWhenTheShopperComesBack() throws InterruptedException {
        NavHostFragment host = openDashboard();
        // The order list replaces the dashboard's view; back builds a new one, with no enter animation.
        host.getNavController().navigate(NavGraphDirections.openOrderList());
        shadowOf(Looper.getMainLooper()).idle();
        host.getNavController().popBackStack();
        assertTrue("the dashboard stayed blank after coming back", waitForDashboard(host));
        assertEquals("$215", tabValue(host.getChildFragmentManager().getPrimaryNavigationFragment().requireView(), R.id.currentSpend));
    }

    /** Signs the shopper in and opens the dashboard through the nav graph's action, once it shows its data. */
    private NavHostFragment openDashboard() throws InterruptedException {
        MainActivity main = startToHome();
        DIFactory.getInstance(AuthRepository.class)
                .signIn(new FFUserPasswordParameters("shopper@example.test", "Secret123", null, null, null), false).blockingAwait();

        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        host.getNavController().navigate(NavGraphDirections.openAccessDashboard(true));
        assertTrue("the dashboard never showed its data", waitForDashboard(host));
        return host;
    }

    /** The clock moves on with the looper, so the screen's enter animation can end and start the load. */
    private static boolean waitForDashboard(NavHostFragment host) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end && !dashboardShown(host); Thread.sleep(25)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return dashboardShown(host);
    }

    private static boolean dashboardShown(NavHostFragment host) {
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return shown instanceof AccessDashboardFragment && shown.getView() != null
                && shown.requireView().findViewById(R.id.scrollviewContainer).getVisibility() == View.VISIBLE;
    }

    private static String tabValue(View screen, int tab) {
        return ((TextView) screen.findViewById(tab).findViewById(R.id.progressValue)).getText().toString();
    }

    /** The message of the cell with the title in the container. */
    private static String messageOf(ViewGroup container, String title) {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView cellTitle = container.getChildAt(i).findViewById(R.id.titleTextView);
            if (cellTitle != null && title.contentEquals(cellTitle.getText()))
                return ((TextView) container.getChildAt(i).findViewById(R.id.messageTextView)).getText().toString();
        }
        return null;
    }

    /** The titles of the benefit cells (tier headers and benefits) in the container, in order. */
    private static List<String> titles(ViewGroup container) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView title = container.getChildAt(i).findViewById(R.id.titleTextView);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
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
