/*
 * Lists sale categories as image-and-name cells in a header/footer list, using one layout for all
 * rows that is chosen by the type passed to the constructor. When that type is 3,
 * viewHolderCreation inflates the kids layout. viewHolderBinding then fills each row's container
 * with one clickable text label per named sub category, and each label reports its sub category
 * through the click listener.
 */
package com.raldeno.farfetchshop.views.adapters;

import android.content.Context;
import android.support.v7.view.ContextThemeWrapper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.models.SaleCategory;
import com.raldeno.farfetchshop.views.adapters.holders.SalesCategoryKidsVH;
import com.raldeno.farfetchshop.views.adapters.holders.SalesCategoryVH;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFHeaderFooterRecyclerAdapter;

public class  SalesCategoriesAdapter extends FFHeaderFooterRecyclerAdapter<SalesCategoryVH, SaleCategory>
{
    /**
     * Adapter-wide layout choice fixed by the constructor; it is unrelated to the per-row view
     * type that RecyclerView passes in.
     */
    private int                                   viewType = -1;
    private final SalesSubCategoriesClickListener clickListener;

    public interface SalesSubCategoriesClickListener
    {
        void onSubCategoryClick(SaleCategory category);
    }

    public SalesCategoriesAdapter(Context context, RequestManager requestManager, int type, SalesSubCategoriesClickListener listener)
    {
        super(context, requestManager);
        this.viewType = type;
        this.clickListener = listener;
    }

    @Override
    protected void viewHolderBinding(SalesCategoryVH holder, int position)
    {
        SaleCategory category = getItem(position);

        if (category != null)
        {
            holder.setCategoryImage(mGlideRequest, category.getImageName());
            holder.setCategoryNameId(category.getNameId());
        }

        // type 3 is the kids section, which lists sub categories
        if (viewType == 3 && category.getCategories() != null)
        {
            SalesCategoryKidsVH salesCategoryKidsVH = (SalesCategoryKidsVH) holder;
            // Clearing first stops a recycled holder from keeping the sub categories of the row it
            // showed before.
            salesCategoryKidsVH.clearSubCategories();
            for(SaleCategory subCategory: category.getCategories())
            {
                // Sub categories without a name id get no label.
                if(subCategory.getNameId() != null)
                {
                    // Each label is built in code: the bold style comes from a themed context, and
                    // the label gets 14dp padding on every side, centred text and a flat
                    // background.
                    Context context = new ContextThemeWrapper(mContext, R.style.M_Bold);
                    TextView item = new TextView(context);
                    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            14, mContext.getResources().getDisplayMetrics());
                    item.setPadding(padding, padding, padding, padding);
                    item.setGravity(Gravity.CENTER);
                    item.setBackgroundResource(R.drawable.ffb_bg_flat);
                    // The listener is checked at click time, so with a null listener the labels do
                    // nothing.
                    item.setOnClickListener(v -> {
                        if (clickListener != null)
                            clickListener.onSubCategoryClick(subCategory);
                    });
                    // The name id is looked up as a string resource name. When nothing matches,
                    // getIdentifier returns 0, and the label is still added and clickable but has
                    // no text.
                    int resId = mContext.getResources().getIdentifier(subCategory.getNameId(), "string", RaldenoShopApp.getContext().getPackageName());
                    if(resId > 0)
                        item.setText(resId);
                    salesCategoryKidsVH.addSubCategories(item);
                }
            }
        }
    }

    @Override
    public SalesCategoryVH viewHolderCreation(ViewGroup parent, int viewType)
    {
        // Checks the field, not the viewType argument, so every row gets the same layout.
        if(this.viewType == 3)
            return new SalesCategoryKidsVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_kids_category_view, parent, false));

        return new SalesCategoryVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_category_view, parent, false));
    }
}
