package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldeno.auth.params.FFUserPasswordParameters;
import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository;
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository;
import com.raldeno.checkout.domain.domainmodels.address.Address;
import com.raldeno.checkout.domain.domainmodels.address.City;
import com.raldeno.checkout.domain.domainmodels.address.Country;
import com.raldeno.checkout.ui.addresses.AddEditAddressPresenter;
import com.raldeno.checkout.ui.delivery.ShippingOptionsPresenter;
import com.raldeno.checkout.ui.splash.CheckoutSplashPresenter;
import com.raldeno.checkout.utils.CheckoutHelper;
import com.raldeno.checkout.utils.CheckoutUtils;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.common.rx.OrderRx;
import com.raldeno.data.managers.LocalizationRepository;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.data.repositories.bag.BagRepository;
import com.raldeno.data.repositories.user.UserRepository;
import com.raldeno.domainmodels.user.User;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.paymentsapi.models.instruments.Instruments;
import com.raldeno.paymentsapi.models.instruments.InstrumentsAmounts;
import com.raldeno.sdk.models.checkout.BagAddItemRequestDTO;
import com.raldeno.sdk.models.checkout.ChargeOrderResponseDTO;
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO;
import com.raldeno.sdk.models.checkout.DeliveryBundleDTO;
import com.raldeno.sdk.models.checkout.Status;
import com.raldeno.sdk.models.order.OrderDTO;

import java.util.List;

import org.junit.Test;


/**
 * After the start and sign-in, a bag with one product goes through the checkout's own steps (splash:
 * create the checkout order; address form: add the shipping address; delivery: pick a bundle; and
 * the summary's data calls: payment instrument, charge) and the stand-in keeps the order.
 */
public class CheckoutJobTest extends StartedApp {
    @Test
    public void bagBecomesAnOrder() throws InterruptedException {
        MainActivity main = startToHome();
        // The registered user checks out.
        DIFactory.getInstance(AuthRepository.class)
                .signIn(new FFUserPasswordParameters("shopper@example.test", "Secret123", null, null, null), false).blockingAwait();
        BagRepository bag = DIFactory.getInstance(BagRepository.class);
        BagAddItemRequestDTO item = new BagAddItemRequestDTO();
        item.setProductId(1000);
        item.setMerchantId(100);
        item.setSize(2);
        item.setScale(1);
        item.setQuantity(1);
        bag.addBagItem(null, item).blockingFirst();

        // The hand-over the checkout activity does from the bag's data (BaseCheckoutActivity is not in the build).
        UserRepository users = DIFactory.getInstance(UserRepository.class);
        User user = users.requireUser();
        LocalizationRepository localization = DIFactory.getInstance(LocalizationRepository.class);
        com.raldeno.checkout.data.repositories.user.UserRepository.getInstance()
                .setData(user.getId(), user.getBagId(), user.getEmail(), localization.getCountryId(), null);
        LocalizationData.init(localization.getCountryId(), localization.getCountryCode(), localization.getCountryName(),
                localization.getCurrencyCode(), localization.getCurrencyCulture(), localization.getAppLanguage(), false);
        CheckoutHelper.getInstance().setAdvertisingId(users.getCorrelationID());

        CheckoutOrderDTO order = new CheckoutSplashPresenter().createCheckoutOrderInParallel(main, user.getBagId(), null).blockingGet();
        assertEquals(1, order.getItems().size());
        assertEquals(1000, order.getItems().get(0).getProductId());

        Address address = new Address();
        address.setFirstName("Sam");
        address.setLastName("Shopper");
        address.setAddressLine1("1 Rua Augusta");
        address.setZipCode("1100-048");
        address.setPhone("+351000000000");
        address.setCountry(new Country(localization.getCountryId(), localization.getCountryName(), localization.getCountryName(),
                localization.getCountryCode(), "", "", "", null, -1));
        address.setCity(new City(1, "Lisboa", 1, localization.getCountryId()));
        assertTrue(new AddEditAddressPresenter().addAddress(address, true, true, false).blockingFirst());

        CheckoutRepository checkout = CheckoutRepository.getInstance();
        List<DeliveryBundleDTO> bundles = checkout.getDeliveryBundlesOptions(order.getId()).blockingGet();
        new ShippingOptionsPresenter().setDeliveryBundle(bundles.get(0).getId()).blockingAwait();

        // The summary's placeOrder data calls (CheckoutSummaryPresenter is not in the build): instrument, then charge.
        CheckoutOrderDTO toPay = checkout.getDetailsFromCheckoutOrder(order.getId()).blockingGet();
        assertEquals(105.0, toPay.getGrandTotal(), 0.001);
        PaymentsRepository.getInstance().createInstrument(toPay.getPaymentIntentId(), new Instruments.Builder()
                .setMethod("PayPal").setAmounts(List.of(new InstrumentsAmounts(toPay.getGrandTotal()))).build()).blockingAwait();
        ChargeOrderResponseDTO charge = checkout.chargeOrder(order.getId(), CheckoutUtils.INSTANCE.createChargeOrderRequest()).blockingGet();
        assertEquals(Status.Completed, charge.getStatus());

        String orderId = checkout.getDetailsFromCheckoutOrder(order.getId()).blockingGet().getOrderId();
        OrderDTO placed = OrderRx.getOrderDetailById(orderId).blockingFirst();
        assertEquals(order.getId(), placed.getCheckoutOrderId());
        assertEquals(105.0, placed.getGrandTotal(), 0.001);
        assertEquals("Sam", placed.getShippingAddress().getFirstName());
        bag.requestBagRefresh(true, false).blockingAwait();
        assertEquals(0, bag.getBag().getItems().size());
    }
}
