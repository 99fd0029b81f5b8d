package callbacks;

import com.raldeno.farfetchshop.features.home.components.FFMultiTypeAdapter;

/** Replaces an equal item of the adapter when run (posted by {@link FFMultiTypeAdapter#postItem}). */
public final class FilterClickListener implements Runnable {
    private final int kind;
    private final FFMultiTypeAdapter adapter;
    private final Object item;

    public FilterClickListener(int kind, FFMultiTypeAdapter adapter, Object item) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void run() {
        adapter.setItem(item);
    }
}
