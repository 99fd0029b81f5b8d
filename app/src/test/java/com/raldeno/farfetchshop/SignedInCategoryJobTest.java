package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;

import com.raldeno.data.managers.CategoryTreeManager;
import com.raldeno.data.model.categories.CategoryTree;
import com.raldeno.data.model.search.FFFilterValue;
import com.raldeno.domainmodels.category.Category;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.listing.ProductsListFragment;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * Signed in on the sign-in screen (whose sign-in reloads the category tree from the search's category facet),
 * the Shop tab's Categories > Women > Dresses lists only the dresses: the listing's query keeps the category.
 */
public class SignedInCategoryJobTest extends StartedApp {
    @Test
    public void signedInCategoryListsOnlyItsProducts() throws InterruptedException {
        MainActivity main = startToHome();
        CategoryTree guestTree = CategoryTreeManager.INSTANCE.getCategoryTree();
        SignInJobTest.signInOn(SignInJobTest.tapSignIn(main).intent);
        ListingJobTest.idleUntil(() -> CategoryTreeManager.INSTANCE.getCategoryTree() != guestTree);

        ProductsListFragment dresses = ListingJobTest.openCategoryListing(main, "Dresses");
        // shop.json's full-price dresses (category 10).
        assertEquals(List.of(1000, 1002, 1003, 1025), ListingJobTest.listed(dresses).stream().sorted().collect(Collectors.toList()));
        // The query names the category and its department, Women.
        assertEquals(List.of(10, 141258), dresses.getDataSource().currentSearchQuery.getCategories().stream().map(FFFilterValue::getValue).collect(Collectors.toList()));
    }

    /** A category's ancestor at a depth counts from the top level: Women > Clothing > Dresses gives Women at depth 0, Clothing at 1, Dresses itself at 2. */
    @Test
    public void parentByDepthCountsFromTheTopLevel() {
        CategoryTree tree = new CategoryTree(null, "Categories", List.of(
                new Category(141258, "Women", 0, null),
                new Category(135967, "Clothing", 141258, null),
                new Category(10, "Dresses", 135967, null)));
        assertEquals(Integer.valueOf(141258), tree.fetchParentCategoryByDepth(10, 0));
        assertEquals(Integer.valueOf(135967), tree.fetchParentCategoryByDepth(10, 1));
        assertEquals(Integer.valueOf(10), tree.fetchParentCategoryByDepth(10, 2));
    }
}
