package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.raldeno.auth.params.FFUserPasswordParameters;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.me.MeAddEditAddressFragment;
import com.raldeno.farfetchshop.features.me.MeAddressesFragment;
import com.raldeno.farfetchshop.features.me.MeAddressesPresenter;
import com.raldeno.farfetchshop.features.me.MeNavFragment;
import com.raldeno.sdk.models.addresses.FlatAddressDTO;

import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;


/**
 * After the start and sign-in, the me tab's address book row opens the book, whose form (shown while the user has
 * no address) the shopper fills and saves: the list shows the address; the reopened book's edit button opens the
 * address, which is changed and saved, then deleted there, against the stand-in's copy of the user's addresses.
 */
public class AddressBookJobTest extends StartedApp {
    @Test
    public void addressIsAddedEditedAndDeleted() throws InterruptedException {
        MainActivity main = startToHome();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        Fragment book = openEmptyBook(main, host);
        for (String[] field : new String[][] {{"FirstName", "Sam"}, {"LastName", "Shopper"}, {"AddressLine1", "5 Main Street"},
                {"City", "New York"}, {"ZipCode", "10001"}, {"Phone", "+12125550100"}}) {
            type(book.getView().findViewWithTag(field[0]), field[1]);
        }
        book.getView().findViewById(R.id.save_address).performClick();
        waitFor(host, MeAddressesFragment.class, f -> shows(f, "5 Main Street"));
        MeAddressesPresenter stored = new MeAddressesPresenter();
        List<FlatAddressDTO> listed = stored.loadAddresses().blockingFirst();
        assertEquals(1, listed.size());
        assertEquals("5 Main Street", listed.get(0).getAddressLine1());

        // The book reopened from the me tab lists the address; its edit button opens it.
        main.getOnBackPressedDispatcher().onBackPressed();
        waitFor(host, MeNavFragment.class, f -> true).getView().findViewById(R.id.me_address_book_row).performClick();
        waitFor(host, MeAddressesFragment.class, f -> shows(f, "5 Main Street")).getView().findViewById(R.id.edit_button).performClick();
        Fragment editor = waitFor(host, MeAddEditAddressFragment.class, f -> f.getView().findViewWithTag("AddressLine1") != null);
        type(editor.getView().findViewWithTag("AddressLine1"), "7 Main Street");
        editor.getView().findViewById(R.id.address_form_cta).performClick();
        waitFor(host, MeAddressesFragment.class, f -> shows(f, "7 Main Street"));
        assertEquals("7 Main Street", stored.loadAddresses().blockingFirst().get(0).getAddressLine1());

        waitFor(host, MeAddressesFragment.class, f -> true).getView().findViewById(R.id.edit_button).performClick();
        waitFor(host, MeAddEditAddressFragment.class, f -> f.getView().findViewById(R.id.me_addresses_delete_button).getVisibility() == View.VISIBLE)
                .getView().findViewById(R.id.me_addresses_delete_button).performClick();
        waitFor(host, MeAddressesFragment.class, f -> f.getView().findViewById(R.id.empty_addresses_layout).getVisibility() == View.VISIBLE);
        assertTrue(stored.loadAddresses().blockingFirst().isEmpty());
    }

    /** The address form's name and address fields ask the keyboard for text (a class, not only text flags). */
    @Test
    public void nameAndAddressFieldsAskForTextKeyboard() throws InterruptedException {
        MainActivity main = startToHome();
        Fragment book = openEmptyBook(main, (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment));
        for (String field : new String[] {"FirstName", "LastName", "AddressLine1"}) {
            EditText input = book.getView().findViewWithTag(field).findViewById(R.id.ffb_input_layout_edit_text);
            assertEquals(field, InputType.TYPE_CLASS_TEXT, input.getInputType() & InputType.TYPE_MASK_CLASS);
        }
    }

    /** Signs in, taps the me tab's address book row (shown) and waits for the book's form, shown while the user has no address. */
    private static Fragment openEmptyBook(MainActivity main, NavHostFragment host) throws InterruptedException {
        DIFactory.getInstance(AuthRepository.class)
                .signIn(new FFUserPasswordParameters("shopper@example.test", "Secret123", null, null, null), false).blockingAwait();
        main.findViewById(R.id.meNavFragment).performClick();
        View row = waitFor(host, MeNavFragment.class, f -> true).getView().findViewById(R.id.me_address_book_row);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        return waitFor(host, MeAddressesFragment.class, f -> f.getView().findViewById(R.id.empty_addresses_layout).getVisibility() == View.VISIBLE);
    }

    /** Waits (about a minute at most) until the screen on top is of the class, with a view that passes the check. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T waitFor(NavHostFragment host, Class<T> screen, Predicate<T> ready) throws InterruptedException {
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment top = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (screen.isInstance(top) && top.getView() != null && ready.test((T) top)) return (T) top;
            Thread.sleep(25);
        }
        throw new AssertionError(screen.getSimpleName() + " never got ready");
    }

    private static boolean shows(Fragment book, String text) {
        View list = book.getView().findViewById(R.id.addresses_recycler_view);
        TextView address = list.getVisibility() == View.VISIBLE ? list.findViewById(R.id.card_formatted_address) : null;
        return address != null && address.getText().toString().contains(text);
    }

    private static void type(View field, String text) {
        assertNotNull(field);
        ((EditText) field.findViewById(R.id.ffb_input_layout_edit_text)).setText(text);
    }
}
