package com.raldeno.categoryslice.viewmodel;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.raldeno.appservice.common.RepositoriesKt;
import com.raldeno.appservice.models.GenderType;
import com.raldeno.farfetchshop.AppServiceRoundTripTest;
import com.raldeno.farfetchshop.environment.ENV;
import com.raldeno.pandakit.content.ContentRepository;
import com.raldeno.pandakit.repos.BrandRepository;
import com.raldeno.pandakit.repos.CategoryRepository;
import com.raldeno.pandakit.repos.PreferenceRepository;
import com.raldeno.pandakit.repos.RecommendationRepository;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.ShopServer;

/** The category screen's gender pages share one CategoryViewModel, whose pages may already be loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CategoryPageRulesTest {
    /** A gender page opened after the shared pages loaded builds its contents from them at once. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void pageBuiltAfterTheSharedPagesLoadedStartsWithTheirContents() throws Exception {
        // The shared model starts its load at once; it goes to the stand-in.
        ShopServer server = ShopServer.start();
        System.setProperty(ENV.BASE_URL_PROPERTY, server.baseUrl());
        try {
            AppServiceRoundTripTest.connectAppServices();
            CategoryViewModel shared = new CategoryViewModel(RepositoriesKt.getAccountRepo(), new ContentRepository(),
                    new BrandRepository(), new PreferenceRepository());
            // The shared pages as a finished load leaves them: the man's page without tabs.
            ((MutableLiveData) shared.getCategoryPages()).setValue(Collections.singletonMap(GenderType.MAN, Collections.emptyList()));

            CategoryPageViewModel page = new CategoryPageViewModel(GenderType.MAN, shared, RepositoriesKt.getAccountRepo(),
                    shared.getPreferenceRepository(), new RecommendationRepository(), new CategoryRepository(), 1);

            assertEquals(Collections.emptyList(), page.getPageContents().getValue());
            assertEquals(Boolean.FALSE, page.getShouldScrollToTop().getValue());
        } finally {
            server.close();
            System.clearProperty(ENV.BASE_URL_PROPERTY);
        }
    }
}
