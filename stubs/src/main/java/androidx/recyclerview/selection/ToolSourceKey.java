// Stand-in for androidx.recyclerview.selection.ToolSourceKey (recyclerview-selection is not served); not the library's code.
package androidx.recyclerview.selection;

import android.view.InputDevice;
import android.view.MotionEvent;

import java.util.Objects;

/** Key of a (tool type, input source) pair; a source of UNKNOWN matches by tool type only. */
final class ToolSourceKey {
    private final int toolType;
    private final int source;

    ToolSourceKey(int toolType) { this(toolType, InputDevice.SOURCE_UNKNOWN); }

    ToolSourceKey(int toolType, int source) {
        this.toolType = toolType;
        this.source = source;
    }

    static ToolSourceKey fromMotionEvent(MotionEvent e) { return new ToolSourceKey(e.getToolType(0), e.getSource()); }

    int getToolType() { return toolType; }
    int getSource() { return source; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ToolSourceKey)) return false;
        ToolSourceKey k = (ToolSourceKey) o;
        return k.toolType == toolType && k.source == source;
    }

    @Override
    public int hashCode() { return Objects.hash(toolType, source); }

    @Override
    public String toString() { return toolType + "," + source; }
}
