/*
 * Turns RecyclerView scroll events into VisibleWindow values, which hold the inclusive range of
 * adapter positions that the LinearLayoutManager reports as visible. Every onScrolled call that
 * sees both ends builds a new window and passes it to the OnWindowChangeListener, even when the
 * range has not changed. A receiver can use equals on windows to tell a real change from a repeat.
 */
package com.raldeno.farfetchshop.utils.listeners;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.Objects;

public class WindowScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;

    private final WindowScrollListener.OnWindowChangeListener listener;

    public WindowScrollListener(final LinearLayoutManager layoutManager,
                                final OnWindowChangeListener listener) {
        this.layoutManager = layoutManager;
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView,
                           int dx,
                           int dy) {
        super.onScrolled(recyclerView, dx, dy);


        // Either end is NO_POSITION when nothing is laid out, for example with an empty adapter;
        // no window is reported in that case.
        if (layoutManager.findFirstVisibleItemPosition() != RecyclerView.NO_POSITION &&
                layoutManager.findLastVisibleItemPosition() != RecyclerView.NO_POSITION) {

            listener.onChange(new WindowScrollListener.VisibleWindow(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition()));
        }
    }

    public interface OnWindowChangeListener {
        void onChange(final VisibleWindow visibleWindow);
    }


    /**
     * An immutable position range whose equals and hashCode both use the two ends, so it works as
     * a map key or for comparing successive windows.
     */
    public static class VisibleWindow {

        public final int firstVisiblePosition;
        public final int lastVisiblePosition;

        VisibleWindow(int firstVisiblePosition,
                      int lastVisiblePosition) {
            this.firstVisiblePosition = firstVisiblePosition;
            this.lastVisiblePosition = lastVisiblePosition;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || VisibleWindow.class != o.getClass()) return false;
            WindowScrollListener.VisibleWindow that = (WindowScrollListener.VisibleWindow) o;
            return firstVisiblePosition == that.firstVisiblePosition &&
                    lastVisiblePosition == that.lastVisiblePosition;
        }

        /**
         * Both ends are inclusive, so positions 3 to 7 give a size of 5.
         */
        public int getSize(){
            return (lastVisiblePosition - firstVisiblePosition) + 1;
        }


        @Override
        public int hashCode() {
            return Objects.hash(firstVisiblePosition, lastVisiblePosition);
        }

        @Override
        public String toString() {
            // For example, this produces "3 to 7".
            return firstVisiblePosition +
                    " to " + lastVisiblePosition;
        }
    }

}
