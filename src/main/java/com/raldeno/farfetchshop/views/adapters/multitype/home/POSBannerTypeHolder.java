/*
 * Plugs point-of-sale banners into the multi-type home adapter: isViewType claims any FFPOSBanner
 * item, onCreateViewHolder inflates the banner layout into a VH, and onBindViewHolder hands the
 * item to VH.bind, which sets title, color and a click handler. Clicks go to the listener supplied
 * at construction.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.utils.ViewUtils;
import com.raldeno.farfetchshop.views.adapters.FFMultiTypeAdapter;
import com.raldeno.farfetchshop.views.adapters.multitype.FFMultiTypeHolder;
import com.raldeno.home.domain.models.FFPOSBanner;

public class POSBannerTypeHolder extends FFMultiTypeHolder<POSBannerTypeHolder.VH, FFPOSBanner> {
    private final OnHomeUnitClickListener clickListener;

    public POSBannerTypeHolder(OnHomeUnitClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean isViewType(Object item) {
        return item instanceof FFPOSBanner;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.typeholder_pos_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(FFPOSBanner item, VH h) {
        h.bind(item);
    }

    class VH extends FFMultiTypeAdapter.VH {
        TextView titleView;

        VH(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.pos_banner_text);
        }

        public void bind(final FFPOSBanner item) {
            titleView.setText(item.getTitle());
            ViewUtils.setTextColor(titleView, item.getTitleSubtitleColor(), R.color.ff_black);

            // A fresh listener per bind captures the current item, so a reused holder reports the
            // banner it now shows.
            itemView.setOnClickListener(v -> handleClick(item, v));
        }

        private void handleClick(FFPOSBanner posBanner, View v) {
            // The position is read at click time, not bind time, so it reflects moves made since
            // binding.
            clickListener.onUnitClick(posBanner, getAdapterPosition());
        }
    }
}
