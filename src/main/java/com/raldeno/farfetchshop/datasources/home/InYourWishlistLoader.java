/*
 * Turns the signed-in user's wishlist into a home-page product unit. loadUnit first checks for a
 * user. loadWishlistItems then fetches the wishlist and keeps up to sixteen available items sorted
 * by creation date, and toProductSummaries maps them to product summaries. The inherited
 * filterProducts step sets the unit's state, which the final map reads to choose the operation
 * code and whether to set the title. Any failure, or no signed-in user, gives the unit state 3 and
 * returns operation code 1.
 */
package com.raldeno.farfetchshop.datasources.home;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.raldeno.domain.models.FFProductImage;
import com.raldeno.domain.models.FFProductSummary;
import com.raldeno.farfetchshop.images.ImageUtils;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.rx.WishlistRx;
import com.raldeno.farfetchshop.utils.DateUtils;
import com.raldeno.home.domain.models.FFProductUnit;
import com.raldeno.home.domain.usecase.HomeOperation;
import com.raldeno.home.domain.usecase.HomeUseCase;
import com.raldeno.home.domain.usecase.loaders.ProductSummaryLoader;
import com.raldeno.sdk.models.checkout.Wishlist;
import com.raldeno.sdk.models.checkout.WishlistItem;
import com.raldeno.sdk.models.common.Image;
import com.raldeno.sdk.models.price.Price;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class InYourWishlistLoader extends ProductSummaryLoader<FFProductUnit> {

    private final String title;

    private final UserRepository userRepository;

    @SuppressWarnings("ConstantConditions")
    public InYourWishlistLoader(HomeUseCase homeUseCase, @Nullable String ctaText, String title) {
        super("inYourWishlist", homeUseCase, ctaText);
        this.title = title;
        // The repository instance is looked up once here, and loadUnit and loadWishlistItems read
        // the current user through it on every call.
        userRepository = UserRepository.getInstance();
    }

    /** For units titled by their content; the wishlist is the signed-in user's, as read above. */
    public InYourWishlistLoader(HomeUseCase homeUseCase, com.raldeno.farfetchshop.repository.user.UserRepository user,
                                @Nullable String ctaText, int genderId, Boolean isBR) {
        // Passes a null title, so a unit loaded through this constructor gets a null title when it
        // succeeds. The gender id and Brazil flag are set after the delegating call.
        this(homeUseCase, ctaText, null);
        setGenderId(genderId);
        setBrazil(isBR);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public Observable<HomeOperation<FFProductUnit>> loadUnit(@NonNull FFProductUnit unit) {
        // Checked before the stream is built because loadWishlistItems dereferences the user to
        // get the wishlist id. A missing user yields a single emission with state 3 and code 1.
        if (userRepository.getUser() == null) {
            unit.setState(3);
            return Observable.just(new HomeOperation<>(unit, 1));
        }

        return loadWishlistItems()
                .map(wishlistItems -> toProductSummaries(wishlistItems))
                .compose(filterProducts(unit))
                .map(fetchProductHomeOperation -> {
                    // The title is applied and code 0 returned only in state 2. Any other state
                    // left by filterProducts gives code 1 and leaves the unit untouched here.
                    if (unit.getState() == 2) {
                        unit.setTitle(title);
                        return new HomeOperation<>(unit, 0);
                    }

                    return new HomeOperation<>(unit, 1);
                })
                .onErrorReturn(t -> {
                    unit.setState(3);
                    return new HomeOperation<>(unit, 1);
                });
    }

    @NonNull
    private Observable<List<WishlistItem>> loadWishlistItems() {
        // A wishlist that is null, has null items or has fewer than three items is filtered out,
        // and toSortedList then emits an empty list. take(16) runs before sorting, so the first
        // sixteen available items in the order the wishlist returns them are kept and only then
        // sorted by dateCreated. With twenty available items, the last four are dropped whatever
        // their dates.
        return WishlistRx.loadWishlist(userRepository.getUser().getWishlistId())
                .filter(wishlist -> wishlist != null && wishlist.getItems() != null && wishlist.getItems().size() >= 3)
                .flatMapIterable(Wishlist::getItems)
                .filter(wishlist -> wishlist.isIsAvailable())
                .take(16L)
                .toSortedList((entry1, entry2) -> DateUtils.compareDate(entry1.getDateCreated(), entry2.getDateCreated(), "yyyy-MM-dd'T'HH:mm:ss", 1))
                .toObservable();
    }

    @NonNull
    private List<FFProductSummary> toProductSummaries(List<WishlistItem> wishlistItems) {
        List<FFProductSummary> productSummaries = new ArrayList<>();
        for (WishlistItem wishlistItem : wishlistItems) {
            FFProductSummary productSummary = new FFProductSummary();

            final List<FFProductImage> ffProductImages = new ArrayList<>();
            final List<Image> images = ImageUtils.createImagesList(wishlistItem.getImages());
            for (Image image : images) {
                final int imageSize = ImageUtils.parseImageSize(image.getSize());
                // Images whose size parses to -1 are skipped. Of the rest, only the first becomes
                // the summary image, so an item with no parsable size leaves the image unset.
                if (imageSize != -1) {
                    ffProductImages.add(new FFProductImage(imageSize, image.getUrl()));
                }
            }
            if (!ffProductImages.isEmpty()) {
                final FFProductImage productImage = ffProductImages.get(0);
                productSummary.setImage(productImage);
            }
            productSummary.setBrand(wishlistItem.getBrandName());
            productSummary.setId(wishlistItem.getProductId());
            productSummary.setMerchantId(wishlistItem.getMerchantId());
            productSummary.setDescription(wishlistItem.getProductName());
            final Price itemPrice = wishlistItem.getPrice();
            // A null price leaves the summary price unset instead of failing. Otherwise the
            // tax-inclusive amount is used.
            if (itemPrice != null) {
                productSummary.setPrice(itemPrice.getPriceInclTaxes());
            }
            productSummaries.add(productSummary);
        }
        return productSummaries;
    }

}
