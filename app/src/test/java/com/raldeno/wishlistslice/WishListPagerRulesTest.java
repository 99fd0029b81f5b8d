/*
 * Sets AppKit up with the test application, creates one page view holder from
 * WishListViewPagerAdapter, binds the same page to it twice and counts the item decorations on
 * that page's wish list recycler.
 */
package com.raldeno.wishlistslice;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import com.raldeno.appkit.common.AppConfigurable;
import com.raldeno.appkit.common.AppKit;
import com.raldeno.appkit.ui.recycleview.BaseViewHolder;
import com.raldeno.wishlistslice.fragments.WishListPageAdapter;
import com.raldeno.wishlistslice.fragments.WishListViewPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The wish list pager's pages (WishListViewPagerAdapter): a page's grid keeps one gap decoration however often it is bound. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WishListPagerRulesTest {

    @Test
    public void aReboundPageKeepsOneGapDecoration() {
        Application app = RuntimeEnvironment.getApplication();
        // AppKit gets the application context and a version before any view holder is created.
        AppKit.INSTANCE.setup(new AppConfigurable() {
            @Override public Context getContext() { return app; }
            @Override public String getAppVersion() { return "1"; }
        });
        WishListViewPagerAdapter pager = new WishListViewPagerAdapter();
        // A bare FrameLayout serves as the parent, with view type 0.
        BaseViewHolder<WishListPageAdapter> holder = pager.onCreateViewHolder(new FrameLayout(app), 0);
        WishListPageAdapter page = new WishListPageAdapter(null);
        holder.bind(holder.itemView, page, 0);
        // The second bind of the same holder is the one that must not add another decoration.
        holder.bind(holder.itemView, page, 0);
        // The cast reaches the page holder's binding, which the generic BaseViewHolder type does
        // not expose; it throws ClassCastException if the adapter created another holder type.
        WishListViewPagerAdapter.WishListPageAdaptorProvider.WishListPageAdapterVH pageHolder =
                (WishListViewPagerAdapter.WishListPageAdaptorProvider.WishListPageAdapterVH) holder;
        // Exactly one decoration after two binds, not two.
        assertEquals(1, pageHolder.getBinder().wishListRecycler.getItemDecorationCount());
    }
}
