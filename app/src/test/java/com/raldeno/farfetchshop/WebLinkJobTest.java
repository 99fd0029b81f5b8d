package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.data.repositories.configuration.ConfigurationRepository;
import com.raldeno.farfetchshop.deeplink.resolvers.links.universal.DesignerUniversalLinkResolver;
import com.raldeno.farfetchshop.deeplink.results.DesignerNavigation;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.start.StartActivity;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Links and push taps Android hands to StartActivity, resolved by the splash and opened by MainActivity. */
public class WebLinkJobTest extends StartedApp {

    /** Starts the app with the intent as Android delivers it and returns MainActivity's nav controller after the hand-over. */
    private static NavController open(Intent intent) throws InterruptedException {
        MainActivity main = startWith(intent);
        return ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment)).getNavController();
    }

    private static Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
    }

    /**
     * Web links of www.shop.example (a product page with its store, a listing page whose category
     * the content routes name) and an AppsFlyer smart-banner link wrapping a product link, and a
     * Responsys android-app link: each opens that shop.json product or category in MainActivity.
     */
    @Test
    public void webAttributionAndAppLinksOpenTheirScreens() throws InterruptedException {
        NavBackStackEntry web = open(view("https://www.shop.example/shopping/women/midi-dress-item-1001.aspx?storeid=101")).getCurrentBackStackEntry();
        assertEquals(R.id.productFragment, web.getDestination().getId());
        assertEquals(1001, web.getArguments().getInt("productID"));
        assertEquals(101, web.getArguments().getInt("merchantID"));

        NavBackStackEntry list = open(view("https://www.shop.example/shopping/women/dresses")).getCurrentBackStackEntry();
        assertEquals(R.id.productsListFragment, list.getDestination().getId());
        FFSearchQuery query = (FFSearchQuery) list.getArguments().get("query");
        assertTrue(query.getFilterValues("categories").stream().anyMatch(v -> v.getValue() == 10 && v.isSelected()));

        String wrapped = Uri.encode("https://www.shop.example/shopping/women/slip-dress-item-1002.aspx");
        NavBackStackEntry banner = open(view("https://www.shop.example/app.smb?deep_link_value=" + wrapped)).getCurrentBackStackEntry();
        assertEquals(R.id.productFragment, banner.getDestination().getId());
        assertEquals(1002, banner.getArguments().getInt("productID"));

        NavBackStackEntry app = open(view("android-app://com.raldeno.shop/deeplink/productdetail/1000")).getCurrentBackStackEntry();
        assertEquals(R.id.productFragment, app.getDestination().getId());
        assertEquals(1000, app.getArguments().getInt("productID"));
    }

    /** A tapped push (the NOTIFICATIONPRESSED intent EvdeNor's launcher sends) opens the product its payload names. */
    @Test
    public void pushTapOpensItsProduct() throws InterruptedException {
        Intent tap = new Intent(RuntimeEnvironment.getApplication().getPackageName() + ".NOTIFICATIONPRESSED")
                .putExtra("deep_link", "product_detail").putExtra("product_id", "1001");
        NavBackStackEntry push = open(tap).getCurrentBackStackEntry();
        assertEquals(R.id.productFragment, push.getDestination().getId());
        assertEquals(1001, push.getArguments().getInt("productID"));
    }

    /** The designers web link without a department segment (www.shop.example/designers) opens the designers of the app's department. */
    @Test
    public void designersLinkWithoutDepartmentOpensTheDesigners() {
        ConfigurationRepository config = (ConfigurationRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ConfigurationRepository.class}, (p, m, a) -> null);
        DesignerNavigation designers = (DesignerNavigation) new DesignerUniversalLinkResolver(config)
                .resolve("test", Uri.parse("https://www.shop.example/designers"), 141258, true).blockingGet();
        assertEquals(141258, designers.getDepartment());
    }
}
