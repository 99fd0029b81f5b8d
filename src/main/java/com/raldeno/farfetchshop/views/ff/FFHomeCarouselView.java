/*
 * Shows an image and a category label through a four-corner clip path that runs from top center to
 * top right, then to bottom center and bottom left. changeClippingWindow switches the raised flag
 * and starts one AnimatorSet. That set moves the path corners outward or back by clipOffset, and
 * at the same time scales the image and fades the label. When it ends, updateClipPoints stores the
 * moved corners and applyFinalState sets the final scale, alpha and Z; a cancel stores the corners
 * and animates scale and alpha instead. setTouchPoint and isOnClippedArea test a touch against the
 * most recently built path.
 */
package com.raldeno.farfetchshop.views.ff;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldeno.cms.models.Image;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.images.FFImageTarget;

public class FFHomeCarouselView extends FrameLayout {

    public final ImageView mImageView;
    public final TextView mCategoryShopText;

    /**
     * The corners stay null until the first layout with a change, and dispatchDraw skips clipping
     * until they are set.
     */
    private PointF topCenterPoint;
    private PointF topRightPoint;
    private PointF bottomCenterPoint;
    private PointF bottomLeftPoint;

    private boolean raised = false;
    /**
     * The current animated corner shift, which runs from 0 up to clipShift during a clipping
     * animation.
     */
    private float clipOffset = 0f;
    /**
     * The full corner shift, with integer division. For a width of 900 it is 450 - 300 = 150.
     */
    private float clipShift = 0f;
    /**
     * Only stored and read back; nothing else in this class uses it.
     */
    private boolean circularFake = false;
    private Point touchPoint = new Point();

    private Path clipPath;
    private AnimatorSet clippingAnimator;

    public FFHomeCarouselView(@NonNull Context context) {
        super(context);

        // Clears the no-draw flag, so the view goes through a normal draw pass, and renders the
        // view into a hardware layer.
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_HARDWARE, null);
        clipPath = new Path();

        LayoutInflater.from(context).inflate(R.layout.home_carousel_view, this);

        mImageView = (ImageView) findViewById(R.id.view_image_view);
        mCategoryShopText = (TextView) findViewById(R.id.category_shop_text_view);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Corners are set only when size or position changes. A changed layout resets them to the
        // unshifted shape, whatever raised is.
        if (changed) {
            clipShift = getWidth() / 2 - getWidth() / 3;
            topCenterPoint = new PointF(getWidth() / 2, 0);
            topRightPoint = new PointF(getWidth(), 0);
            bottomCenterPoint = new PointF(getWidth() / 2, getHeight());
            bottomLeftPoint = new PointF(0, getHeight());
        }
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        if (clipPath != null
                && topRightPoint != null
                && bottomCenterPoint != null
                && bottomLeftPoint != null) {
            clipPath.reset();

            // During an animation the stored corners stay fixed, and only clipOffset moves them.
            // When raising, they start from the unshifted shape and spread out. When lowering,
            // they start from the shifted shape stored by updateClipPoints and move back by the
            // same amounts.
            if (clippingAnimator != null && clippingAnimator.isRunning()) {
                // With width 900 and a shift of 150, the end of a raise gives top center 300, top
                // right 1050, bottom center 600 and bottom left -150. These match the values
                // updateClipPoints stores.
                if (raised) {
                    //inside the parenthesis we translate the corners
                    clipPath.moveTo(topCenterPoint.x - clipOffset, topCenterPoint.y);
                    clipPath.lineTo(topRightPoint.x + clipOffset, topRightPoint.y);
                    clipPath.lineTo(bottomCenterPoint.x + clipOffset, bottomCenterPoint.y);
                    clipPath.lineTo(bottomLeftPoint.x - clipOffset, bottomLeftPoint.y);
                    clipPath.lineTo(topCenterPoint.x - clipOffset, topCenterPoint.y);
                } else {
                    clipPath.moveTo(topCenterPoint.x + clipOffset, topCenterPoint.y);
                    clipPath.lineTo(topRightPoint.x - clipOffset, topRightPoint.y);
                    clipPath.lineTo(bottomCenterPoint.x - clipOffset, bottomCenterPoint.y);
                    clipPath.lineTo(bottomLeftPoint.x + clipOffset, bottomLeftPoint.y);
                    clipPath.lineTo(topCenterPoint.x + clipOffset, topCenterPoint.y);
                }
            } else {
                clipPath.moveTo(topCenterPoint.x, topCenterPoint.y);
                clipPath.lineTo(topRightPoint.x, topRightPoint.y);
                clipPath.lineTo(bottomCenterPoint.x, bottomCenterPoint.y);
                clipPath.lineTo(bottomLeftPoint.x, bottomLeftPoint.y);
                clipPath.lineTo(topCenterPoint.x, topCenterPoint.y);
            }
            // The clip is set before the children draw, so the image and label show only inside
            // the path.
            canvas.clipPath(clipPath);
        }

        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {

        // Cancelling a started set fires the listener's cancel and end callbacks, so the corners,
        // scale, alpha and Z settle before detaching.
        if (clippingAnimator != null) {
            clippingAnimator.cancel();
        }
        clippingAnimator = null;

        super.onDetachedFromWindow();
    }

