/*
 * Wraps a boutique cell as a list row; the item view itself must be that cell type, since it is
 * cast directly.
 */
package com.raldeno.farfetchshop.views.adapters.holders;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raldeno.farfetchshop.views.ff.FFBoutiqueCell;

public class BoutiquesAllVH extends RecyclerView.ViewHolder {

    public final FFBoutiqueCell mCell;

    public BoutiquesAllVH(View itemView) {
        super(itemView);
        mCell = (FFBoutiqueCell) itemView;
        // Replaces any inflated params so each row fills the list's width and sizes its height to
        // its content.
        mCell.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
