// Stand-in for the support-library dynamic animation classes (android.support.animation), delegating to androidx.dynamicanimation; not the library's code.
package android.support.animation;

/** Property handles for {@link SpringAnimation}, mapped to their androidx counterparts. */
public abstract class DynamicAnimation<T extends DynamicAnimation<T>> {
    /**
     * Unlike the library's abstract ViewProperty, this final class only wraps an androidx
     * property.
     */
    public static final class ViewProperty {
        final androidx.dynamicanimation.animation.DynamicAnimation.ViewProperty delegate;

        ViewProperty(androidx.dynamicanimation.animation.DynamicAnimation.ViewProperty delegate) { this.delegate = delegate; }
    }

    public static final ViewProperty TRANSLATION_X = new ViewProperty(androidx.dynamicanimation.animation.DynamicAnimation.TRANSLATION_X);
    public static final ViewProperty TRANSLATION_Y = new ViewProperty(androidx.dynamicanimation.animation.DynamicAnimation.TRANSLATION_Y);
    public static final ViewProperty ALPHA = new ViewProperty(androidx.dynamicanimation.animation.DynamicAnimation.ALPHA);
    public static final ViewProperty SCALE_X = new ViewProperty(androidx.dynamicanimation.animation.DynamicAnimation.SCALE_X);
    public static final ViewProperty SCALE_Y = new ViewProperty(androidx.dynamicanimation.animation.DynamicAnimation.SCALE_Y);

    /**
     * These are abstract here, whereas the library implements them in DynamicAnimation itself.
     */
    public abstract void start();
    public abstract void cancel();
    public abstract boolean isRunning();
}
