package com.raldeno.ui.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.widget.NestedScrollView;

public class AnimationUtils {
    public static final int ANIM_DURATION_MEDIUM = 500;

    public static final int ANIMATION_START_OFFSET = 2000;

    /**
     * This function is used to Expanding a view + fading it in
     */
    public static AnimatorSet expandAndFadeIn(View view, int toHeight) {
        // Starts transparent so the view is not drawn at full alpha before the fade begins.
        view.setAlpha(0); // Make the alpha initially 0
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator fadeinAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fadeinAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Made visible only when the fade actually starts, so the view stays hidden until
                // the set runs.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        fadeinAnim.setDuration(250); // The duration should match
        Animator expandAnim = AnimationUtils.createExpandAnimator(view, toHeight);
        if (expandAnim == null) {
            set.play(fadeinAnim);
            return set;
        }
        expandAnim.setDuration(250); // The duration should match
        // Both parts run for 250 ms together, so the height and the alpha finish at the same
        // moment.
        set.playTogether(expandAnim, fadeinAnim);
        return set;
    }

    /**
     * This function is used to Fading out a view + collapsing it
     */
    public static AnimatorSet fadeOutAndCollapse(View view) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator fadeoutAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        fadeoutAnim.setDuration(250); // The duration should match
        Animator collapseAnim = AnimationUtils.createCollapseAnimator(view, 0);
        collapseAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // Hidden on cancel too, so an interrupted collapse does not leave a partly shrunk
                // view showing.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        collapseAnim.setDuration(250); // The duration should match
        set.playTogether(fadeoutAnim, collapseAnim);
        return set;
    }

    /**
     * Animates the view's height up to newHeight; returns null when the view is null or
     * newHeight is not larger than its current height.
     */
    @Nullable
    public static Animator createExpandAnimator(View v, int newHeight) {
        if (v == null) {
            return null;
        }

        Animator expandAnim = null;
        if (newHeight > v.getHeight()) {
            expandAnim =
                    ValueAnimator.ofInt(v.getHeight(), newHeight);
            ((ValueAnimator) expandAnim).addUpdateListener(new ValueAnimator.AnimatorUpdateListener
                    () {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int val = (int) animation.getAnimatedValue();
                    v.getLayoutParams().height = val;
                    v.requestLayout();
                }
            });
        }
        return expandAnim;
    }

    /**
     * Unlike createExpandAnimator, this always builds an animator whatever the target height, so
     * it can also grow the view. It returns null only for a null view.
     */
    public static Animator createCollapseAnimator(View v, int newHeight) {
        if (v == null) {
            return null;
        }

        Animator collapseAnim =
                ValueAnimator.ofInt(v.getHeight(), newHeight);
        ((ValueAnimator) collapseAnim).addUpdateListener(new ValueAnimator.AnimatorUpdateListener
                () {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                // The view must already have layout params. Each frame writes the height and
                // requests a new layout pass.
                v.getLayoutParams().height = val;
                v.requestLayout();
            }
        });

        return collapseAnim;
    }

    public static void scrollDownTo(final NestedScrollView scrollView, int yOffset, int
            animationDuration) {
        // Animates from scroll position 0, not the current one, so a view that is already scrolled
        // jumps to the top first. The animation starts at once.
        ValueAnimator scrollUpAnimator = ValueAnimator.ofInt(0, yOffset);
        scrollUpAnimator.setDuration(animationDuration);
        scrollUpAnimator.addUpdateListener(animation -> scrollView.scrollTo(0, (int) animation
                .getAnimatedValue()));
        scrollUpAnimator.start();
    }


    /**
     * Fade in animation of a text.
     *
     * @param view       View which should have the text fade in.
     * @param newText    text to set once the fade-out ends.
     * @param actualText text to set when the fade-in starts.
     */
    public static void fadeInAnimation(View view, String newText, @StringRes int
            actualText) {
        // Timeline: a 500 ms fade-in shows actualText. fadeOut then waits ANIMATION_START_OFFSET
        // (2000 ms) and fades for 500 ms, about 3 s in all. Text changes only apply to a TextView.
        Animation animFadeIn = new AlphaAnimation(0.0f, 1.0f);
        animFadeIn.setDuration(ANIM_DURATION_MEDIUM);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(ANIM_DURATION_MEDIUM);
        fadeOut.setStartOffset(ANIMATION_START_OFFSET);

        animFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (view instanceof TextView) {
                    ((TextView) view).setText(actualText);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Started only after the fade-in ends, so the 2000 ms offset counts from that
                // point.
                view.startAnimation(fadeOut);
            }
        });

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Neither animation sets fillAfter, so after the fade-out the view draws at its
                // own alpha again, now showing newText.
                if (view instanceof TextView) {
                    ((TextView) view).setText(newText);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(animFadeIn);

    }

    /** Fades the view out from its current alpha; null for a null view. */
    @Nullable
    public static Animator createFadeOutAnimation(View view) {
        return view == null ? null : ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0f);
    }

    /** Slides the view vertically to translationY and hides it (GONE) at the end. */
    public static Animator createTranslationAnimation(View view, float translationY, long duration) {
        return createTranslationAnimation(view, translationY, duration, true);
    }

    /** Slides the view vertically to translationY over duration ms, hiding it (GONE) at the end when goneOnEnd. */
    public static Animator createTranslationAnimation(View view, float translationY, long duration, boolean goneOnEnd) {
        Animator animator = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), translationY);
        animator.setDuration(duration);
        if (goneOnEnd) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
        }
        return animator;
    }

    /**
     * Animates the view height to newHeight; a view collapsed to 0 ends GONE with its height back
     * to wrap content, ready to be shown again.
     */
    public static Animator createVisibilityAnimator(View view, int newHeight) {
        Animator animator = createCollapseAnimator(view, newHeight);
        if (newHeight == 0) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            });
        }
        return animator;
    }

    /** Animates the view height from its current height to toHeight. */
    public static Animator expand(View view, int toHeight) {
        return createCollapseAnimator(view, toHeight);
    }

    /** Shows the view, growing it from 0 to its measured wrap-content height over the medium animation time. */
    public static void measureAndExpand(View view, Resources resources) {
        View parent = (View) view.getParent();
        int widthSpec = parent != null && parent.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animator animator = createCollapseAnimator(view, view.getMeasuredHeight());
        animator.setDuration(resources.getInteger(android.R.integer.config_mediumAnimTime));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.requestLayout();
            }
        });
        animator.start();
    }
}
