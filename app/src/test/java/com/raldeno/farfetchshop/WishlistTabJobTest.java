package com.raldeno.farfetchshop;

import static com.raldeno.farfetchshop.CheckoutJobTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.raldeno.auth.params.FFUserPasswordParameters;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.managers.WishlistManager;
import com.raldeno.data.model.subscriptions.SubscriptionsTopics;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.data.subscriptions.NotificationInformation;
import com.raldeno.data.repositories.bag.BagRepository;
import com.raldeno.domainmodels.variants.VariantAttribute;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.wishlist.WishlistSubscriptionsPresenter;
import com.raldeno.farfetchshop.views.ff.AddToBagLoadingView;

import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


/**
 * After the start, the wishlist tab lists the guest's wishlist, and its add to bag (the card's
 * button, then a size and Add to bag in the size sheet) puts the chosen size in the bag.
 */
public class WishlistTabJobTest extends StartedApp {
    /** The size sheet's row of the size; null until the sheet shows it. */
    private static View sizeRow(String size) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView rows = sheet == null ? null : sheet.findViewById(R.id.select_product_size_items_list);
        for (int r = 0; rows != null && r < rows.getChildCount(); r++) {
            if (((TextView) rows.getChildAt(r).findViewById(R.id.size_guide_selector_size_text_view)).getText().toString().startsWith(size)) return rows.getChildAt(r);
        }
        return null;
    }

    @Test
    public void wishlistItemMovesToTheBagInTheChosenSize() throws InterruptedException {
        MainActivity main = startToHome();
        // shop.json: 1000 "Wrap dress" by merchant 100, sizes XS..XL (1..5) on scale 1.
        DIFactory.getInstance(WishlistManager.class).toggleWishlistSizelessProduct(1000, 100).blockingAwait();

        // The wishlist tab's card: its Add to bag opens the size sheet, where the shopper picks M and taps Add to bag.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        main.bottomNavigation.setSelectedItemId(R.id.wishlistNavFragment);
        Supplier<View> addToBag = () -> {
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            return shown == null || shown.getView() == null ? null : shown.getView().findViewById(R.id.add_to_bag_button);
        };
        idleUntil(() -> host.getNavController().getCurrentDestination().getId() == R.id.wishlistNavFragment && addToBag.get() != null && addToBag.get().isShown());
        addToBag.get().performClick();
        idleUntil(() -> sizeRow("M") != null);
        sizeRow("M").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ctaButton).performClick();

        // The add reaches the stand-in's bag, and the app opens the bag.
        idleUntil(() -> host.getNavController().getCurrentDestination().getId() == R.id.bagFragment);
        BagRepository bag = DIFactory.getInstance(BagRepository.class);
        bag.requestBagRefresh(true, false).blockingAwait();
        assertEquals(1, bag.getBag().getItems().size());
        assertEquals(1000, bag.getBag().getItems().get(0).getProductId());
        assertEquals(1, bag.getBag().getItems().get(0).getQuantity());
        assertEquals("3", bag.getBag().getItems().get(0).getAttribute(VariantAttribute.VariantAttributeType.SIZE));
    }

    /**
     * An add to bag that fails after the loader's first turn: the loader (AddToBagLoadingView, as the wishlist's
     * add-to-bag overlay runs it) still ends, hides and calls back, so the overlay closes and reports the error.
     */
    @Test
    public void failedAddToBagStillClosesTheLoader() throws InterruptedException {
        MainActivity main = startToHome();
        AddToBagLoadingView loader = LayoutInflater.from(main).inflate(R.layout.fragment_atb_loading, null).findViewById(R.id.add_to_bag_view);
        boolean[] ended = {false};

        loader.startAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        loader.stopAnimation(false, () -> { ended[0] = true; return kotlin.Unit.INSTANCE; });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(ended[0]);
        assertEquals(View.GONE, loader.getVisibility());
    }

    /**
     * Alerts: the wishlist's alerts screen (WishlistSubscriptionsPresenter) turns the signed-in user's
     * stock-update emails on and off, and its load reads the state back from the stand-in.
     */
    @Test
    public void wishlistStockEmailAlertsTurnOnAndOff() throws InterruptedException {
        MainActivity main = startToHome();
        DIFactory.getInstance(AuthRepository.class)
                .signIn(new FFUserPasswordParameters("shopper@example.test", "Secret123", null, null, null), false).blockingAwait();
        WishlistSubscriptionsPresenter alerts = new WishlistSubscriptionsPresenter();
        List<SubscriptionsTopics> email = List.of(SubscriptionsTopics.STOCK_UPDATES_EMAIL);
        assertFalse(emailEnabled(alerts.loadSubscriptions(main).blockingGet()));

        assertTrue(alerts.subscribeToTopics(email).blockingGet());
        assertTrue(emailEnabled(new WishlistSubscriptionsPresenter().loadSubscriptions(main).blockingGet()));

        assertTrue(alerts.unsubscribeTopics(email).blockingGet());
        assertFalse(emailEnabled(new WishlistSubscriptionsPresenter().loadSubscriptions(main).blockingGet()));
    }

    private static boolean emailEnabled(List<NotificationInformation> state) {
        return state.stream().anyMatch(n -> n.getTopic() == SubscriptionsTopics.STOCK_UPDATES_EMAIL && n.getEnabled());
    }
}
