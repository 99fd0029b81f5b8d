/*
 * Runs the splash account fragment's entrance animation once, just before its root view is first
 * drawn, when layout has already given the buttons their positions.
 */
package com.raldeno.farfetchshop.fragments.onboarding;

import android.view.View;
import android.view.ViewTreeObserver;

class SplashAccountFragment$1 implements ViewTreeObserver.OnPreDrawListener {
    
    final SplashAccountFragment this$0;
    
    final View val$view;
    
    SplashAccountFragment$1(final SplashAccountFragment this$0, final View val$view) {
        this.this$0 = this$0;
        this.val$view = val$view;
    }
    
    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public boolean onPreDraw() {
        // Unregistering first makes this fire only once, and returning true lets the pending frame
        // draw.
        this.val$view.getViewTreeObserver().removeOnPreDrawListener(this);
        this.this$0.startEntranceAnimation();
        return true;
    }
}
