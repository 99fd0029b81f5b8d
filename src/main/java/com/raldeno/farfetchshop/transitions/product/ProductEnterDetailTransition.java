/*
 * Animates the product detail fragment in from the position and size of a source list image. The
 * constructor records the image's screen position and bounds. When the fragment appears, onAppear
 * copies the image into the detail placeholder and shrinks the detail content to the image's size.
 * It then grows the content back while moving the fragment along an arc to its resting place and
 * fading it in. Disappearing views get no animator, and resetSharedView lets a caller put a
 * drawable back into the source image.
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
import android.widget.RelativeLayout;

import com.raldeno.branding.FFbToolbar;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.views.ff.images.FFBlendImageView;

public class ProductEnterDetailTransition extends Visibility {

    private final ImageView sourceImage;
    private final RectF sourceBounds;
    /**
     * Filled once in the constructor, so the transition must be created while the source image
     * sits where the animation should start.
     */
    private final int[] screenLocation = new int[2];
    private final int[] windowLocation = new int[2];

    public ProductEnterDetailTransition(ImageView sourceImage) {
        addTarget(R.id.ff_parent_fragment);
        excludeTarget(FFbToolbar.class, true);
        sourceImage.getLocationOnScreen(screenLocation);
        sourceBounds = new RectF(sourceImage.getLeft(),  sourceImage.getTop(), sourceImage.getRight(), sourceImage.getBottom() );
        this.sourceImage =  sourceImage;
    }

    public void resetSharedView(android.graphics.drawable.Drawable image) {
        sourceImage.setImageDrawable(image);
        sourceImage.invalidate();
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        if (endValues == null || view == null) {
            return null;
        }
        FFBlendImageView ffBlendImageView = (FFBlendImageView)view.findViewById(R.id.transition_placeholder_view);
        RelativeLayout parallaxContent = (RelativeLayout) view.findViewById(R.id.parallax_content);
        if (ffBlendImageView == null || parallaxContent == null) {
            return null;
        }

        if (sourceImage.getDrawable() != null)
            ffBlendImageView.setImageDrawable(sourceImage.getDrawable());
        // The scale factors map the placeholder onto the source image and are animated back up to
        // 1.0. For example, a 200 px wide image and an 800 px wide placeholder give 0.25.
        float newWidth = sourceBounds.width() / ffBlendImageView.getWidth();
        float newHeight =  sourceBounds.height() / ffBlendImageView.getHeight();
        // Shifts the scaled content so its shrunk centre lands on the source. With screen x 100,
        // scale 0.25 and 800 px wide content, 100 - windowLocation[0] - 0.75*800/2 gives -200 when
        // windowLocation[0] is zero.
        float translateX = screenLocation[0] - windowLocation[0] - (1-newWidth) * parallaxContent.getWidth()/2;
        float translateY = screenLocation[1] - windowLocation[1] - (1-newHeight) * parallaxContent.getHeight()/2;

        ObjectAnimator scaleUp = ObjectAnimator.ofPropertyValuesHolder( parallaxContent,
                PropertyValuesHolder.ofFloat("scaleX", newWidth, 1.0F),
                PropertyValuesHolder.ofFloat("scaleY", newHeight, 1.0F) );

        Animator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0.f, 1.f);

        ArcMotion arcMotion = new ArcMotion();
        ObjectAnimator motion = ObjectAnimator.ofFloat( view,
                View.TRANSLATION_X,
                View.TRANSLATION_Y,
                arcMotion.getPath(translateX, translateY, 0, 0));

        AnimatorSet set = new AnimatorSet();
        set.playTogether(motion, scaleUp, fadeIn);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(400);
        return set;
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return null;
    }
}
