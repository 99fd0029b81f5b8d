/*
 * Adds fading expand and collapse to ExpandableListView through a nested adapter base class.
 * Expanding marks the group in the adapter's animatedGroups set before expandGroup runs, so
 * getChildView fades in each child it builds for that group and clears the mark at the last child.
 * Collapsing starts fade-outs on the group's on-screen children and posts collapseGroup to run
 * when they end. Fade-in needs the adapter given to setAdapter to be an FFExpandableListAdapter;
 * with any other adapter, groups still expand, only without it.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.HashSet;
import java.util.Set;

/**
 * ExpandableListView whose groups can open and close with their children fading in or out.
 * Use it with an {@link FFExpandableListAdapter}.
 */
public class FFExpandableListView extends ExpandableListView {

    /**
     * Length of both fades and of the collapse delay, in milliseconds, so the posted collapse
     * lands as the fade-out ends.
     */
    private static final long ANIMATION_DURATION = 250L;

    /**
     * Null unless the current adapter is an FFExpandableListAdapter; its private set is reachable
     * here because that class is nested in this one.
     */
    private FFExpandableListAdapter adapter;

    public FFExpandableListView(Context context) {
        super(context);
    }

    public FFExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FFExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Switching to a plain adapter clears the reference, so later animated expands skip the
        // marking.
        this.adapter = adapter instanceof FFExpandableListAdapter ? (FFExpandableListAdapter) adapter : null;
    }

    /** Expands the group; its children fade in as they are laid out. */
    public boolean expandGroupWithAnimation(int groupPosition) {
        if (adapter != null) {
            // Marked before expandGroup so the mark is already there when the list asks
            // getChildView for the new children.
            adapter.animatedGroups.add(groupPosition);
        }
        return expandGroup(groupPosition, true);
    }

    /** Fades the group's visible children out, then collapses it. */
    public boolean collapseGroupWithAnimation(final int groupPosition) {
        // Stays null when none of the group's children is on screen, for example when the group is
        // collapsed or scrolled away; the group then collapses at once.
        AlphaAnimation fadeOut = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // getChildAt counts only visible rows, so the first visible flat position is added to
            // reach the real row: with first visible position 5, row 2 is flat position 7.
            long packed = getExpandableListPosition(getFirstVisiblePosition() + i);
            if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(packed) == groupPosition) {
                fadeOut = new AlphaAnimation(1f, 0f);
                fadeOut.setDuration(ANIMATION_DURATION);
                child.startAnimation(fadeOut);
            }
        }
        if (fadeOut == null) {
            return collapseGroup(groupPosition);
        }
        // Reports true at once; the collapse itself runs later from the view's message queue.
        postDelayed(() -> collapseGroup(groupPosition), ANIMATION_DURATION);
        return true;
    }

    /**
     * Adapter that supplies the real children through {@link #getRealChildView} and
     * {@link #getRealChildrenCount}, so the list can animate them.
     */
    public abstract static class FFExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * Group positions whose children fade in on their next bind. The marks are keyed by
         * position, not by group data.
         */
        private final Set<Integer> animatedGroups = new HashSet<>();

        public abstract int getRealChildrenCount(int groupPosition);

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        /**
         * Final, so subclasses give counts only through getRealChildrenCount.
         */
        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // A group expanded without animation has no mark, so its children appear plainly.
            if (animatedGroups.contains(groupPosition)) {
                AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
                fadeIn.setDuration(ANIMATION_DURATION);
                view.startAnimation(fadeIn);
                // Only the last child clears the mark. If that child is never bound, the group's
                // children keep fading in on later binds until the group collapses.
                if (isLastChild) {
                    animatedGroups.remove(groupPosition);
                }
            }
            return view;
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
            super.onGroupCollapsed(groupPosition);
            // Drops any leftover mark so a later plain expand does not fade.
            animatedGroups.remove(groupPosition);
        }
    }
}
