package listeners;

import com.raldeno.farfetchshop.features.home.components.FFMultiTypeAdapter;

/** Replaces an equal item of the adapter, or inserts it at the position, when run. */
public final class pdpPriceExamples implements Runnable {
    private final FFMultiTypeAdapter adapter;
    private final Object item;
    private final int position;

    public pdpPriceExamples(FFMultiTypeAdapter adapter, Object item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void run() {
        adapter.setItemOrAdd(item, position);
    }
}
