/*
 * Asks CategoryContentAdapter for a holder for the range collection layout and checks that it is a
 * RangeCollectionVH. The layout resource id is passed as the view type.
 */
package com.raldeno.categoryslice.adapters;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.ContextThemeWrapper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldeno.categoryslice.R;
import com.raldeno.categoryslice.common.CategoryPageActions;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The category page's content list makes a row of each widget's layout, the range collection's among them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CategoryContentRulesTest {
    @Test
    public void rangeCollectionGetsItsOwnRow() {
        // A dynamic proxy implements CategoryPageActions, answering every call with null, so the
        // adapter can be constructed.
        CategoryPageActions actions = (CategoryPageActions) Proxy.newProxyInstance(CategoryPageActions.class.getClassLoader(),
                new Class<?>[]{CategoryPageActions.class}, (proxy, method, args) -> null);
        // The parent is a RecyclerView under the app theme, since onCreateViewHolder is given it
        // as the parent for the row.
        RecyclerView list = new RecyclerView(new ContextThemeWrapper(Robolectric.buildActivity(Activity.class).setup().get(),
                com.raldeno.farfetchshop.R.style.Theme_App));
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        // The layout id is the view type argument, so the adapter chooses the holder class from
        // it.
        CategoryViewHolder row = new CategoryContentAdapter(actions).onCreateViewHolder(list, R.layout.list_item_range_collection);
        // The holder's class name is the failure message.
        assertTrue(row.getClass().getName(), row instanceof RangeCollectionVH);
    }
}
