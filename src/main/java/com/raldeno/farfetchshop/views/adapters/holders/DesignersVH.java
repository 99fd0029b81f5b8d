/*
 * RecyclerView holder that looks up the FFListCell inside the inflated row once, so binding code
 * reuses mCell instead of searching on every bind.
 */
package com.raldeno.farfetchshop.views.adapters.holders;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.views.ff.FFListCell;

public class DesignersVH extends RecyclerView.ViewHolder {
    public final FFListCell mCell;

    public DesignersVH(View itemView) {
        super(itemView);
        mCell = (FFListCell) itemView.findViewById(R.id.designers_list_cell);
    }
}