    public void setCategoryLabel(String text) {
        if (mCategoryShopText != null) {
            mCategoryShopText.setText(text);
        }
    }

    /**
     * The existing Point is reused so that repeated touches do not allocate.
     */
    public void setTouchPoint(int x, int y) {
        if (touchPoint != null) {
            touchPoint.x = x;
            touchPoint.y = y;
        } else {
            touchPoint = new Point(x, y);
        }
    }

    /**
     * A null image or URL shows the placeholder, and a valid URL is loaded by Glide. Any other
     * string is treated as a drawable resource name in the app package. If no such resource
     * exists, the exception is caught and the current image is kept.
     */
    public void setImage(Image image, Context context) {
        if (image == null || image.getUrl() == null) {
            mImageView.setImageResource(R.drawable.product_placeholder);
        } else if (URLUtil.isValidUrl(image.getUrl())) {
            Glide.with(getContext())
                    .load(image.getUrl())
                    .dontAnimate()
                    .fallback(R.drawable.product_placeholder)
                    .into(new FFImageTarget(mImageView));
        } else {
            Resources resources;
            try {
                resources = getResources();
                int resId = resources.getIdentifier(image.getUrl(), "drawable", context.getPackageName());
                Drawable img =  context.getResources().getDrawable(resId);
                mImageView.setImageDrawable(img);
            } catch (android.content.res.Resources.NotFoundException e) {

            }
        }
    }

    public void setPlaceHolderImage() {
        if (mImageView != null) {
            mImageView.setImageResource(R.drawable.product_placeholder);
        }
    }

    public void setCircularFake(boolean isFake) {
        this.circularFake = isFake;
    }

    public boolean isCircularFakeView() {
        return circularFake;
    }

    /**
     * Calls are ignored while a clipping animation runs, and when the state would not change.
     * Raising lifts Z to 1 before animating so the view draws above its siblings; lowering keeps Z
     * until the animation settles.
     */
    @TargetApi(21)
    public void changeClippingWindow(boolean raised) {

        if (clippingAnimator != null && clippingAnimator.isRunning()) {
            return;
        }

        if (this.raised == raised) {
            return;
        }

        if (raised && getZ() != 1) {
            setZ(1);
        }

        this.raised = raised;
        animateClippingWindow();
    }

