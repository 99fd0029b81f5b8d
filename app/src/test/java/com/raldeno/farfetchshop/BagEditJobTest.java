/*
 * A guest's bag is filled through BagRepository, and edits are then made on the bag screen's
 * sheets or through BagPresenter. The repository, WishlistManager and AuthRepository come from
 * DIFactory and share their state with the app's screens. The helpers row, control, sheet and
 * waitFor each poll up to 600 times: they idle the main looper, then sleep 50 ms, for about 30 s
 * in all. Then they fail, except waitFor, which hands back the last item it read. Each step waits
 * until the screen shows the result of the previous one before it clicks again, so a click never
 * lands on a row that is still being rebound.
 */
package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.raldeno.auth.params.FFUserPasswordParameters;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.managers.WishlistManager;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.data.repositories.bag.BagRepository;
import com.raldeno.domainmodels.bag.BagItem;
import com.raldeno.domainmodels.variants.VariantAttribute;
import com.raldeno.farfetchshop.features.bag.BagFragment;
import com.raldeno.farfetchshop.features.bag.BagPresenter;
import com.raldeno.farfetchshop.features.bottomsheets.BottomSheetSimpleListFragment;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.me.MePresenter;
import com.raldeno.farfetchshop.features.sizeguide.SelectSizeSheetFragment;
import com.raldeno.sdk.models.checkout.BagAddItemRequestDTO;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import org.junit.Test;


/**
 * After the start, a guest's bag item is edited on the bag screen: its quantity through the quantity
 * sheet, its size through the size sheet; the bag screen's presenter then moves it to the wishlist and
 * removes another item.
 */
public class BagEditJobTest extends StartedApp {
    /**
     * This sends a quantity-1 add request and blocks until it completes. It then awaits a bag
     * refresh, so getBag() is read from the reloaded bag, and returns the first item with that
     * product id. If no such item is there, orElseThrow fails.
     */
    private static BagItem add(BagRepository bag, int productId, int merchantId, int size, int scale) {
        BagAddItemRequestDTO request = new BagAddItemRequestDTO();
        request.setProductId(productId);
        request.setMerchantId(merchantId);
        request.setSize(size);
        request.setScale(scale);
        request.setQuantity(1);
        bag.addBagItem(null, request).blockingFirst();
        bag.requestBagRefresh(true, false).blockingAwait();
        return bag.getBag().getItems().stream().filter(i -> i.getProductId() == productId).findFirst().orElseThrow();
    }

