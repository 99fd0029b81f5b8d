package animation;

import android.animation.ValueAnimator;

import com.raldeno.farfetchshop.views.ff.StagesProgressBar;

/** Moves the bar's shown progress from the start value by the animated fraction of the distance, and redraws it. */
public final class StagesProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final StagesProgressBar progressBar;
    private final float distance;
    private final float initialProgress;

    public StagesProgressUpdateListener(StagesProgressBar progressBar, float distance, float initialProgress) {
        this.progressBar = progressBar;
        this.distance = distance;
        this.initialProgress = initialProgress;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        progressBar.displayedProgress = initialProgress + distance * (float) animation.getAnimatedValue();
        progressBar.invalidate();
    }
}
