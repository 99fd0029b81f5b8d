/*
 * Shows a merchant's banner image, name, one-line address and a country flag. The constructors
 * inflate the layout and cache the four views. setBoutique then fills them from a Merchant: the
 * images through Glide, and the flag from a drawable looked up by name. A null merchant leaves the
 * banner as it was.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;
import com.raldeno.sdk.models.common.Image;
import com.raldeno.sdk.models.merchants.Merchant;

import java.util.List;

public class FFBoutiqueBanner extends LinearLayout {

    private ImageView bannerImage;
    private ImageView flagImage;
    private TextView nameText;
    private TextView addressText;

    public FFBoutiqueBanner(Context context) {
        super(context);
        init(context, null, 0);
    }

    public FFBoutiqueBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public FFBoutiqueBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * attrs and defStyleAttr are received, but only the context is used to inflate the layout.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr){
        LayoutInflater.from(context).inflate(R.layout.ff_boutique_banner, this, true);
        bannerImage = (ImageView) findViewById(R.id.boutique_banner_img_view);
        flagImage = (ImageView) findViewById(R.id.boutique_banner_flag_img);
        nameText = (TextView) findViewById(R.id.boutique_banner_name);
        addressText = (TextView) findViewById(R.id.boutique_banner_address);
    }

    private void loadImages(RequestManager glide, List<Image> images){
        glide.load(images)
                .into(new FFImageTarget(bannerImage));
    }

    private void setCorrectFlag(@NonNull FlatAddressViewModel address){
        // The flag drawable is named after the country's culture code
        if (address.getCountry().getCulture() != null){
            int id = getContext().getResources().getIdentifier(address.getCountry().getCulture(), "drawable", getContext().getPackageName());
            // getIdentifier returns 0 when no drawable has that name, so in that case the flag
            // keeps whatever image it already had.
            if(id > 0) {
                flagImage.setImageDrawable(ContextCompat.getDrawable(getContext(), id));
            }
        }
    }

    /**
     * The merchant's address, city and country must all be non-null. They are dereferenced with no
     * checks, both for the address line and again for the flag.
     */
    public void setBoutique(RequestManager glide, Merchant merchant) {
        if(merchant != null){
            nameText.setText(merchant.getName());
            addressText.setText(getContext().getString(R.string.address_city_country, merchant.getAddress().getAddressLine1(), merchant.getAddress().getCity().getName(), merchant.getAddress().getCountry().getName()));
            loadImages(glide, merchant.getImages());
            setCorrectFlag(merchant.getAddress());
        }
    }
}
