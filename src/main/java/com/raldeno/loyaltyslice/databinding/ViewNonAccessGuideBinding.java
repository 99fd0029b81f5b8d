/*
 * Binds view_non_access_guide: a LinearLayout holding a ViewPager2, an Indicator, and guide title
 * and info texts. inflate builds the tree and passes it to bind. bind looks up each view with
 * findViewById, which also matches the root itself, and throws a NullPointerException for the
 * first one missing. Each check builds that message from its own id.
 */
package com.raldeno.loyaltyslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.raldeno.appkit.ui.viewpager.indicator.Indicator;
import com.raldeno.loyaltyslice.R;

/** View binding of view_non_access_guide.xml. */
public final class ViewNonAccessGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Indicator is a view type from the appkit library; only its reference is stored here.
     */
    @NonNull
    public final Indicator indicator;
    @NonNull
    public final TextView tvGuideInfo;
    @NonNull
    public final TextView tvGuideTitle;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, so every instance comes from bind with all references already checked non-null.
     */
    private ViewNonAccessGuideBinding(@NonNull LinearLayout rootView, @NonNull Indicator indicator, @NonNull TextView tvGuideInfo, @NonNull TextView tvGuideTitle, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.tvGuideInfo = tvGuideInfo;
        this.tvGuideTitle = tvGuideTitle;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNonAccessGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout params only; the root is added to it when attachToParent is true.
     */
    @NonNull
    public static ViewNonAccessGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_non_access_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run in the order indicator, tv_guide_info, tv_guide_title, view_pager; the first
     * missing view ends bind with its resource name in the message.
     */
    @NonNull
    public static ViewNonAccessGuideBinding bind(@NonNull View rootView) {
        Indicator indicator = rootView.findViewById(R.id.indicator);
        if (indicator == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.indicator)));
        }
        TextView tvGuideInfo = rootView.findViewById(R.id.tv_guide_info);
        if (tvGuideInfo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_guide_info)));
        }
        TextView tvGuideTitle = rootView.findViewById(R.id.tv_guide_title);
        if (tvGuideTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_guide_title)));
        }
        ViewPager2 viewPager = rootView.findViewById(R.id.view_pager);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.view_pager)));
        }
        // The cast requires a LinearLayout root and throws ClassCastException otherwise.
        return new ViewNonAccessGuideBinding((LinearLayout) rootView, indicator, tvGuideInfo, tvGuideTitle, viewPager);
    }
}
