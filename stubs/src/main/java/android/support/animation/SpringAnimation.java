// Stand-in for the support-library dynamic animation classes (android.support.animation), delegating to androidx.dynamicanimation; not the library's code.
package android.support.animation;

import android.view.View;

/** Spring animation of a view property, run by androidx's SpringAnimation. */
public final class SpringAnimation extends DynamicAnimation<SpringAnimation> {
    private final androidx.dynamicanimation.animation.SpringAnimation delegate;

    public SpringAnimation(View view, ViewProperty property) {
        delegate = new androidx.dynamicanimation.animation.SpringAnimation(view, property.delegate);
    }

    public SpringAnimation(View view, ViewProperty property, float finalPosition) {
        delegate = new androidx.dynamicanimation.animation.SpringAnimation(view, property.delegate, finalPosition);
    }

    public void animateToFinalPosition(float finalPosition) { delegate.animateToFinalPosition(finalPosition); }

    @Override public void start() { delegate.start(); }
    @Override public void cancel() { delegate.cancel(); }
    @Override public boolean isRunning() { return delegate.isRunning(); }
}
