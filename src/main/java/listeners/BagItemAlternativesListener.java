package listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter;

/** Click on an adapter row: hands its current position and holder to the adapter's item click listener, if any. */
public final class BagItemAlternativesListener implements View.OnClickListener {
    private final int kind;
    private final FFBaseRecyclerAdapter<?, ?> adapter;
    private final RecyclerView.ViewHolder holder;

    public BagItemAlternativesListener(int kind, FFBaseRecyclerAdapter<?, ?> adapter, RecyclerView.ViewHolder holder) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getBindingAdapterPosition();
        if (adapter.recyclerItemClickListener != null && position != RecyclerView.NO_POSITION) {
            adapter.recyclerItemClickListener.onRecyclerItemClick(position, holder);
        }
    }
}
