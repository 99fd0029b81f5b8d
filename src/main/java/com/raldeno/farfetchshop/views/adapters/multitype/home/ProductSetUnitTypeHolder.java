/*
 * Binds a home feed FFProductSetUnit: a header image, title, subtitle, a CTA button and a
 * horizontal, snapping product list driven by a nested FFMultiTypeAdapter. The nested adapter
 * holds a CTA cell holder that calls back into this view holder, and a product summary holder that
 * is given the current unit on every bind. Taps on the header image, the CTA button and the Show
 * More cell all reach the shared OnHomeUnitClickListener. The last two first pass through
 * TrackActionAspect advice, using a join point and a closure object that ends in the static notify
 * methods. The content and placeholder view ids are reported to the base class.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home;

import android.support.constraint.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.farfetchshop.tracker.actions.TrackAction;
import com.raldeno.farfetchshop.tracker.actions.TrackActionAspect;
import com.raldeno.farfetchshop.utils.FFImageUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.utils.ViewUtils;
import com.raldeno.farfetchshop.views.adapters.FFMultiTypeAdapter;
import com.raldeno.farfetchshop.views.adapters.multitype.FFMultiTypeHolderWithPlaceholder;
import com.raldeno.farfetchshop.views.ff.images.FFParallaxImageView;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFRecyclerHorizontalDecorator;
import com.raldeno.home.domain.models.FFProductSetUnit;

import java.util.HashSet;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ProductSetUnitTypeHolder extends FFMultiTypeHolderWithPlaceholder<ProductSetUnitTypeHolder.VH, FFProductSetUnit> {
    /**
     * Used directly for header image taps, reached through the tracking closures for CTA and Show
     * More taps, and shared with each nested product summary holder.
     */
    private final OnHomeUnitClickListener unitClickListener;
    /**
     * Loads the header image and is passed on to the nested product summary holder.
     */
    private final RequestManager requestManager;

    public ProductSetUnitTypeHolder(RequestManager requestManager, OnHomeUnitClickListener unitClickListener) {
        this.requestManager = requestManager;
        this.unitClickListener = unitClickListener;
    }

    @Override
    protected HashSet<Integer> getContentIds() {
        HashSet<Integer> contentIds = new HashSet<>();
        contentIds.add(R.id.product_set_unit_content_view);
        return contentIds;
    }

    @Override
    protected HashSet<Integer> getPlaceholderIds() {
        HashSet<Integer> placeholderIds = new HashSet<>();
        placeholderIds.add(R.id.ff_product_set_unit_placeholder_image_view);
        return placeholderIds;
    }

    @Override
    public boolean isViewType(Object item) {
        return item instanceof FFProductSetUnit;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The parent supplies layout params, and attachToRoot is false because RecyclerView
        // attaches the row itself.
        View v = layoutInflater.inflate(R.layout.typeholder_home_product_set_unit, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(FFProductSetUnit item, VH holder) {
        super.onBindViewHolder(item, holder);
        holder.bindUnit(item);
    }

    /**
     * Non-static so it can read the outer listener and request manager. It implements
     * OnCTAClickListener so the Show More cell in its own nested list can call back into it.
     */
    class VH extends FFMultiTypeAdapter.VH implements ProductSummaryCtaTypeHolder.OnCTAClickListener {

        // Join points handed to the TrackAction aspect
        private static JoinPoint.StaticPart showMoreClickJoinPoint = null;
        /**
         * Both static parts are built once in the static initializer and shared by every VH; each
         * tap combines one of them with the instance and its argument through Factory.makeJP.
         */
        private static JoinPoint.StaticPart shopNowClickJoinPoint = null;

        private final FFParallaxImageView image;
        private final TextView title;
        private final TextView subtitle;
        private final Button ctaButton;
        /**
         * Stays null until the first bindUnit. Click handlers read it when the tap happens, so
         * they report the unit bound at that moment.
         */
        private FFProductSetUnit unit;
        private final RecyclerView productRecyclerView;
        private final FFMultiTypeAdapter adapter;
        private final ProductSummaryTypeHolder summaryHolder;

        static {
            // Must run before any tracked tap, because the click methods pass these static parts
            // to Factory.makeJP.
            initJoinPoints();
        }

        VH(View view) {
            super(view);
            image = view.findViewById(R.id.product_set_unit_image);
            title = view.findViewById(R.id.product_set_unit_title);
            subtitle = view.findViewById(R.id.product_set_unit_subtitle);
            ctaButton = view.findViewById(R.id.product_set_unit_cta);
            productRecyclerView = view.findViewById(R.id.product_recyclerview);
            // Expects bindUnit to have run before any tap, because unit is read only when the
            // button is pressed.
            ctaButton.setOnClickListener(view1 -> shopNowClick(unit.getCustomType()));
            // This tap skips the tracking advice and reports the unit and its current adapter
            // position directly.
            image.setOnClickListener(v -> unitClickListener.onUnitClick(unit, getAdapterPosition()));

            // LinearSnapHelper settles the list so that the child nearest the centre is centred
            // after a scroll or fling.
            new LinearSnapHelper().attachToRecyclerView(productRecyclerView);
            productRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
            productRecyclerView.addItemDecoration(new FFRecyclerHorizontalDecorator(R.dimen.spacing_S));
            // Tells RecyclerView that changes to the adapter content do not resize it, so it can
            // skip a full relayout when items change.
            productRecyclerView.setHasFixedSize(true);
            // Kept as a field because bindUnit must hand every new unit to it before the nested
            // items are replaced.
            summaryHolder = new ProductSummaryTypeHolder(requestManager, unitClickListener);
            // Both holders claim items with instanceof, so FFProductSummaryCTA items get the Show
            // More cell and FFProductSummary items get product cells.
            adapter = new FFMultiTypeAdapter.Builder()
                    .addTypeHolder(new ProductSummaryCtaTypeHolder(this))
                    .addTypeHolder(summaryHolder).build();
            productRecyclerView.setAdapter(adapter);

            ConstraintLayout placeHolderView = view.findViewById(R.id.product_set_unit_content_view);
            ImageView imageView = view.findViewById(R.id.ff_product_set_unit_placeholder_image_view);
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("ProductSetUnitTypeHolder.java", VH.class);
            // Each static part describes a method named here, with one String parameter customType
            // and a void return, to match the tracked private methods below.
            showMoreClickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("2", "onShowMoreClick",
                    "com.raldeno.farfetchshop.views.adapters.multitype.home.ProductSetUnitTypeHolder$VH",
                    "java.lang.String", "customType", "", "void"), 91);
            shopNowClickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("2", "shopNowClick",
                    "com.raldeno.farfetchshop.views.adapters.multitype.home.ProductSetUnitTypeHolder$VH",
                    "java.lang.String", "customType", "", "void"), 96);
        }

        /**
         * Sets the unit on summaryHolder before the nested setItems call, so that product cells
         * bound by that call report the new unit when tapped.
         */
        void bindUnit(FFProductSetUnit unit) {
            this.unit = unit;
            summaryHolder.setUnit(unit);
            title.setText(unit.getTitle());
            ViewUtils.setVisibilityAndText(subtitle, unit.getSubtitle());
            // Title and subtitle share the unit's single colour value, with R.color.ff_black
            // passed as the other argument.
            ViewUtils.setTextColor(title, unit.getTitleSubtitleColor(), R.color.ff_black);
            ViewUtils.setTextColor(subtitle, unit.getTitleSubtitleColor(), R.color.ff_black);
            ViewUtils.setVisibilityAndText(ctaButton, unit.getCtaMainText());

            // FFImageUtils picks the URL from the unit's images. DiskCacheStrategy.DATA caches the
            // fetched source data rather than the transformed result.
            requestManager.load(FFImageUtils.getImageUrl(RaldenoShopApp.getContext(), unit.getImages()))
                    .diskCacheStrategy(DiskCacheStrategy.DATA).into(new FFImageTarget(image));

            // The text is set again only when it is non-null and non-empty.
            if (!StringUtils.isNullOrEmpty(unit.getCtaMainText())) {
                ctaButton.setText(unit.getCtaMainText());
            }
            ((FFMultiTypeAdapter)productRecyclerView.getAdapter()).setItems(unit.getProductSummaries());
        }

        @Override
        public void onShowMoreClick() {
            if (unit != null) {
                onShowMoreClick(unit.getCustomType());
            }
        }

        /**
         * Reached from AjcClosure1.run after the advice lets the call go on. Because it is static,
         * it gets the holder explicitly and reaches the listener through getOuter.
         */
        static final void notifyUnitClickFromShowMore(VH vh, String customType, JoinPoint point) {
            vh.getOuter().unitClickListener.onUnitClick(vh.unit, vh.getAdapterPosition());
        }

        /**
         * Reached from AjcClosure3.run. It reports the same values as the Show More path: the
         * holder's current unit and adapter position.
         */
        static final void notifyUnitClickFromShopNow(VH vh, String customType, JoinPoint point) {
            vh.getOuter().unitClickListener.onUnitClick(vh.unit, vh.getAdapterPosition());
        }

        /**
         * Builds a join point with this as both this and target and customType as the argument. It
         * then packs holder, type and point into the state array in the exact order the closure
         * reads them, indices 0 to 2, and hands the linked closure to the advice.
         */
        @TrackAction("Tap on Show More in Home")
        private void onShowMoreClick(@TrackParam("trackParam") String customType) {
            try {
                JoinPoint point = Factory.makeJP(showMoreClickJoinPoint, this, this, customType);
                TrackActionAspect aspect = TrackActionAspect.aspectOf();
                Object[] state = {this, customType, point};
                aspect.trackEActionAdvice(new ProductSetUnitTypeHolder$VH$AjcClosure1(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        /**
         * Uses the same steps as onShowMoreClick, but with the Shop Now static part and
         * AjcClosure3.
         */
        @TrackAction("Tap on Shop Now in Home")
        private void shopNowClick(@TrackParam("trackParam") String customType) {
            try {
                JoinPoint point = Factory.makeJP(shopNowClickJoinPoint, this, this, customType);
                TrackActionAspect aspect = TrackActionAspect.aspectOf();
                Object[] state = {this, customType, point};
                aspect.trackEActionAdvice(new ProductSetUnitTypeHolder$VH$AjcClosure3(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        // Rethrows any throwable unchanged, without wrapping checked exceptions
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast is erased, so even a checked throwable passes without a throws clause.
            // Callers write throw rethrow(...) only so the compiler sees that the path ends.
            throw (T) thrown;
        }

        /**
         * Lets the static notify methods reach the enclosing holder's listener through a VH
         * instance.
         */
        private ProductSetUnitTypeHolder getOuter() {
            return ProductSetUnitTypeHolder.this;
        }
    }
}
