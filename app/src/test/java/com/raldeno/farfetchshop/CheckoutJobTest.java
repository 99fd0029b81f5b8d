package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.raldeno.auth.params.FFUserPasswordParameters;
import com.raldeno.branding.FFbInputPromoCodeLayout;
import com.raldeno.branding.widgets.edittext.FFbInputTextLayout;
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository;
import com.raldeno.checkout.domain.domainmodels.address.Address;
import com.raldeno.checkout.domain.domainmodels.address.City;
import com.raldeno.checkout.domain.domainmodels.address.Country;
import com.raldeno.checkout.ui.addresses.AddEditAddressPresenter;
import com.raldeno.checkout.ui.CheckoutActivity;
import com.raldeno.checkout.ui.delivery.ShippingOptionsPresenter;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.managers.LocalizationRepository;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.data.repositories.bag.BagRepository;
import com.raldeno.farfetchshop.features.bag.BagPresenter;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.sdk.models.checkout.BagAddItemRequestDTO;
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


/**
 * After the start and sign-in, a bag with one product goes through the checkout's screens: the
 * summary's rows open the address form (the typed address is saved), the delivery options (Express
 * picked) and the payments screen's card form (number, name and security code typed, the expiry
 * picked); an unknown promo code is refused and the shop's one taken; the place-order button opens
 * the confirmation with the order's number, and the orders screen lists the order.
 */
public class CheckoutJobTest extends StartedApp {
    @Test
    public void bagBecomesAnOrder() throws InterruptedException {
        MainActivity main = startToHome();
        CheckoutOrderDTO order = openCheckout(main);
        assertEquals(1000, order.getItems().get(0).getProductId());
        CheckoutRepository checkout = CheckoutRepository.getInstance();
        View screen = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).stream()
                .filter(a -> a instanceof CheckoutActivity).findFirst().orElseThrow().getWindow().getDecorView();
        idleUntil(() -> screen.findViewById(R.id.placeOrderButton) != null);

        // Address: the summary's row opens the form, whose fields take the typed address.
        screen.findViewById(R.id.shippingAddress).performClick();
        idleUntil(() -> screen.findViewWithTag("Phone") != null);
        String[][] typed = {{"FirstName", "Sam"}, {"LastName", "Shopper"}, {"AddressLine1", "350 Fifth Avenue"}, {"City", "New York"},
                {"ZipCode", "10118"}, {"Phone", "+12125550100"}};
        for (String[] field : typed) ((FFbInputTextLayout) screen.findViewWithTag(field[0])).getInputTextView().setText(field[1]);
        screen.findViewById(R.id.address_form_cta).performClick();
        idleUntil(() -> screen.findViewById(R.id.address_form_cta) == null);
        assertEquals("Shopper", checkout.getCheckoutOrder().getShippingAddress().getLastName());

        // Delivery: the summary's row opens the options; the second (Express, 25) is picked and saved.
        screen.findViewById(R.id.shippingOptions).performClick();
        idleUntil(() -> all(screen, RadioButton.class).size() == 2);
        all(screen, RadioButton.class).get(1).performClick();
        idleUntil(() -> checkout.getCheckoutOrder().getTotalShippingFee() == 25);
        screen.findViewById(R.id.save_and_continue_button).findViewById(R.id.ffb_loading_button).performClick();
        idleUntil(() -> screen.findViewById(R.id.save_and_continue_button) == null);

        // The promo code field refuses an unknown code and takes the shop's one.
        FFbInputPromoCodeLayout promo = screen.findViewById(R.id.promoCodeLayout);
        promo.getInputTextView().setText("NOPE99");
        promo.getActionButton().performClick();
        idleUntil(() -> promo.findViewById(R.id.ffb_input_layout_description_text).isShown());
        assertNull(checkout.getDetailsFromCheckoutOrder(order.getId()).blockingGet().getPromocode());
        promo.getInputTextView().setText("WELCOME10");
        promo.getActionButton().performClick();
        idleUntil(() -> "WELCOME10".equals(checkout.getCheckoutOrder().getPromocode()));

        // Payment: the summary's row opens the payments screen; its card tab shows the card form.
        screen.findViewById(R.id.paymentMethod).performClick();
        idleUntil(() -> screen.findViewById(R.id.payments_container) != null && ((ViewGroup) screen.findViewById(R.id.payments_container)).getChildCount() > 0);
        ((ViewGroup) screen.findViewById(R.id.payments_container)).getChildAt(0).performClick();
        idleUntil(() -> screen.findViewById(R.id.cardNumber) != null);
        ((FFbInputTextLayout) screen.findViewById(R.id.cardNumber)).getInputTextView().setText("4111111111111111");
        ((FFbInputTextLayout) screen.findViewById(R.id.cardName)).getInputTextView().setText("Sam Shopper");
        ((FFbInputTextLayout) screen.findViewById(R.id.securityCode)).getInputTextView().setText("123");
        pickExpiry(screen);
        screen.findViewById(R.id.payments_save_button).performClick();
        idleUntil(() -> screen.findViewById(R.id.payments_save_button) == null);

        // Place order: the confirmation shows the placed order's number.
        screen.findViewById(R.id.placeOrderButton).performClick();
        idleUntil(() -> screen.findViewById(R.id.ff_order_reference_tv) != null
                && ((TextView) screen.findViewById(R.id.ff_order_reference_tv)).length() > 0);
        String orderId = checkout.getDetailsFromCheckoutOrder(order.getId()).blockingGet().getOrderId();
        assertFalse(orderId.isEmpty());
        assertEquals(orderId, ((TextView) screen.findViewById(R.id.ff_order_reference_tv)).getText().toString());
        // The product's 95 less WELCOME10's 10%, plus Express's 25.
        assertEquals(110.5, checkout.getDetailsFromCheckoutOrder(order.getId()).blockingGet().getGrandTotal(), 0.001);

