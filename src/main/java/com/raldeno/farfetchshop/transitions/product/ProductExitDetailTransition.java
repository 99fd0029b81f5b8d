/*
 * Reverses the detail entry: when the detail fragment disappears, it shrinks to the size of the
 * list image it came from and moves along an arc to that image's position. It also fades out and
 * pushes the add-to-bag button down, all in 400 ms. The source image's screen position and bounds
 * are read in the constructor, and the leaving view's window position is read when onDisappear
 * runs. The detail image is first copied back into the source image, so the list shows the same
 * picture.
 */
package com.raldeno.farfetchshop.transitions.product;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.RectF;
import android.support.transition.ArcMotion;
import android.support.transition.TransitionValues;
import android.support.transition.Visibility;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.raldeno.branding.FFbToolbar;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.views.ff.images.FFBlendImageView;

public class ProductExitDetailTransition extends Visibility {

    private final ImageView sourceImage;
    private final RectF sourceBounds;
    private final int[] screenLocation = new int[2];
    private final int[] windowLocation = new int[2];

    public ProductExitDetailTransition(ImageView sourceImage) {
        addTarget(R.id.ff_parent_fragment);
        excludeTarget(FFbToolbar.class, true);
        sourceImage.getLocationOnScreen(screenLocation);
        sourceBounds = new RectF(sourceImage.getLeft(),  sourceImage.getTop(), sourceImage.getRight(), sourceImage.getBottom() );
        this.sourceImage =  sourceImage;
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        if (startValues == null || view == null) {
            return null;
        }
        // The leaving view's window position is subtracted from the source's screen position,
        // which gives a translation relative to where the view is drawn.
        view.getLocationInWindow(windowLocation);

        FFBlendImageView ffBlendImageView = (FFBlendImageView)view.findViewById(R.id.transition_placeholder_view);
        if (ffBlendImageView != null && ffBlendImageView.getDrawable() != null) {
            sourceImage.setImageDrawable(ffBlendImageView.getDrawable());
            sourceImage.invalidate();
        }
        // Unlike the entry transition, the scale is relative to the whole leaving view, and the
        // centre offset uses the view's own size. For example, 200/800 gives 0.25 and a 300 px
        // pull-back on an 800 px view.
        float newWidth = sourceBounds.width() / view.getWidth();
        float newHeight =  sourceBounds.height() / view.getHeight();
        float translateX = screenLocation[0] - windowLocation[0] - (1-newWidth)*view.getWidth()/2;
        float translateY = screenLocation[1] - windowLocation[1] - (1-newHeight)*view.getHeight()/2;

        ArcMotion arcMotion = new ArcMotion();
        ObjectAnimator motion = ObjectAnimator.ofFloat( view,
                View.TRANSLATION_X,
                View.TRANSLATION_Y,
                arcMotion.getPath(0, 0, translateX, translateY));

        ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder( view,
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, newWidth),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, newHeight) );

        Animator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1.f, 0.f);

        View addToBagButtonLayout = view.findViewById(R.id.add_to_bag_button_layout);
        // Without the button layout no animator is returned at all, so the fragment leaves without
        // the scale, move or fade.
        if (addToBagButtonLayout == null) return null;

        Animator addToBagButtonHide = ObjectAnimator.ofFloat(addToBagButtonLayout, "translationY", addToBagButtonLayout.getBottom());

        AnimatorSet set = new AnimatorSet();
        set.playTogether(addToBagButtonHide, scaleDown, motion, fadeOut);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(400);

        return set;
    }
}