    /**
     * Builds a Region from the path, bounded by the path's own bounds, and checks whether the
     * stored touch point lies inside it. The point is in this view's coordinates, and the path is
     * the one built in the last dispatchDraw.
     */
    public boolean isOnClippedArea() {
        if (touchPoint != null) {
            RectF bounds = new RectF();
            clipPath.computeBounds(bounds, true);
            boolean res = false;
            Region r = new Region();
            r.setPath(clipPath, new Region(
                    (int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
            res = r.contains(touchPoint.x, touchPoint.y);
            return res;
        }
        return false;
    }

    private void animateClippingWindow() {
        // Every update stores the offset and invalidates, so dispatchDraw rebuilds the path on
        // each frame.
        ValueAnimator clippingOffsetAnimator = ValueAnimator.ofFloat(0, clipShift);
        clippingOffsetAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        clippingOffsetAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        clipOffset = (float) valueAnimator.getAnimatedValue();
                        invalidate();
                    }
                }
        );

        Animator scaleXAnimator, scaleYAnimator, labelFadeAnimator;
        // Scale and alpha start from their current values, so an animation that starts after a
        // cancel does not jump.
        if (raised) {
            scaleXAnimator = ObjectAnimator.ofFloat(
                    mImageView, "scaleX", mImageView.getScaleX(), 1.2f);
            scaleYAnimator = ObjectAnimator.ofFloat(
                    mImageView, "scaleY", mImageView.getScaleY(), 1.2f);
            labelFadeAnimator = ObjectAnimator.ofFloat(
                    mCategoryShopText, "alpha", mCategoryShopText.getAlpha(), 1);
        } else {
            scaleXAnimator =
                    ObjectAnimator.ofFloat(mImageView, "scaleX", mImageView.getScaleX(), 1);
            scaleYAnimator =
                    ObjectAnimator.ofFloat(mImageView, "scaleY", mImageView.getScaleY(), 1);
            labelFadeAnimator = ObjectAnimator.ofFloat(
                    mCategoryShopText, "alpha", mCategoryShopText.getAlpha(), 0);
        }

        clippingAnimator = new AnimatorSet();

        clippingAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // settle the clip and the final state
                updateClipPoints();
                applyFinalState();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // settle the clip and animate to the state
                updateClipPoints();
                animateToState();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The duration set on the AnimatorSet applies to all four child animators.
        clippingAnimator.setDuration(getResources()
                .getInteger(android.R.integer.config_shortAnimTime));
        clippingAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        clippingAnimator.playTogether(clippingOffsetAnimator, scaleXAnimator, scaleYAnimator,
                labelFadeAnimator);
        clippingAnimator.start();
    }

    /**
     * Sets the end values directly. Raised means scale 1.2, label alpha 1 and Z 1; lowered means
     * scale 1, alpha 0 and Z 0.
     */
    @TargetApi(21)
    private void applyFinalState() {
        if (raised) {
            mImageView.setScaleX(1.2f);
            mImageView.setScaleY(1.2f);
            mCategoryShopText.setAlpha(1f);
            if (getZ() != 1) {
                setZ(1);
            }
        } else {
            mImageView.setScaleX(1f);
            mImageView.setScaleY(1f);
            mCategoryShopText.setAlpha(0f);
            if (getZ() != 0) {
                setZ(0);
            }
        }
    }

    /**
     * Raised corners are the unshifted ones moved outward by clipShift. The redraw is posted for
     * the next animation frame.
     */
    @TargetApi(21)
    private void updateClipPoints() {
        if (raised) {
            topCenterPoint = new PointF(getWidth() / 2 - clipShift, 0);
            topRightPoint = new PointF(getWidth() + clipShift, 0);
            bottomCenterPoint = new PointF(getWidth() / 2 + clipShift, getHeight());
            bottomLeftPoint = new PointF(-clipShift, getHeight());
        } else {
            topCenterPoint = new PointF(getWidth() / 2, 0);
            topRightPoint = new PointF(getWidth(), 0);
            bottomCenterPoint = new PointF(getWidth() / 2, getHeight());
            bottomLeftPoint = new PointF(0, getHeight());
        }
        postInvalidateOnAnimation();
    }

    /**
     * Moves only scale, alpha and Z toward the current raised state, over a fixed 200 ms, starting
     * from the current values. The clip corners were already stored by the caller.
     */
    @TargetApi(21)
    private void animateToState() {
        Animator scaleXAnimator, scaleYAnimator, labelFadeAnimator;
        if (raised) {
            if (getZ() != 1) {
                setZ(1);
            }
            scaleXAnimator = ObjectAnimator.ofFloat(
                    mImageView, "scaleX", mImageView.getScaleX(), 1.2f);
            scaleYAnimator =
                    ObjectAnimator.ofFloat(mImageView, "scaleY", mImageView.getScaleY(), 1.2f);
            labelFadeAnimator = ObjectAnimator.ofFloat(
                    mCategoryShopText, "alpha", mCategoryShopText.getAlpha(), 1);
        } else {
            if (getZ() != 0) {
                setZ(0);
            }
            scaleXAnimator =
                    ObjectAnimator.ofFloat(mImageView, "scaleX", mImageView.getScaleX(), 1);
            scaleYAnimator =
                    ObjectAnimator.ofFloat(mImageView, "scaleY", mImageView.getScaleY(), 1);
            labelFadeAnimator = ObjectAnimator.ofFloat(
                    mCategoryShopText, "alpha", mCategoryShopText.getAlpha(), 0);
        }
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.playTogether(scaleXAnimator, scaleYAnimator, labelFadeAnimator);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.start();
    }

}
