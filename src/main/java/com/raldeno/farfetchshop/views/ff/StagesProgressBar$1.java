/*
 * An animator listener that setProgress attaches to each progress animation. When that animation
 * ends or is cancelled, it pins the bar's displayedProgress to the current stage's total progress
 * and calls every stage listener with animated set to true. A ValueAnimator that is cancelled
 * reports cancel and then end, so the cancelled flag makes that pair produce one update and one
 * round of notifications, not two.
 */
package com.raldeno.farfetchshop.views.ff;

import android.animation.Animator;

import java.util.Iterator;

class StagesProgressBar$1 implements Animator.AnimatorListener {

    public final StagesProgressBar progressBar;

    /**
     * Set by the cancel callback and cleared by the end callback that follows it, or by a new
     * start.
     */
    private boolean cancelled;

    public StagesProgressBar$1(final StagesProgressBar progressBar) {
        super();
        this.progressBar = progressBar;
    }

    @Override  // android.animation.Animator$AnimatorListener
    public final void onAnimationCancel(Animator animation) {
        cancelled = true;
        // The index is checked against the array because setTotalStates can replace stages with a
        // shorter array.
        if (progressBar.stages != null && progressBar.currentStageIndex < progressBar.stages.length) {
            progressBar.displayedProgress = progressBar.stages[progressBar.currentStageIndex].mTotalProgress;
            if (progressBar.stageChangeListeners != null) {
                // Walks the live ArrayList, so a listener that adds or removes listeners inside
                // onStageChange makes the iterator throw ConcurrentModificationException.
                Iterator itr = progressBar.stageChangeListeners.iterator();
                while (itr.hasNext()) {
                    ((StagesProgressBar.StageChangeListener) itr.next()).onStageChange(progressBar.stages[progressBar.currentStageIndex], true);
                }
            }

        }
    }

    @Override  // android.animation.Animator$AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        // Same effect as cancel. A cancelled ValueAnimator also calls onAnimationEnd, so that end
        // is skipped here.
        if (cancelled) {
            // Cleared so the next end callback on this animator is handled normally.
            cancelled = false;
            return;
        }
        if (progressBar.stages != null && progressBar.currentStageIndex < progressBar.stages.length) {
            progressBar.displayedProgress = progressBar.stages[progressBar.currentStageIndex].mTotalProgress;
            if (progressBar.stageChangeListeners != null) {
                Iterator itr = progressBar.stageChangeListeners.iterator();
                while (itr.hasNext()) {
                    ((StagesProgressBar.StageChangeListener) itr.next()).onStageChange(progressBar.stages[progressBar.currentStageIndex], true);
                }
            }

        }
    }

    @Override  // android.animation.Animator$AnimatorListener
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override  // android.animation.Animator$AnimatorListener
    public final void onAnimationStart(Animator animation) {
        // A fresh start clears any cancel left over from an earlier run.
        cancelled = false;
    }
}
