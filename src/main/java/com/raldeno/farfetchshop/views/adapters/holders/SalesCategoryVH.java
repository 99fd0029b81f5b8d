/*
 * Binds a sales category row from resource names rather than ids. Each setter looks the name up at
 * runtime as a drawable or string in the app package and applies it only when it is found. Images
 * go through Glide; strings go straight to the text view.
 */
package com.raldeno.farfetchshop.views.adapters.holders;

import android.content.res.Resources;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.images.FFImageTarget;

/**
 * ViewHolder for a sales category cell
 */
public class SalesCategoryVH extends RecyclerView.ViewHolder {

    private final ImageView categoryImageView;
    private final TextView categoryNameTextView;

    public SalesCategoryVH(View cell) {
        super(cell);

        categoryImageView = (ImageView) cell.findViewById(R.id.category_image);
        categoryNameTextView = (TextView) cell.findViewById(R.id.category_name);
    }

    /**
     * @param imageName must match the name of the drawable resource
     */
    public void setCategoryImage(RequestManager glide, String imageName) {
        if (categoryImageView != null && imageName != null) {
            Resources resources = categoryImageView.getResources();
            String packageName = RaldenoShopApp.getContext().getPackageName();
            // getIdentifier returns 0 when no drawable has that name, so an unknown name leaves
            // the current image in place.
            int resId = resources.getIdentifier(imageName, "drawable", packageName);
            if (resId > 0) {
                glide.load(Integer.valueOf(resId))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new FFImageTarget(categoryImageView));
            }
        }
    }

    public void setCategoryNameId(String categoryNameId) {
        if (categoryNameTextView != null && categoryNameId != null) {
            Resources resources = categoryImageView.getResources();
            String packageName = RaldenoShopApp.getContext().getPackageName();
            // Same lookup as for the image, but among string resources; for example, a name with
            // no matching string leaves the text unchanged.
            int resId = resources.getIdentifier(
                    categoryNameId, "string", packageName);
            if (resId > 0) {
                categoryNameTextView.setText(resId);
            }
        }
    }
}
