/*
 * Shows one shopping-bag row: product image, designer, name, product id, price with a taxes or
 * instalment line, quantity and size buttons, a remove control, a selection checkbox and a
 * progress overlay. Every constructor inflates the layout returned by getViewLayoutId and caches
 * the child views. Any child the layout lacks stays null, which is why most setters check for null
 * first. The callers fill the row through one of the two setup overloads. They then attach click
 * listeners and, during an update, switch the progress overlay with showRowProgress and
 * hideRowProgress.
 */
package com.raldeno.farfetchshop.views.ff;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.core.images.ImageLoader;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.models.ProductSize;
import com.raldeno.farfetchshop.models.VariantSizeAttr;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.ProductUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.sdk.models.checkout.BagItem;
import com.raldeno.sdk.models.common.ImageGroup;
import com.raldeno.sdk.models.price.Price;
import com.raldeno.sdk.models.products.Product;

import java.util.ArrayList;
import java.util.List;

public class FFBagItemView extends FrameLayout {

    private ImageView productImage;
    private TextView designerName;
    private TextView itemId;
    private TextView itemName;
    private Button quantityButton;
    private Button sizeButton;
    private TextView itemTag;
    private FFPriceView price;
    private TextView priceTaxesLabel;
    private ImageView removeItemImage;
    /**
     * Overlay shown during a row action. Its alpha and visibility are driven by the show and hide
     * methods below.
     */
    private View rowProgress;
    private CheckBox partialSelectedCheckBox;
    private View separatingLine;

    public FFBagItemView(Context context) {
        super(context);
        // Each of the three constructors inflates the layout, so the view is complete whichever
        // way it is created.
        initViews();
    }

    public FFBagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FFBagItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public CheckBox getItemCheckBox() {
        return partialSelectedCheckBox;
    }

