package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;

import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.repositories.bag.BagRepository;
import com.raldeno.sdk.models.checkout.BagAddItemRequestDTO;

import org.junit.Test;


/** After the start, the guest's bag (the app's BagRepository) takes a product and the stand-in keeps it. */
public class BagJobTest extends StartedApp {
    @Test
    public void guestBagTakesAProduct() throws InterruptedException {
        startToHome();
        BagRepository bag = DIFactory.getInstance(BagRepository.class);
        BagAddItemRequestDTO request = new BagAddItemRequestDTO();
        request.setProductId(1000);
        request.setMerchantId(100);
        request.setSize(2);
        request.setScale(1);
        request.setQuantity(2);
        assertEquals(1000, bag.addBagItem(null, request).blockingFirst().getProductId());

        bag.requestBagRefresh(true, false).blockingAwait();
        assertEquals(1, bag.getBag().getItems().size());
        assertEquals(2, bag.getBag().getItems().get(0).getQuantity());
    }
}
