/*
 * Draws a horizontal track with evenly spaced stage markers: a dashed base line, a solid line up
 * to the displayed progress, a circle per stage, optional text labels under the stages and an icon
 * at the progress tip. layoutStages rebuilds stage positions and their progress percentages from
 * the view size, running from onSizeChanged and setTotalStates. setCurrentStage maps a stage index
 * to its percentage and hands it to setProgress, which either sets displayedProgress and redraws,
 * or animates it with a ValueAnimator driven by StagesProgressUpdateListener and
 * StagesProgressBar$1. Stage listeners are called at once for changes without animation, and from
 * the animator listener when an animated change ends or is cancelled.
 */
package com.raldeno.farfetchshop.views.ff;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.raldeno.branding.R;
import com.raldeno.checkout.utils.FFMathUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import animation.StagesProgressUpdateListener;

/**
 * Use this custom view to display a progress bar with different stages.
 */
public class StagesProgressBar extends View {

    public static final int defaultStageIndex;
    /**
     * Holds StageChangeListener instances; addOnStageChangeListener keeps out duplicates.
     */
    public final ArrayList stageChangeListeners;
    /**
     * Starts as two empty slots; layoutStages puts a Stage into every slot, and onDraw reads
     * mPoint from each.
     */
    public Stage[] stages;
    public float stageRadius;
    public int currentStageIndex;
    /**
     * Both endpoints are null until layoutStages runs, and onDraw dereferences them, so a draw
     * needs a prior size change or setTotalStates call.
     */
    public PointF firstPoint;
    public PointF lastPoint;
    public Paint progressPaint;
    public Paint labelPaint;
    public Paint stagePaint;
    public Paint pendingPaint;
    public Paint reachedPaint;
    public Paint dashedPaint;
    /**
     * A percentage from 0 to 100 along the track between the first and last stage points.
     */
    public float displayedProgress;
    public ValueAnimator progressAnimator;
    /**
     * String resource ids indexed by stage; when the list is non-empty, onDraw reads one entry for
     * every stage, so it needs at least stages.length entries.
     */
    public List statusLabels;

    public Drawable progressIcon;

    /**
     * Icon edge length in pixels: 30 dp from initPaints, 36 dp after setProgressIcon.
     */
    public int progressIconSize;
    public int stagesDistance;

    public StagesProgressBar(Context context) {
        super(context);
        this.stageChangeListeners = new ArrayList<>();
        this.stages = new Stage[2];
        this.currentStageIndex = defaultStageIndex;
        this.firstPoint = null;
        this.lastPoint = null;
        this.displayedProgress = 0;
        this.stagesDistance = 0;
        initPaints(context);
    }

