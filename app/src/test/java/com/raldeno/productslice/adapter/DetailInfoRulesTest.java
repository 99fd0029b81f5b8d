/*
 * Inflates the product page's details row, binds it to an offline product page view model, and
 * clicks the size guide button. It idles the main looper so any posted work runs. It then checks
 * that the page's dismiss event is still null, meaning the click did not ask the page to close.
 */
package com.raldeno.productslice.adapter;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;

import com.raldeno.pandakit.favourite.FavouriteBrandsRepository;
import com.raldeno.pandakit.favourite.FavouriteBrandsSharedViewModel;
import com.raldeno.productslice.databinding.ListItemDetailInfoBinding;
import com.raldeno.productslice.model.DetailIntoUiModel;
import com.raldeno.productslice.viewmodel.ProductDetailRulesTest;
import com.raldeno.productslice.viewmodel.ProductDetailViewModel;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The product details section of the product page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DetailInfoRulesTest {
    /** The size guide button asks for the size guide; it does not close the page. */
    @Test
    public void sizeGuideButtonDoesNotCloseThePage() {
        // Reuses the page whose product and size guide services throw on every call, so no network
        // is needed.
        ProductDetailViewModel page = ProductDetailRulesTest.offlinePage();
        ListItemDetailInfoBinding binding = ListItemDetailInfoBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        // Binding hands the holder the page view model, so the button's click reaches that model.
        new PDPViewHolder.DetailInfoViewHolder(binding).bind(
                new DetailIntoUiModel("1001", "Midi dress", null, null, Collections.emptyList(), null, "Size guide"),
                page, new FavouriteBrandsSharedViewModel(new FavouriteBrandsRepository()));
        binding.btnShowSizeGuide.performClick();
        // Lets any work the click posted to the main thread run before the dismiss event is read.
        shadowOf(Looper.getMainLooper()).idle();
        // A null dismiss event means nothing asked the page to close.
        assertNull("the size guide button closed the page", page.getDismissEvent().getValue());
    }
}
