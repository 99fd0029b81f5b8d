/*
 * Reports which adapter positions a RecyclerView shows. On every onScrolled call it reads the
 * first and last visible positions from the LinearLayoutManager and hands them to the listener as
 * a VisibleWindow. Identical windows are reported again on each scroll event. Because
 * VisibleWindow defines equals and hashCode, receivers can compare windows to skip repeats.
 */
package com.raldeno.farfetchshop.core.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class WindowScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Positions are read from this manager, not from the recyclerView argument, so it must be the
     * one attached to the scrolled list.
     */
    public final LinearLayoutManager layoutManager;
    public final OnWindowChangeListener listener;

    public WindowScrollListener(LinearLayoutManager layoutManager, OnWindowChangeListener listener) {
        this.layoutManager = layoutManager;
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        final int topPosition = layoutManager.findFirstVisibleItemPosition();
        final int endPosition = layoutManager.findLastVisibleItemPosition();

        // NO_POSITION means nothing is laid out, for example with an empty
        // adapter. No window is reported then.
        if (topPosition == RecyclerView.NO_POSITION || endPosition == RecyclerView.NO_POSITION) {
            return;
        }

        VisibleWindow visibleWindow = new VisibleWindow(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
        // Fires on every scroll event, even when the window is unchanged.
        listener.onChange(visibleWindow);
    }

    public interface OnWindowChangeListener {
        void onChange(WindowScrollListener.VisibleWindow visibleWindow);
    }

    public static class VisibleWindow {
        public final int firstVisiblePosition;
        public final int lastVisiblePosition;

        public VisibleWindow(int firstVisiblePosition, int lastVisiblePosition) {
            this.firstVisiblePosition = firstVisiblePosition;
            this.lastVisiblePosition = lastVisiblePosition;
        }

        /**
         * The count is inclusive: first 3 and last 7 give 5 items.
         */
        public int getSize() {
            return lastVisiblePosition - firstVisiblePosition + 1;
        }

        @Override
        public String toString() {
            // For example, "3 to 7".
            return firstVisiblePosition + " to " + lastVisiblePosition;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Because getClass is compared, an instance of a subclass never equals a plain
            // VisibleWindow.
            if (o == null || getClass() != o.getClass()) return false;
            WindowScrollListener.VisibleWindow that = (WindowScrollListener.VisibleWindow) o;
            return firstVisiblePosition == that.firstVisiblePosition && lastVisiblePosition == that.lastVisiblePosition;
        }

        @Override
        public int hashCode() {
            return Objects.hash(firstVisiblePosition, lastVisiblePosition);
        }
    }
}
