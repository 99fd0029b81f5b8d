package com.raldeno.farfetchshop.fragments.products;

import androidx.viewpager.widget.ViewPager;

class ProductFragment$2 implements ViewPager.OnPageChangeListener {
    final ProductFragment this$0;

    ProductFragment$2(ProductFragment fragment) {
        super();
        this.this$0 = fragment;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Mirrors the pager's selected position onto imagesIndicator. A null indicator is skipped, so
     * the selection is not recorded anywhere.
     */
    public void onPageSelected(int position) {
        if(this.this$0.imagesIndicator != null) {
            this.this$0.imagesIndicator.setSelectedPage(position);
        }
    }
}
