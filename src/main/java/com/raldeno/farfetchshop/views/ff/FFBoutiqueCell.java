/*
 * A boutique list cell that inflates its own layout and exposes the image, name and location views
 * as public fields. Every constructor runs initViews, so the setters work as soon as the cell is
 * built. setImageUrl loads a remote image into the cell, first prefixing relative paths with a
 * fixed base URL. Both setLocation overloads format the address's city and country into the same
 * string resource, one for each address model.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.core.images.ImageManager;
import com.raldeno.farfetchshop.R;
import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO;

public class FFBoutiqueCell extends FrameLayout {

    public ImageView image;
    public TextView name;
    public TextView location;

    public FFBoutiqueCell(Context context) {
        super(context);
        initViews(context);
    }

    public FFBoutiqueCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FFBoutiqueCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this FrameLayout, so
     * findViewById can resolve the three ids right after.
     */
    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.boutique_cell, this, true);
        image = (ImageView) findViewById(R.id.boutique_img);
        name = (TextView) findViewById(R.id.boutique_name);
        location = (TextView) findViewById(R.id.boutique_location);
    }

    public void setImageUrl(String imageUrl) {
        // A null URL clears the drawable, so an earlier image does not stay shown.
        if (imageUrl == null) {
            image.setImageDrawable(null);
            return;
        }

        // Relative paths are resolved against the boutique image CDN
        if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
            imageUrl = "https://cdn-images.example/boutiques/" + imageUrl;
        }

        ImageManager.Companion.with(getContext()).load(imageUrl).centerCrop().into(image);
    }

    public void setLocation(FlatAddressViewModelDTO address) {
        // Nothing happens when the address is null. City and country are read without checks, so
        // both must be present on a non-null address.
        if(location != null && address != null) {
            final String locationValue = this.getResources().getString(R.string.boutique_all_location, address.getCity().getName(), address.getCountry().getName());
            this.location.setText(locationValue);
        }
    }

    /** The same location line for a merchant's legacy address. */
    public void setLocation(com.raldeno.sdk.models.addresses.FlatAddressViewModel address) {
        if (location != null && address != null) {
            location.setText(getResources().getString(R.string.boutique_all_location, address.getCity().getName(), address.getCountry().getName()));
        }
    }

    /**
     * The null guard keeps this harmless if the layout has no boutique_name view.
     */
    public void setName(String name) {
        if (this.name != null) {
            this.name.setText(name);
        }
    }
}
