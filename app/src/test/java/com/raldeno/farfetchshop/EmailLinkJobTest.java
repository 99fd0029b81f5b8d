package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import com.raldeno.farfetchshop.deeplink.resolvers.links.FFLinkResolver;
import com.raldeno.farfetchshop.deeplink.results.NoNavigation;
import com.raldeno.farfetchshop.deeplink.results.PDPNavigation;

import org.junit.Test;

/** E-mail links delivered to StartActivity: the splash's EmailLinkResolver asks the e-mail link service (the stand-in) for the link's target and MainActivity opens it. */
public class EmailLinkJobTest extends StartedApp {

    /** A tracked e-mail link carrying a product page's web link opens that shop.json product. */
    @Test
    public void emailLinkOpensItsProduct() throws InterruptedException {
        String target = Uri.encode("https://www.shop.example/shopping/women/shirt-dress-item-1003.aspx");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://email.store.example/pub/acc?_ri_=" + target + "&_ei_=E1"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        NavBackStackEntry entry = ((NavHostFragment) startWith(link).getSupportFragmentManager().findFragmentById(R.id.navHostFragment))
                .getNavController().getCurrentBackStackEntry();
        assertEquals(R.id.productFragment, entry.getDestination().getId());
        assertEquals(1003, entry.getArguments().getInt("productID"));
    }

    /** OneLink links as the splash resolves them: the target is deep_link_value, else af_dp; a OneLink without one is refused. */
    @Test
    public void oneLinkTakesItsTargetOrIsRefused() {
        FFLinkResolver links = new FFLinkResolver();
        String p1002 = Uri.encode("https://www.shop.example/shopping/women/slip-dress-item-1002.aspx");
        String p1003 = Uri.encode("https://www.shop.example/shopping/women/shirt-dress-item-1003.aspx");
        String oneLink = "https://shop.onelink.example/aBcD?af_dp=";
        assertEquals(1002, ((PDPNavigation) links.resolveLinkSync(Uri.parse(oneLink + p1002), false)).getProductId());
        assertEquals(1003, ((PDPNavigation) links.resolveLinkSync(Uri.parse(oneLink + p1002 + "&deep_link_value=" + p1003), false)).getProductId());
        assertEquals(1002, ((PDPNavigation) links.resolveLinkSync(Uri.parse(oneLink + p1002 + "&deep_link_value="), false)).getProductId());
        assertTrue(links.resolveLinkSync(Uri.parse("https://shop.onelink.example/aBcD?pid=email"), false) instanceof NoNavigation);
    }
}
