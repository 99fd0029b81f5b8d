package androidx.viewpager.widget;

import android.view.View;

import androidx.annotation.Nullable;

/** Which child of a ViewPager shows which adapter position; the pager keeps this to its own package. */
public final class ViewPagerPages {

    private ViewPagerPages() {
    }

    /** The child showing the pager's current item, or null when that page is not built. */
    @Nullable
    public static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            ViewPager.ItemInfo info = pager.infoForChild(child);
            if (info != null && info.position == pager.getCurrentItem()) {
                return child;
            }
        }
        return null;
    }
}
