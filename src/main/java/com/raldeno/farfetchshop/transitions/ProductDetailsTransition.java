/*
 * Makes the product photo area (llProductPhotos, toolbar excluded) look as if it grows out of a
 * source ImageView and shrinks back into it. The constructor snapshots the source's on-screen
 * position, size and drawable. onAppear puts that drawable into ivPhoto and animates
 * flProductImageWrapper from the source's scale and offset to identity while fading the view in.
 * onDisappear records the view's window position and runs the reverse on the whole view, also
 * sliding one child down. windowLocation is written only by onDisappear, so onAppear reads
 * whatever it last held, zeros at first.
 */
package com.raldeno.farfetchshop.transitions;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.views.ff.FFToolbar;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ProductDetailsTransition extends Visibility {

    /**
     * Built from parent-relative left/top/right/bottom, so only its width and height are used; the
     * position comes from screenLocation.
     */
    private final RectF sourceBounds;
    private final Drawable sourceDrawable;

    /**
     * Both arrays hold [x, y]; the translations below are the source's screen position minus the
     * target's window position.
     */
    private final int[] screenLocation = new int[2];
    private final int[] windowLocation = new int[2];

    public ProductDetailsTransition(ImageView sourceImageView) {
        addTarget(R.id.llProductPhotos);
        excludeTarget(FFToolbar.class, true);

        // Captured once at construction, so if the source view moves later, the animation still
        // targets its old spot.
        sourceImageView.getLocationOnScreen(screenLocation);
        sourceBounds = new RectF(sourceImageView.getLeft(), sourceImageView.getTop(), sourceImageView.getRight(), sourceImageView.getBottom());
        sourceDrawable = sourceImageView.getDrawable();
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        if (endValues == null || view == null)
            return null;

        ImageView ivPhoto = (ImageView) view.findViewById(R.id.ivPhoto);
        FrameLayout root = (FrameLayout) view.findViewById(R.id.flProductImageWrapper);

        if (ivPhoto == null)
            return null;

        // Showing the thumbnail's drawable makes the first scaled-down frame match the image the
        // user tapped.
        ivPhoto.setImageDrawable(sourceDrawable);

        // Scale is the source size over the full photo size; a 200x300 source and a 1000x1500
        // ivPhoto give 0.2 on both axes.
        float scaleX = sourceBounds.width() / ivPhoto.getWidth();
        float scaleY = sourceBounds.height() / ivPhoto.getHeight();
        // Scaling pivots on the centre by default, so each edge moves in by size*(1-scale)/2,
        // which is subtracted; root width 1000, scale 0.2 and source x 50 give 50 - 0 - 400 =
        // -350, putting the scaled left edge at 50.
        float translationX = screenLocation[0] - windowLocation[0] - (root.getWidth() * (1 - scaleX)) / 2.0f;
        float translationY = screenLocation[1] - windowLocation[1] - (root.getHeight() * (1 - scaleY)) / 2.0f;

        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(root, "translationX", translationX, 0.0f);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(root, "translationY", translationY, 0.0f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(root, "scaleX", scaleX, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(root, "scaleY", scaleY, 1.0f);
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);

        // The interpolator and 350 ms duration set on the set apply to all five child animators,
        // so position, scale and fade stay in step.
        AnimatorSet result = new AnimatorSet();
        result.playTogether(translationXAnimator, translationYAnimator, scaleXAnimator, scaleYAnimator, fadeInAnimator);
        result.setInterpolator(new AccelerateDecelerateInterpolator());
        result.setDuration(350);
        return result;
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        if (startValues == null || view == null)
            return null;

        // Fills windowLocation here, before it is used in the translation below.
        view.getLocationInWindow(windowLocation);

        // Unlike onAppear, scale and offset are taken from the whole disappearing view rather than
        // ivPhoto and the wrapper.
        float scaleX = sourceBounds.width() / view.getWidth();
        float scaleY = sourceBounds.height() / view.getHeight();
        float translationX = screenLocation[0] - windowLocation[0] - (view.getWidth() * (1 - scaleX)) / 2.0f;
        float translationY = screenLocation[1] - windowLocation[1] - (view.getHeight() * (1 - scaleY)) / 2.0f;

        // Same values as onAppear but reversed, going from identity to the source's scale and
        // position.
        Animator translationXAnimator = ObjectAnimator.ofFloat(view, "translationX", 0.0f, translationX);
        Animator translationYAnimator = ObjectAnimator.ofFloat(view, "translationY", 0.0f, translationY);
        Animator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, scaleX);
        Animator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, scaleY);
        Animator fadeOutAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);

        View bottomBar = view.findViewById(2131296296);
        // Moves that child down by its bottom coordinate, which puts it at least its own height
        // below where it started.
        ObjectAnimator slideBottomBarDown = ObjectAnimator.ofFloat(bottomBar, "translationY", bottomBar.getBottom());

        AnimatorSet result = new AnimatorSet();
        result.playTogether(slideBottomBarDown, scaleXAnimator, scaleYAnimator, translationXAnimator, translationYAnimator, fadeOutAnimator);
        result.setInterpolator(new AccelerateDecelerateInterpolator());
        // Runs 400 ms, 50 ms longer than the appear animation.
        result.setDuration(400);
        return result;
    }
}