    /**
     * Fades the overlay to alpha 0 and only then marks it INVISIBLE, so the row stays covered
     * until the fade ends.
     */
    public void hideRowProgress() {
        if (rowProgress != null) {
            rowProgress.animate()
                    .alpha(0f)
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The fade can end after the row has left the window, and in that case
                            // the visibility and the listener are left as they are.
                            if (rowProgress.isAttachedToWindow()) {
                                rowProgress.setVisibility(View.INVISIBLE);
                                // The animator returned by animate() is shared by the view, so the
                                // listener is cleared here to keep it from firing again on a later
                                // fade-in.
                                rowProgress.animate().setListener(null);
                            }
                        }
                    }).start();
        }
    }

    public void hideSeparatingLine() {
        if (separatingLine != null) {
            separatingLine.setVisibility(GONE);
        }
    }

    public void setImageClickListener(OnClickListener listener) {
        if (productImage != null) {
            productImage.setOnClickListener(listener);
        }
    }

    public void setItemDesigner(String name) {
        if (designerName != null) {
            // name must not be null when the designer view exists, because toUpperCase is called
            // on it directly.
            designerName.setText(name.toUpperCase());
        }
    }

    private void setItemId(int id) {
        if (itemId != null) {
            itemId.setText(getResources().getString(R.string.bag_item_id_text, Integer.toString(id)));
        }
    }

    public void setItemImage(RequestManager glide, ImageGroup imageGroup) {
        // A null group shows the placeholder drawable. A non-null group is loaded by Glide into
        // the image through FFImageTarget.
        if (imageGroup != null) {
            glide.load(imageGroup.getImages())
                    .into(new FFImageTarget(productImage));
        } else {
            productImage.setImageResource(R.drawable.product_placeholder);
        }
    }

    public void setItemPrice(Price price) {
        // The price view gets the value even when it is null. Only the taxes label below needs a
        // non-null price.
        if (this.price != null) {
            this.price.setPrice(price, Constants.AppPage.BAG, LocalizationManager.getInstance().getCountryCode());
        }
        if (priceTaxesLabel != null && price != null) {
            // The tags are mapped to domain price tags, and a price is chosen from the prices with
            // and without taxes for the bag page. From these, PriceUtils builds a pair whose first
            // element is the taxes or instalment text for the label.
            final androidx.core.util.Pair<String, ?> installmentAndTaxesPair = PriceUtils.configureInstallmentsAndTaxesString(com.raldeno.mappers.legacy.LegacyModelMappers.toDomainPriceTags(price.getTags()),
                    Constants.AppPage.BAG, PriceUtils.getCorrectPriceWithoutRoundedCeil(price.getPriceInclTaxes(), price.getPriceExclTaxes(), Constants.AppPage.BAG));

            if (installmentAndTaxesPair != null) {
                String priceWithTaxesStr = installmentAndTaxesPair.first != null ? installmentAndTaxesPair.first : "";
                // A null pair, a null first element or an empty string all hide the label, so a
                // stale text is never left visible.
                if (StringUtils.isNullOrEmpty(priceWithTaxesStr)) {
                    priceTaxesLabel.setVisibility(GONE);
                } else {
                    priceTaxesLabel.setText(String.format("%1$s", priceWithTaxesStr));
                    priceTaxesLabel.setVisibility(VISIBLE);
                }
            } else {
                priceTaxesLabel.setVisibility(GONE);
            }
        }
    }

    private void setItemQuantity(int quantity) {
        if (quantityButton != null) {
            quantityButton.setText(getResources().getString(R.string.bag_item_quantity_text, Integer.toString(quantity)));
        }
    }

    private void setItemSize(@NonNull String size) {
        // An empty size leaves the button text as it was, instead of writing the formatted string
        // with no size in it.
        if (sizeButton != null && !TextUtils.isEmpty(size)) {
            sizeButton.setText(getResources().getString(R.string.bag_item_size_text, size));
        }
    }

    private void setOneSize(@NonNull String size) {
        if (sizeButton != null && !TextUtils.isEmpty(size)) {
            sizeButton.setText(size);
            // Removing the compound drawables leaves the one-size label as plain text.
            sizeButton.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setQuantityButtonClickListener(OnClickListener listener) {
        if (quantityButton != null && listener != null) {
            quantityButton.setOnClickListener(listener);
        }
    }

    public void setQuantityButtonEnabled(boolean enabled) {
        // quantityButton is not null-checked here, unlike in the other setters, so the layout must
        // contain it. Enabled shows black text and disabled shows light grey.
        quantityButton.setEnabled(enabled);
        if (enabled) {
            quantityButton.setTextColor(ContextCompat.getColor(getContext(), R.color.ff_black));
        } else {
            quantityButton.setTextColor(ContextCompat.getColor(getContext(), R.color.ff_lighter_gray));
        }
    }

    public void setRemoveItemClickListener(OnClickListener listener) {
        if (removeItemImage != null) {
            removeItemImage.setOnClickListener(listener);
        }
    }

    /**
     * The remove control offers the two ways out of the bag: moving the item to the wishlist or
     * deleting it.
     */
    public void setRemoveItemClickListener(Listener listener) {
        // Replaces any plain click listener on the remove image with one that opens a menu
        // anchored to the tapped view.
        setRemoveItemClickListener(view -> {
            PopupMenu menu = new PopupMenu(getContext(), view);
            menu.getMenu().add(0, 0, 0, R.string.bag_delete_confirmation_move_to_wishlist_option);
            menu.getMenu().add(0, 1, 1, R.string.bag_delete_confirmation_delete_option);
            menu.setOnMenuItemClickListener(item -> {
                // Menu item id 0 is the wishlist option and id 1 is delete. Any id other than 0 is
                // treated as delete.
                if (item.getItemId() == 0) {
                    listener.onWishlistSelected();
                } else {
                    listener.onDeleteSelected();
                }
                // Returning true marks the click as handled.
                return true;
            });
            menu.show();
        });
    }

    public void setSizeButtonClickListener(OnClickListener listener) {
        if (sizeButton != null && listener != null) {
            sizeButton.setOnClickListener(listener);
        }
    }

    public void setSizeButtonEnabled(boolean enabled) {
        sizeButton.setEnabled(enabled);
        if (enabled) {
            sizeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.ff_black));
        } else {
            sizeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.ff_lighter_gray));
        }
    }

    public void setmItemName(String name) {
        if (itemName != null) {
            itemName.setText(name);
        }
    }

    public void setmItemTag(String tag) {
        if (itemTag != null) {
            itemTag.setText(tag);
        }
    }

    /**
     * The view tag is set to the bag item id, and the row is filled in a fixed order. The size
     * step depends on the pair. With no pair, the size button is only disabled. If the sizes count
     * as one size and a scale description exists, that description is shown as plain text.
     * Otherwise the size description is formatted into the size label. The button is never
     * re-enabled here.
     */
    public void setup(BagItem bagItem, @Nullable Pair<String, List<ProductSize>> productSizeListPair, RequestManager glide) {
        final VariantSizeAttr variantSizeAttr = new VariantSizeAttr(bagItem.getAttributes());

        setTag(bagItem.getId());
        setItemImage(glide, bagItem.getImages());
        setItemDesigner(bagItem.getBrandName());
        setmItemName(bagItem.getProductName());
        setItemId(bagItem.getProductId());
        setItemPrice(bagItem.getPrice());
        setItemQuantity(bagItem.getQuantity());

        if (productSizeListPair == null) {
            setSizeButtonEnabled(false);
        } else {
            if (ProductUtils.isOneSize(productSizeListPair.second) && variantSizeAttr.getScaleDescription() != null) {
                setOneSize(variantSizeAttr.getScaleDescription());
            } else {
                setItemSize(variantSizeAttr.getSizeDescription());
            }
        }
    }

    /**
     * Tags the view with the bag item id and fills the image, designer and name shared by every
     * row kind; subclasses fill the rest from their own layout.
     */
    public void setup(BagItem item, @Nullable Product product, @Nullable androidx.core.util.Pair<String, List<ProductSize>> productSizes,
                      ImageLoader imageLoader, LocalizationManager localizationManager) {
        setTag(item.getId());
        if (productImage != null) {
            // The shared loader shows the placeholder while loading. The image view is checked
            // first because a subclass layout may not contain it.
            imageLoader.load(item.getImages()).placeholder(R.drawable.product_placeholder).into(productImage);
        }
        setItemDesigner(item.getBrandName());
        setmItemName(item.getProductName());
    }

    /**
     * This is called from initViews while the superclass constructor is still running. An override
     * therefore runs before the subclass's own fields are initialised and must not read them.
     */
    protected int getViewLayoutId() {
        return R.layout.ff_shopping_bag_item;
    }

    public void showRowProgress(int percentage, boolean animate) {
        if (rowProgress != null) {
            if (percentage > 0) {
                ((TextView) rowProgress.findViewById(R.id.row_progress_text)).setText(percentage);
            } else {
                ((TextView) rowProgress.findViewById(R.id.row_progress_text)).setText("");
            }
            rowProgress.setVisibility(VISIBLE);
            // Without animation, only the visibility changes. Alpha keeps its current value, which
            // is 0 after hideRowProgress.
            if (animate) {
                rowProgress.animate()
                        .setListener(null)
                        .alpha(1f)
                        .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                        .start();
            }
        }
    }

    /** Choice made from the remove control of a row. */
    public interface Listener {
        void onWishlistSelected();

        void onDeleteSelected();
    }

    /**
     * Looks up the ids in whichever layout getViewLayoutId returns. Ids that are missing give null
     * fields, and the setters skip those.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(getViewLayoutId(), this, true);
        productImage = (ImageView) findViewById(R.id.product_image_view);
        designerName = (TextView) findViewById(R.id.designer_name_text);
        itemId = (TextView) findViewById(R.id.item_id_text);
        itemName = (TextView) findViewById(R.id.item_name_text);
        quantityButton = (Button) findViewById(R.id.item_quantity_button);
        sizeButton = (Button) findViewById(R.id.item_size_button);
        itemTag = (TextView) findViewById(R.id.item_tag_text);
        price = (FFPriceView) findViewById(R.id.item_price_view);
        priceTaxesLabel = (TextView) findViewById(R.id.price_taxes_label);
        removeItemImage = (ImageView) findViewById(R.id.remove_item_image_view);
        rowProgress = findViewById(R.id.item_row_progress_view);
        partialSelectedCheckBox = (CheckBox) findViewById(R.id.partial_selected_checkbox);
        separatingLine = findViewById(R.id.item_separating_line);
        if (rowProgress != null) {
            // Makes sure the indicator inside the overlay is visible. Whether the whole overlay
            // shows is still decided by its own visibility and alpha.
            rowProgress.findViewById(R.id.item_action_progress).setVisibility(VISIBLE);
        }
    }
}
