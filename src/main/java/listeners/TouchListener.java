package listeners;

import android.view.MotionEvent;
import android.view.View;

/** Keeps touches that start in a text field from being taken by scrolling parents, so the field can scroll its own text. */
public final class TouchListener implements View.OnTouchListener {
    private final int kind;

    public TouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getParent() != null) {
            view.getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP
                    && event.getActionMasked() != MotionEvent.ACTION_CANCEL);
        }
        return false;
    }
}
