/*
 * Shows one product in a shop-the-look cell: image, upper-cased brand, description and a formatted
 * price. Both setProduct overloads reduce their input to the same fields and pass them to
 * bindProduct, the only method that writes to the product views. The price format is built in each
 * constructor and the country code is read from LocalizationManager during inflation, so both are
 * fixed for the life of the cell.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import androidx.core.util.Pair;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.farfetchshop.images.ImageUtils;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.sdk.models.common.Image;
import com.raldeno.sdk.models.common.ImageGroup;
import com.raldeno.sdk.models.price.ProductPrice;
import com.raldeno.sdk.models.search.ProductSummary;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class FFShopTheLookProductCell extends FrameLayout
{
	private Context context;

	private ImageView productImage;

	private TextView priceText;
	private TextView descriptionText;
	private TextView nameText;
	private LinearLayout outOfStockBanner;

	private String countryCode;
	/**
	 * Assigned after initialize in every constructor; being final, each new constructor must set
	 * it too.
	 */
	private final NumberFormat priceFormat;

	private View contentView;

	public FFShopTheLookProductCell( Context context )
	{
		super( context );

		initialize( context );

		priceFormat = PriceUtils.getCurrencyFormatForCurrentCountry();
	}

	public FFShopTheLookProductCell( Context context, AttributeSet attrs )
	{
		super( context, attrs );

		initialize( context );

		priceFormat = PriceUtils.getCurrencyFormatForCurrentCountry();
	}

	public FFShopTheLookProductCell( Context context, AttributeSet attrs, int defStyleAttr )
	{
		super( context, attrs, defStyleAttr );

		initialize( context );

		priceFormat = PriceUtils.getCurrencyFormatForCurrentCountry();
	}

	/**
	 * A null product does nothing; otherwise getBrand is expected to return a non-null brand,
	 * since its name is read directly.
	 */
	public void setProduct( RequestManager glide, ProductSummary product, Constants.AppPage appPage )
	{
		if( product != null )
		{
			double price = product.getPrice();
			String description = product.getShortDescription();
			List<Image> images = product.getImages();

			bindProduct( glide, product.getBrand().getName(), description, price, images, appPage );
		}
	}

	/**
	 * The price shown is the first value of the pair PriceUtils picks for this page; a null pair
	 * leaves priceToUse null, and bindProduct then leaves the old price text in place.
	 */
	public void setProduct( RequestManager glide, String brandName, String description, ProductPrice product, ImageGroup imageGroup, Constants.AppPage appPage )
	{
		Pair<Double, Double> priceToShow = PriceUtils.getCorrectPriceToShow( product, appPage );

		Double priceToUse = priceToShow == null ? null : priceToShow.first;
		bindProduct( glide, brandName, description, priceToUse, ImageUtils.createImagesList( imageGroup ), appPage );
	}

	/**
	 * Switching off clears the whole background, not only the divider.
	 */
	public void showLeftLine( boolean show )
	{
		if( show )
		{
			contentView.setBackgroundResource( R.drawable.left_line_gray_divider );
		}
		else
		{
			contentView.setBackground( null );
		}
	}

	public ImageView getProductImage()
	{
		return productImage;
	}

	/**
	 * Contain the setters that actually affect the view
	 *
	 * @param designerName
	 * @param description
	 * @param originalPrice
	 * @param imageList
	 * @param appPage
	 */
	private void bindProduct( RequestManager glide, String designerName, String description, Double originalPrice, List<Image> imageList, Constants.AppPage appPage )
	{
		// Null values are skipped, so a reused cell keeps its previous image, name or price,
		// whereas the description is always set and a null one shows empty text.
		if( imageList != null )
		{
			glide.load( imageList ).placeholder( R.drawable.product_placeholder ).into( new FFImageTarget( productImage ) );
		}

		if( designerName != null )
		{
			// Upper-casing uses the device default locale.
			nameText.setText( designerName.toUpperCase( Locale.getDefault() ) );
		}

		descriptionText.setText( description );

		if( originalPrice != null )
		{
			priceText.setText( PriceUtils.getFormattedPriceStringToShow( originalPrice, priceFormat, countryCode, appPage ) );
		}
	}

	private void initialize( Context context )
	{
		LayoutInflater inflater = LayoutInflater.from( context );
		this.context = context;
		inflater.inflate( R.layout.ff_product_shop_the_look_cell, this, true );
		contentView = findViewById( R.id.ff_shop_the_look_product_content );
		countryCode = LocalizationManager.getInstance().getCountryCode();

		productImage = findViewById( R.id.product_image_view );
		descriptionText = findViewById( R.id.product_description_text_view );
		nameText = findViewById( R.id.product_name_text_view );
		priceText = findViewById( R.id.product_price_view );
		outOfStockBanner = findViewById( R.id.out_of_stock_banner );
	}
}
