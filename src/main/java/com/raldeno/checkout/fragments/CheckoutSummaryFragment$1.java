/*
 * Listens to the order items bottom sheet of a CheckoutSummaryFragment. Sliding fades that
 * fragment's image strip, and each state change goes through the CheckoutModuleViewAspect tracking
 * advice. onStateChanged builds a join point from the static descriptor prepared at class load. It
 * then hands the advice a CheckoutSummaryFragment$1$AjcClosure1, whose run calls
 * stateChangedAdvice.
 */
package com.raldeno.checkout.fragments;

import androidx.annotation.NonNull;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import android.view.View;

import com.raldeno.checkout.tracking.startcheckoutview.CheckoutModuleViewAspect;
import com.raldeno.checkout.tracking.startcheckoutview.CheckoutModuleViewCollect;
import com.raldeno.checkout.utils.FFMathUtils;
import com.raldeno.core.tracking.TrackParam;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class CheckoutSummaryFragment$1 extends BottomSheetBehavior.BottomSheetCallback {
   /**
    * Built once in the static block; each onStateChanged call pairs it with the current callback
    * and arguments through Factory.makeJP.
    */
   private static JoinPoint.StaticPart stateChangedStaticPart = null;

   /**
    * Owner whose summaryItemsView onSlide fades; it is read on every slide, so the fragment's view
    * setup must have assigned that view first.
    */
   final CheckoutSummaryFragment fragment;

   static {
      initStaticParts();
   }

   private static void initStaticParts() {
      Factory factory = new Factory("CheckoutSummaryFragment.java", CheckoutSummaryFragment$1.class);
      stateChangedStaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onStateChanged",
            "com.raldeno.checkout.fragments.CheckoutSummaryFragment$1", "android.view.View:int",
            "bottomSheet:newState", "", "void"), 330);
   }

   CheckoutSummaryFragment$1(CheckoutSummaryFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   @CheckoutModuleViewCollect({"Order Summary"})
   public void onStateChanged(@NonNull View bottomSheet, @TrackParam("orderSummaryState") int newState) {
      try {
         // The new state is boxed twice: once as a join point argument and once in the closure's
         // state array, where CheckoutSummaryFragment$1$AjcClosure1 unboxes it from index 2.
         JoinPoint point = Factory.makeJP(stateChangedStaticPart, this, this, bottomSheet, Conversions.intObject(newState));
         CheckoutModuleViewAspect aspect = CheckoutModuleViewAspect.aspectOf();
         Object[] state = new Object[]{this, bottomSheet, Conversions.intObject(newState), point};
         aspect.checkoutModuleViewCollectEventAdvice(new CheckoutSummaryFragment$1$AjcClosure1(state)
               .linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }
   }

   @Override
   public void onSlide(@NonNull View bottomSheet, float slideOffset) {
      // Offsets are clamped to 0..1 before use. Collapsed (0) keeps the strip opaque, fully
      // expanded (1) makes it transparent, and halfway (0.5) gives alpha 0.5. Negative offsets
      // count as 0.
      slideOffset = FFMathUtils.clamp(slideOffset, 0.0F, 1.0F);
      this.fragment.summaryItemsView.setAlpha(1.0F - slideOffset);
   }

   // The state change is only tracked, nothing else is done
   static final void stateChangedAdvice(CheckoutSummaryFragment$1 callback, View bottomSheet, int newState, JoinPoint point) {
   }

   // Rethrows any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to the type variable is erased, so the original throwable leaves unchanged
      // whether checked or not; the RuntimeException return type only lets callers write throw
      // rethrow(t).
      throw (T) thrown;
   }
}
