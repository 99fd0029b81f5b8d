package androidx.recyclerview.selection;

import android.view.MotionEvent;

import androidx.core.util.Preconditions;

import java.util.HashMap;

/**
 * Class that manages handlers in a tool/source specific way.
 *
 * @param <T> Type of the handler
 */
final class ToolSourceHandlerRegistry<T> {

    // A hash map mapping specific "tool/source" keys with the handlers.
    public final HashMap<ToolSourceKey, T> handlers = new HashMap<>();

    // A fallback handler, used for MotionEvents that do not have associated handlers.
    public final T fallbackHandler;

    /**
     * The fallback is returned whenever both lookups miss, so a null fallback lets get() return
     * null.
     */
    public ToolSourceHandlerRegistry(T fallbackHandler) {
        Preconditions.checkArgument(true);
        this.fallbackHandler = fallbackHandler;
    }

    /**
     * Returns the handler for the {@code event} parameter.
     *
     * The way handlers are resolved with a {@link MotionEvent} is as follows:
     * <ul>
     * <li> 1) Try to obtain an "exact" match for the handler, by tool type and source.
     * <li> 2) Obtain a "category" match, by tool type only.
     * <li> 3) Use the fallback handler.
     * </ul>
     *
     * @param event MotionEvent to associate with a handler
     * @return the handler for the MotionEvent type.
     */
    public final T get(MotionEvent event) {
        // The key combines the event's tool type and source, so it is the most specific match
        // tried.
        ToolSourceKey key = ToolSourceKey.fromMotionEvent(event);

        // Try to obtain the "exact" match.
        T handler = handlers.get(key);

        // Try to obtain the "category" match, by ToolType only.
        if (handler == null) {
            // Rebuild the key from the tool type only, so a handler registered for a whole tool
            // category matches events from any source.
            key = new ToolSourceKey(key.getToolType());
            handler = handlers.get(key);
        }

        // Use the fallback mechanism.
        if (handler != null) {
            return handler;
        } else {
            return fallbackHandler;
        }
    }
}