    /** The first row of the sheet's list whose text starts with the given text. */
    static View row(DialogFragment sheet, int list, int text, String start) throws InterruptedException {
        // Only rows currently laid out as children of the list are searched. Each row is assumed
        // to hold a TextView with the given id, and the match is by prefix.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The dialog is null until the sheet has been shown, so the lookup waits for it.
            RecyclerView rows = sheet.getDialog() == null ? null : sheet.getDialog().findViewById(list);
            for (int r = 0; rows != null && r < rows.getChildCount(); r++) {
                if (((TextView) rows.getChildAt(r).findViewById(text)).getText().toString().startsWith(start)) return rows.getChildAt(r);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the sheet shows no row " + start);
    }

    /** The bag screen's button, once its row shows the given text (again, after an edit); the list scrolls to find it. */
    private static View control(NavHostFragment host, int id, String text) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Navigation is asynchronous, so the shown fragment is checked to be the BagFragment
            // before its list is searched.
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            RecyclerView list = shown instanceof BagFragment && shown.getView() != null ? shown.getView().findViewById(R.id.recycler_view) : null;
            TextView control = list == null ? null : list.findViewById(id);
            if (control != null && control.getText().toString().contains(text)) return control;
            // If the button is not bound yet, the list scrolls to position i modulo the item
            // count, cycling through the rows. With 2 items, the attempts go to positions 0, 1, 0
            // and so on, until the row holding the button is bound.
            if (control == null && list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) list.scrollToPosition(i % list.getAdapter().getItemCount());
            Thread.sleep(50);
        }
        throw new AssertionError("the bag screen shows no " + id);
    }

    static <T extends DialogFragment> T sheet(FragmentManager fragments, String tag) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            @SuppressWarnings("unchecked") T sheet = (T) fragments.findFragmentByTag(tag);
            // findFragmentByTag can return the sheet before its dialog exists, so the sheet is
            // returned only once getDialog() is non-null. The cast is unchecked, so a wrong type
            // fails at the caller.
            if (sheet != null && sheet.getDialog() != null) return sheet;
            Thread.sleep(50);
        }
        throw new AssertionError("no sheet " + tag);
    }

    private static BagItem waitFor(BagRepository bag, Predicate<BagItem> edited) throws InterruptedException {
        // Only the first bag item is tested, so an empty bag fails with an index error. The item
        // is returned even if the predicate never held, so the caller's assertion reports the
        // failure.
        for (int i = 0; i < 600 && !edited.test(bag.getBag().getItems().get(0)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return bag.getBag().getItems().get(0);
    }

    @Test
    public void bagItemIsEditedMovedAndRemoved() throws InterruptedException {
        MainActivity main = startToHome();
        BagRepository bag = DIFactory.getInstance(BagRepository.class);
        // This presenter is not attached to the screen; it is used later only for the move and
        // remove calls.
        BagPresenter presenter = new BagPresenter();
        // shop.json: 1000 "Wrap dress" (merchant 100, scale 1), size 2 has 3 in stock, size 4 (L) has 5.
        BagItem dress = add(bag, 1000, 100, 2, 1);

        // The bag screen's quantity button opens the quantity sheet; its row "3" sets the quantity.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        host.getNavController().navigate(NavGraphDirections.openBag(null));
        // The button reads "1" because add always requests a quantity of 1.
        control(host, R.id.quantityButton, "1").performClick();
        row(sheet(host.getChildFragmentManager(), BottomSheetSimpleListFragment.TAG), R.id.ds_bottom_sheet_simple_items_list,
                R.id.bottom_sheet_simple_item_text_view, "3").performClick();
        dress = waitFor(bag, item -> item.getQuantity() == 3);
        assertEquals(3, dress.getQuantity());

        // Once the row shows the new quantity, its size button opens the size sheet; the row of size L and the
        // sheet's select button change the size.
        control(host, R.id.quantityButton, "3");
        // Size 2 is shown as S. The previous line waits until the row shows quantity 3, so the
        // size button is clicked on the rebound row.
        control(host, R.id.sizeButton, "S").performClick();
        // The size sheet lives in the BagFragment's own child fragment manager, not the nav host's
        // one like the quantity sheet.
        SelectSizeSheetFragment sizes = sheet(host.getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager(), "DSSelectSizeSheetFragment");
        row(sizes, R.id.select_product_size_items_list, R.id.size_guide_selector_size_text_view, "L").performClick();
        sizes.requireDialog().findViewById(R.id.ctaButton).performClick();
        // The size attribute holds the size id as a string: picking L gives "4".
        dress = waitFor(bag, item -> "4".equals(item.getAttribute(VariantAttribute.VariantAttributeType.SIZE)));
        assertEquals("4", dress.getAttribute(VariantAttribute.VariantAttributeType.SIZE));
        // The size change keeps the quantity of 3 set earlier.
        assertEquals(3, dress.getQuantity());

        // A second item is added so the next checks can show that only the dress left the bag.
        BagItem flat = add(bag, 1005, 102, 38, 2);
        assertEquals(2, bag.getBag().getItems().size());
        presenter.removeItemToWishlist(dress).blockingAwait();
        assertTrue(DIFactory.getInstance(WishlistManager.class).isProductOnWishlist(1000));
        assertEquals(1, bag.getBag().getItems().size());

        presenter.removeItem(flat).blockingAwait();
        assertTrue(bag.getBag().getItems().isEmpty());
    }

    /**
     * Unavailable items: a guest's bag merged at sign-in into the user's bag asks for more than the
     * stock, the bag screen's presenter lists the item as unavailable and moves it to the wishlist.
     */
    @Test
    public void unavailableItemMovesToTheWishlist() throws InterruptedException {
        MainActivity main = startToHome();
        AuthRepository auth = DIFactory.getInstance(AuthRepository.class);
        BagRepository bag = DIFactory.getInstance(BagRepository.class);
        // shop.json: 1000 "Wrap dress" size XS (1) has 2 in stock.
        auth.signIn(new FFUserPasswordParameters("shopper@example.test", "Secret123", null, null, null), false).blockingAwait();
        // Two adds of the same product and size, made while signed in, leave the user's bag with
        // quantity 2.
        add(bag, 1000, 100, 1, 1);
        add(bag, 1000, 100, 1, 1);
        MePresenter me = new MePresenter();
        me.setTracking(me.initTracking());
        AtomicReference<Object> out = new AtomicReference<>();
        // Success and error both go into out, so a failed sign-out shows up as a value other than
        // TRUE in the assertion. The wait allows up to 3000 × 20 ms.
        me.signOut(main).subscribe(out::set, out::set);
        for (int i = 0; i < 3000 && out.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Boolean.TRUE, out.get());
        // This add lands in the new guest's bag. Signing in then merges it into the user's bag: 2
        // + 1 = 3, more than the 2 in stock.
        add(bag, 1000, 100, 1, 1);
        auth.signIn(new FFUserPasswordParameters("shopper@example.test", "Secret123", null, null, null), false).blockingAwait();

        BagPresenter presenter = new BagPresenter();
        // The UI model observable is subscribed before loadBag, and the unavailable list is polled
        // afterwards, up to 2000 × 25 ms.
        presenter.getBagUIModelObservable().subscribe();
        presenter.loadBag(true).blockingAwait();
        for (int i = 0; i < 2000 && presenter.getBagViewModel().getUnavailableItems().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(1, presenter.getBagViewModel().getUnavailableItems().size());
        assertEquals(3, presenter.getBagViewModel().getUnavailableItems().get(0).getBagItem().getQuantity());

        // Moving every unavailable item empties the bag and puts product 1000 on the wishlist.
        presenter.moveAllUnavailableToWishlist().blockingAwait();
        assertTrue(bag.getBag().getItems().isEmpty());
        assertTrue(DIFactory.getInstance(WishlistManager.class).isProductOnWishlist(1000));
    }
}