    public StagesProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.stageChangeListeners = new ArrayList<>();
        this.stages = new Stage[2];
        this.currentStageIndex = defaultStageIndex;
        this.firstPoint = null;
        this.lastPoint = null;
        this.displayedProgress = 0;
        this.stagesDistance = 0;
        initPaints(context);
    }

    public StagesProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.stageChangeListeners = new ArrayList<>();
        this.stages = new Stage[2];
        this.currentStageIndex = defaultStageIndex;
        this.firstPoint = null;
        this.lastPoint = null;
        this.displayedProgress = 0;
        this.stagesDistance = 0;
        initPaints(context);
    }

    public static Paint createPaint(float strokeWidth, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        return paint;
    }

    static {
        defaultStageIndex = 0;
    }

    public final void layoutStages() {
        float currentStagePointX = 0;
        float currentStageProgress = 0;

        // Integer division gives each stage an equal slot, with the stage centred in it. A 300 px
        // wide view with 3 stages gives 100 px slots, stage x positions 50, 150 and 250, and
        // progress values 0, 50 and 100. With no stages this division throws ArithmeticException.
        stagesDistance = getWidth() / stages.length;

        currentStagePointX = currentStagePointX + stagesDistance / 2;
        for (int i = 0; i < stages.length; i++) {
            stages[i] = new Stage(new PointF(currentStagePointX, getHeight() / 2), currentStageProgress);
            currentStagePointX += stagesDistance;

            // Step between stages in percent. With a single stage the step is infinite, but it is
            // only added after that stage is built, so the stage keeps 0.
            currentStageProgress += 100.0f / (stages.length - 1);
        }

        // The endpoints share the Point objects of the first and last stages, and every stage sits
        // at half the view height.
        firstPoint = stages[0].mPoint;
        lastPoint = stages[stages.length - 1].mPoint;
    }

    public void addOnStageChangeListener(StageChangeListener l) {
        if (!stageChangeListeners.contains(l)) {
            stageChangeListeners.add(l);
        }
    }

    public final void initPaints(Context context) {
        // This view draws into a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // Clears the will-not-draw flag so onDraw is called.
        setWillNotDraw(false);

        dashedPaint = createPaint(FFMathUtils.convertDpToPixel(getContext(), 1.5f), ContextCompat.getColor(context, R.color.brand2));
        // Dashes of 15 px on and 10 px off, in raw pixels, not dp.
        float[] dashes = {15, 10};
        DashPathEffect effect = new DashPathEffect(dashes, 0);
        dashedPaint.setPathEffect(effect);

        progressPaint = createPaint(FFMathUtils.convertDpToPixel(getContext(), 1.5f), ContextCompat.getColor(context, R.color.brand2));

        stageRadius = FFMathUtils.convertDpToPixel(getContext(), 6.0f);

        float innerStageRadius = FFMathUtils.convertDpToPixel(getContext(), 4.0f);

        // stage background, filled with the background color
        stagePaint = createPaint(FFMathUtils.convertDpToPixel(getContext(), 1.5f), ContextCompat.getColor(context, R.color.background));
        stagePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // pending stage background
        pendingPaint = createPaint(FFMathUtils.convertDpToPixel(getContext(), 1.5f), ContextCompat.getColor(context, R.color.brand2));

        // reached stages background
        reachedPaint = createPaint(FFMathUtils.convertDpToPixel(getContext(), 1.5f), ContextCompat.getColor(context, R.color.brand1));
        reachedPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        progressIcon = ContextCompat.getDrawable(context, com.raldeno.farfetchshop.R.drawable.ic_order_progressing_24);
        progressIconSize = (int) FFMathUtils.convertDpToPixel(getContext(), 30);
    }

    public final void setProgress(float progress, boolean animate) {
        if (animate) {
            if (progressAnimator != null) {
                // The listeners are removed before the cancel, so the replaced animation does not
                // pin progress or notify stage listeners. The new animation then starts from
                // whatever value was displayed.
                progressAnimator.removeAllListeners();
                progressAnimator.cancel();
            }
            // The duration is 2000 ms for each 100 percent of distance. Going from 20 to 70 gives
            // a distance of 50 and a duration of 1000 ms; going to the same value gives 0 ms.
            float goalProgress = Math.abs(progress - displayedProgress);
            float initialProgress = displayedProgress;

            // The animator runs a fraction from 0 to 1; the update listener receives the distance
            // and the starting value to turn that fraction into progress.
            progressAnimator = ValueAnimator.ofFloat(0, 1);

            progressAnimator.setDuration((int) (2000.0f * goalProgress) / 100);
            progressAnimator.setInterpolator(new DecelerateInterpolator());
            progressAnimator.addUpdateListener(new StagesProgressUpdateListener(this, goalProgress, initialProgress));
            progressAnimator.addListener(new StagesProgressBar$1(this));

            if (!progressAnimator.isStarted()) {
                progressAnimator.start();
            }

        } else {
            // The direct path only redraws; setCurrentStage notifies stage listeners itself for
            // this case.
            displayedProgress = progress;
            invalidate();
        }
    }

    public Stage getCurrentStage() {
        return stages[currentStageIndex];
    }

    public int getStagesDistance() {
        return stagesDistance;
    }

    public boolean isAnimationRunning() {
        return progressAnimator != null && progressAnimator.isRunning();
    }

    @Override
    public void onDetachedFromWindow() {
        if (progressAnimator != null) {
            // Cancelling triggers the animator listener's cancel callback, which pins the progress
            // and notifies stage listeners; the end callback that follows is skipped.
            progressAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * We use a system of drawings:
     * 1. First draw the dashed line that stretches across the view.
     * 2. Then draw the progression line (the one updated during the animation)
     * 3. The draw the stage indicators. Different indicators depending on passed stages or pending and non passed stages;
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Length of the solid line in pixels. With endpoints at 50 and 250 and progress 50, it is
        // 100 px.
        final float progressLength = displayedProgress / 100.f * (lastPoint.x - firstPoint.x);


        canvas.drawLine(firstPoint.x, firstPoint.y, lastPoint.x, lastPoint.y, dashedPaint);
        // Drawn after the dashed line, so the solid part covers it up to the tip.
        canvas.drawLine(firstPoint.x, firstPoint.y, firstPoint.x + progressLength, lastPoint.y, progressPaint);

        if (stages != null) {
            for (int i = 0; i < stages.length; ++i) {
                Stage stage = stages[i];
                // An outer circle filled with the background colour hides the track under each
                // stage; an inner circle of half that radius is filled when progress has reached
                // the stage's percentage.
                canvas.drawCircle(stage.mPoint.x, stage.mPoint.y, stageRadius, stagePaint);
                canvas.drawCircle(stage.mPoint.x, stage.mPoint.y, stageRadius / 2, displayedProgress >= stage.mTotalProgress ? reachedPaint : pendingPaint);

                if (statusLabels != null && !statusLabels.isEmpty()) {
                    // Labels past the current stage use the pending brand colour, and the rest use
                    // the text colour; the current stage's label is also bold.
                    if (i > currentStageIndex) {
                        labelPaint = createPaint(FFMathUtils.convertDpToPixel(getContext(), 4.0f), ContextCompat.getColor(getContext(), R.color.brand2));
                    } else {
                        labelPaint = createPaint(FFMathUtils.convertDpToPixel(getContext(), 4.0f), ContextCompat.getColor(getContext(), R.color.text1));
                    }

                    labelPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));

                    labelPaint.setStyle(Paint.Style.FILL);
                    // Half the text width, so the label is centred horizontally on the stage
                    // point.
                    float xStartPosition = labelPaint.measureText(getContext().getString((int) statusLabels.get(i))) / 2;

                    if (i == currentStageIndex) {
                        labelPaint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.ds_basis_bold));
                    } else {
                        labelPaint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.ds_basis_regular));
                    }

                    // The baseline sits 40 dp below the stage centre.
                    canvas.drawText(getContext().getString((int) statusLabels.get(i)), stage.mPoint.x - xStartPosition, stage.mPoint.y + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()), labelPaint);
                }
            }
        }

        if (progressIcon != null) {
            int iconHalfSize = progressIconSize / 2;
            // The icon is centred on the tip of the solid line; the top uses firstPoint.y and the
            // bottom lastPoint.y, which are equal because all stages share one y.
            int currentProgressX = (int) (firstPoint.x + progressLength);

            progressIcon.setBounds(
                    currentProgressX - iconHalfSize,
                    (int) firstPoint.y - iconHalfSize,
                    currentProgressX + iconHalfSize,
                    (int) lastPoint.y + iconHalfSize);

            progressIcon.draw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // The stage objects are rebuilt for the new size, so Stage references held by callers no
        // longer match the ones drawn.
        layoutStages();
    }

    public void removeOnStageChangeListener(StageChangeListener l) {
        stageChangeListeners.remove(l);
    }

    public void setCurrentStage(int index, boolean animated) {
        // An index at or beyond the number of stages is ignored and changes nothing.
        if (stages != null && stages.length > index) {
            currentStageIndex = index;
            // For an animated change, stage listeners are called later by StagesProgressBar$1 with
            // animated set to true; a direct change calls them right here with false.
            setProgress(stages[currentStageIndex].mTotalProgress, animated);
            if (!animated) {
                if (stageChangeListeners != null) {
                    Iterator itr = stageChangeListeners.iterator();
                    while (itr.hasNext()) {
                        ((StageChangeListener) itr.next()).onStageChange(stages[currentStageIndex], false);
                    }
                }
            }
        }
    }

    public void setProgressIcon(Drawable drawable) {
        this.progressIcon = drawable;
        // Replaces the default 30 dp icon size with 36 dp.
        progressIconSize = (int) FFMathUtils.convertDpToPixel(getContext(), 36);
    }

    public void setStatusLabels(List<Integer> labels) {
        // Does not invalidate, so new labels show on the next redraw.
        statusLabels = labels;
    }

    public void setTotalStates(int totalStates) {
        // Called before the first layout, getWidth() is 0 and every stage sits at x 0 until
        // onSizeChanged runs layoutStages again.
        stages = new Stage[totalStates];
        layoutStages();
        invalidate();
    }

    /**
     * Listener notified when the current stage changes.
     */
    public interface StageChangeListener {
        void onStageChange(Stage stage, boolean animated);
    }

    /**
     * An individual stage with the {@link PointF} where it is drawn and the progress at which it is reached.
     */
    public class Stage {
        public PointF mPoint;
        public String mName;
        /**
         * The percentage along the track at which this stage counts as reached; onDraw compares
         * displayedProgress against it.
         */
        public float mTotalProgress;

        public Stage(PointF point, float totalProgress) {
            this.mPoint = point;
            this.mTotalProgress = totalProgress;
            this.mName = null;
        }
    }
}
