/*
 * Copies the fragment's measuredView height into measuredHeight once a global layout pass has run.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.view.View;
import android.view.ViewTreeObserver;

class ProductFragment$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    final ProductFragment this$0;

    final View val$view;

    ProductFragment$1(ProductFragment fragment, View view) {
        super();
        this.this$0 = fragment;
        this.val$view = view;
    }

    public void onGlobalLayout() {
        // Unregistering before the read keeps later passes of this tree from calling it again.
        this.val$view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.this$0.measuredHeight = this.this$0.measuredView.getHeight();
    }
}
