/*
 * Feeds a ViewPager with two size-and-fit pages, one per measurement unit, with tab titles taken
 * from string resources and upper-cased. Each page is built on first request, filled with the
 * product's measurements for that unit and, when the model has any, the model's measurements, then
 * cached in pages by position. The page position doubles as the unit id, so position 0 pairs with
 * the centimetres title and 1 with inches.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.raldeno.farfetchshop.R;
import com.raldeno.sdk.models.common.FashionModelDTO;
import com.raldeno.sdk.models.common.MeasurementDTO;

import java.util.List;
import java.util.Locale;

public class FFProductSizePagerAdapter extends PagerAdapter {
    public final Context context;
    public final FashionModelDTO fashionModel;
    public final List<MeasurementDTO> measurements;
    public final String fitType;
    public final String sizeScale;
    /**
     * Order matters: the index of each title is the unit id passed to the pages, and the array
     * length fixes the page count.
     */
    public final int[] unitTitles = new int[]{R.string.size_unit_centimetres, R.string.size_unit_inches};
    public final FFProductSizeAndFitAdapterPage[] pages;

    public FFProductSizePagerAdapter(Context context,
                                     List<MeasurementDTO> measurements,
                                     FashionModelDTO fashionModel,
                                     String fitType,
                                     String sizeScale) {
        this.context = context;
        this.measurements = measurements;
        this.fashionModel = fashionModel;
        this.fitType = fitType;
        this.sizeScale = sizeScale;
        // The cache has one slot per unit title and starts empty; slots fill as pages are
        // instantiated.
        pages = new FFProductSizeAndFitAdapterPage[unitTitles.length];
    }

    public void addProductMeasurements(FFProductSizeAndFitAdapterPage page, int unitId) {
        // Clearing first means repeated calls replace the product rows; with null or empty
        // measurements the page is left without any.
        page.clearProductViews();
        if (measurements != null && !measurements.isEmpty()) {
            page.addProductMeasurements(measurements, unitId);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    /**
     * Compares by identity and returns -1 for a page this adapter did not create.
     */
    public int getPagePosition(FFProductSizeAndFitAdapterPage page) {
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] == page) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return unitTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int titleID = unitTitles[position];
        return context.getString(titleID).toUpperCase(Locale.getDefault());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public FFProductSizeAndFitAdapterPage instantiateItem(ViewGroup container, int position) {
        // On a cache hit the existing page is returned without rebuilding its measurement rows.
        if (pages != null && pages.length > position && pages[position] != null) {
            return pages[position];
        }
        FFProductSizeAndFitAdapterPage page = new FFProductSizeAndFitAdapterPage(context);
        addProductMeasurements(page, position);
        if (fashionModel.getMeasurements().size() > 0) {
            page.addModelMeasurements(context.getString(R.string.model_measurements), fashionModel.getMeasurements(),
                    position, fitType, sizeScale);
        }
        pages[position] = page;
        container.addView(page);
        return page;
    }

}