        // The orders screen lists it among the active orders.
        ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment)).getNavController().navigate(R.id.ordersHostFragment);
        View orders = main.getWindow().getDecorView();
        idleUntil(() -> all(orders, TextView.class).stream().anyMatch(t -> t.getId() == R.id.order_number_value && t.isShown()));
        assertTrue(all(orders, TextView.class).stream().anyMatch(t -> t.getId() == R.id.order_number_value && orderId.contentEquals(t.getText())));
        BagRepository bag = DIFactory.getInstance(BagRepository.class);
        bag.requestBagRefresh(true, false).blockingAwait();
        assertEquals(0, bag.getBag().getItems().size());
    }

    /**
     * Back on the checkout while its container holds a screen that is no checkout screen goes to
     * the activity's usual back handling (here: the screen is popped) instead of back to itself.
     */
    @Test
    public void backOnAPlainScreenIsHandledOnce() throws InterruptedException {
        MainActivity main = startToHome();
        signInAndAddDress();
        Intent toCheckout = new Intent(main, CheckoutActivity.class).putExtra("CHECKOUT_DATA", new BagPresenter().getCheckoutData());
        CheckoutActivity screen = Robolectric.buildActivity(CheckoutActivity.class, toCheckout).setup().get();
        Fragment plain = new Fragment();
        screen.getSupportFragmentManager().beginTransaction().replace(R.id.ff_fragment_container, plain).addToBackStack(null).commit();
        screen.getSupportFragmentManager().executePendingTransactions();
        assertEquals(plain, screen.getSupportFragmentManager().findFragmentById(R.id.ff_fragment_container));

        screen.getOnBackPressedDispatcher().onBackPressed();
        assertNotEquals(plain, screen.getSupportFragmentManager().findFragmentById(R.id.ff_fragment_container));
    }

    /** The steps above up to the summary: sign-in, one product in the bag, the checkout splash, address and delivery. */
    static CheckoutOrderDTO checkoutWithAddressAndDelivery(MainActivity main) throws InterruptedException {
        CheckoutOrderDTO order = openCheckout(main);
        LocalizationRepository localization = DIFactory.getInstance(LocalizationRepository.class);
        // The address form's save (AddEditAddressPresenter), with an address of the shop's country.
        Address address = new Address();
        address.setFirstName("Sam");
        address.setLastName("Shopper");
        address.setAddressLine1("350 Fifth Avenue");
        address.setZipCode("10118");
        address.setPhone("+12125550100");
        address.setCountry(new Country(localization.getCountryId(), localization.getCountryName(), localization.getCountryName(),
                localization.getCountryCode(), "", "", "", null, -1));
        address.setCity(new City(5, "New York", 4, localization.getCountryId()));
        assertTrue(new AddEditAddressPresenter().addAddress(address, true, true, false).blockingFirst());
        CheckoutRepository checkout = CheckoutRepository.getInstance();
        new ShippingOptionsPresenter().setDeliveryBundle(checkout.getDeliveryBundlesOptions(order.getId()).blockingGet().get(0).getId()).blockingAwait();
        return order;
    }

    /**
     * The registered user signs in and puts one product in the bag; the bag screen's hand-over
     * (BagFragment.navigateToCheckout) passes its checkout data to CheckoutActivity, whose splash
     * creates the checkout order.
     */
    static CheckoutOrderDTO openCheckout(MainActivity main) throws InterruptedException {
        signInAndAddDress();
        Intent toCheckout = new Intent(main, CheckoutActivity.class).putExtra("CHECKOUT_DATA", new BagPresenter().getCheckoutData());
        Robolectric.buildActivity(CheckoutActivity.class, toCheckout).setup();
        CheckoutRepository checkout = CheckoutRepository.getInstance();
        for (int i = 0; i < 3000 && checkout.getCheckoutOrder() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (checkout.getCheckoutOrder() == null) Thread.sleep(50);
        }
        assertNotNull("the checkout splash never created the order", checkout.getCheckoutOrder());
        return checkout.getCheckoutOrder();
    }

    /** The registered user signs in and puts one unit of the dress (size S) in the bag. */
    static void signInAndAddDress() {
        DIFactory.getInstance(AuthRepository.class)
                .signIn(new FFUserPasswordParameters("shopper@example.test", "Secret123", null, null, null), false).blockingAwait();
        BagAddItemRequestDTO item = new BagAddItemRequestDTO();
        item.setProductId(1000);
        item.setMerchantId(100);
        item.setSize(2);
        item.setScale(1);
        item.setQuantity(1);
        DIFactory.getInstance(BagRepository.class).addBagItem(null, item).blockingFirst();
    }

    /** Picks the card form's expiry in its picker dialog (the month the picker opens on). */
    static void pickExpiry(View screen) {
        ((FFbInputTextLayout) screen.findViewById(R.id.cardExpiryDate)).getInputTextView().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Runs the main looper (and its clock, which the screens' enter animations need) until the screen shows what is awaited, for a minute at most. */
    static void idleUntil(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 2000 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (!shown.getAsBoolean()) Thread.sleep(25);
        }
        assertTrue(shown.getAsBoolean());
    }

    /** The views of the type under the root, in drawing order. */
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        return found;
    }
}
