/*
 * Shows one boutique's name, address, description and header image from a Merchant passed in the
 * fragment arguments, and swaps the toolbar title as the app bar collapses. newInstance stores the
 * merchant in a Bundle. onViewCreated looks up the views, binds them from that merchant and then
 * registers for app bar offset changes. removeError reruns the same bind.
 */
package com.raldeno.farfetchshop.fragments.boutiques;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.boutiques.BoutiqueDetailPresenter;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.sdk.models.common.Image;
import com.raldeno.sdk.models.merchants.Merchant;

public class BoutiqueDetailFragment extends FFParentFragment<BoutiqueDetailPresenter>
        implements AppBarLayout.OnOffsetChangedListener {
    public static final String TAG = "BoutiqueDetailFragment";

    private TextView name;
    private TextView address;
    private TextView description;
    private ImageView image;
    private AppBarLayout appBarLayout;

    @Override
    public int getResourceLayout() {
        return R.layout.content_boutique_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        name = (TextView) view.findViewById(R.id.boutique_detail_name);
        address = (TextView) view.findViewById(R.id.boutique_detail_address);
        description = (TextView) view.findViewById(R.id.boutique_detail_description);
        image = (ImageView) view.findViewById(R.id.boutique_detail_image);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);

        loadBoutiqueDetail();
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void removeError() {
        super.removeError();
        loadBoutiqueDetail();
    }

    /**
     * Fills the views from the merchant. The address text is built from the address line, city and
     * country through a string resource, and the first image in the merchant's list goes to
     * loadImage.
     */
    private void bindMerchant(Merchant merchant) {
        if (merchant != null) {

            String formattedAddress = getString(R.string.address_city_country,
                    merchant.getAddress().getAddressLine1(),
                    merchant.getAddress().getCity().getName(),
                    merchant.getAddress().getCountry().getName());

            loadImage(((Image) merchant.getImages().get(0)).getUrl());

            name.setText(merchant.getName());
            // Strips each literal "null, " from the formatted address, so a part that formatted as
            // null drops out along with the separator that follows it.
            address.setText(formattedAddress.replaceAll("null, ", ""));

            description.setText(merchant.getDescription());


        }
    }

    private void loadImage(String imageUrl) {
        // Loads only when the URL contains jpg, png or webp somewhere in it; any other URL, or a
        // null one, leaves the image view untouched.
        if (imageUrl != null && (imageUrl.contains("jpg") ||
                imageUrl.contains("png") || imageUrl.contains("webp"))) {

            // A URL without an http or https scheme is treated as relative and prefixed with a
            // fixed base path.
            if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://"))
                imageUrl = "https://cdn-images.example/boutiques/" + imageUrl;

            mGlideRequest
                    .load(imageUrl)
                    .centerCrop()
                    .into(new FFImageTarget(image));
        }
    }

    private Merchant getMerchant() {
        return (Merchant) getArguments().getSerializable("MERCHANT_ITEM");
    }

    private void loadBoutiqueDetail() {
        Merchant merchant = getMerchant();
        if (merchant != null) {
            bindMerchant(merchant);
        }
    }

    public static BoutiqueDetailFragment newInstance(final Merchant merchant) {
        final BoutiqueDetailFragment boutiqueFragment = new BoutiqueDetailFragment();

        final Bundle args = new Bundle();
        args.putSerializable("MERCHANT_ITEM", merchant);

        boutiqueFragment.setArguments(args);
        return boutiqueFragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses, so at -150 the title is cleared and at -250 the toolbar shows the boutique
        // name.
        if (i > -200) {
            mFFbToolbar.clearTitleTextView();
        } else
            mFFbToolbar.setTitle(name.getText());
    }
}
