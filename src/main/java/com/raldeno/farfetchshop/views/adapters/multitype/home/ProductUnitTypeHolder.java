/*
 * Binds FFProductUnit items in a multi-type list as a title, a subtitle, a horizontally snapping
 * list of product summaries with a CTA item, and a main CTA button. Two clicks are tracked: Show
 * More, which comes from the nested list's CTA item through OnCTAClickListener, and Shop Now,
 * which comes from the button. Neither calls the listener directly. Each builds a join point and a
 * closure and passes them to TrackActionAspect's advice. The closure then calls a static dispatch
 * method, which hands the unit and the adapter position to the outer clickListener. VH is an inner
 * class so that it can read the outer requestManager and clickListener.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.tracker.actions.TrackAction;
import com.raldeno.farfetchshop.tracker.actions.TrackActionAspect;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.utils.ViewUtils;
import com.raldeno.farfetchshop.views.adapters.FFMultiTypeAdapter;
import com.raldeno.farfetchshop.views.adapters.multitype.FFMultiTypeHolderWithPlaceholder;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFRecyclerHorizontalDecorator;
import com.raldeno.home.domain.models.FFProductUnit;

import java.util.HashSet;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ProductUnitTypeHolder extends FFMultiTypeHolderWithPlaceholder<ProductUnitTypeHolder.VH, FFProductUnit> {
    /**
     * Passed to the ProductSummaryTypeHolder that each VH creates, for loading summary images.
     */
    private final RequestManager requestManager;
    private final OnHomeUnitClickListener clickListener;

    @Override
    protected HashSet<Integer> getPlaceholderIds() {
        HashSet<Integer> ids = new HashSet<>();
        ids.add(R.id.ff_product_unit_placeholder_image_view);
        return ids;
    }

    @Override
    protected HashSet<Integer> getContentIds() {
        HashSet<Integer> ids = new HashSet<>();
        ids.add(R.id.product_unit_content_view);
        return ids;
    }

    public ProductUnitTypeHolder(RequestManager requestManager, OnHomeUnitClickListener clickListener) {
        this.requestManager = requestManager;
        this.clickListener = clickListener;
    }

    @Override
    public boolean isViewType(final Object item) {
        return item instanceof FFProductUnit;
    }

    @Override
    public VH onCreateViewHolder(final ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.typeholder_home_product_unit, parent, false));
    }

    @Override
    public void onBindViewHolder(final FFProductUnit item, final VH holder) {
        super.onBindViewHolder(item, holder);
        holder.bind(item);
    }

    /**
     * Each instance keeps a reference to the outer holder. It also acts as the CTA listener for
     * its own nested adapter.
     */
    public class VH extends FFMultiTypeAdapter.VH implements ProductSummaryCtaTypeHolder.OnCTAClickListener {
        /**
         * Static, so the join point parts are built once when the class loads and are shared by
         * every VH.
         */
        private static JoinPoint.StaticPart showMoreClickPart = null;
        private static JoinPoint.StaticPart shopNowClickPart = null;
        TextView titleView;
        TextView subtitleView;
        RecyclerView summaryList;
        Button ctaButton;
        /**
         * Holds the button's text from the layout. bind restores it when a unit has no CTA text.
         */
        CharSequence defaultCtaText;
        FFMultiTypeAdapter adapter;
        ProductSummaryTypeHolder summaryHolder;
        /**
         * The unit from the last bind call. It stays null until bind runs, and onShowMoreClick
         * dereferences it.
         */
        FFProductUnit unit;

        static {
            initJoinPoints();
        }

        VH(View view) {
            super(view);
            titleView = view.findViewById(R.id.ff_home_product_unit_title);
            subtitleView = view.findViewById(R.id.ff_home_product_unit_subtitle);
            summaryList = view.findViewById(R.id.ff_home_product_summary_list);
            ctaButton = view.findViewById(R.id.ff_home_product_unit_cta);
            // Read here, before any bind changes the text, so that recycled holders can still
            // restore the layout's text.
            defaultCtaText = ctaButton.getText();
            // LinearSnapHelper settles a horizontal fling on the child closest to the list's
            // center.
            SnapHelper helper = new LinearSnapHelper();
            helper.attachToRecyclerView(summaryList);
            summaryList.addItemDecoration(new FFRecyclerHorizontalDecorator(R.dimen.spacing_S));


            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
            // This applies when the outer RecyclerView prefetches this nested list: three summary
            // items are prepared ahead of time.
            layoutManager.setInitialPrefetchItemCount(3);
            summaryList.setLayoutManager(layoutManager);
            summaryList.setHasFixedSize(true);

            // Kept in a field so that bind can pass the current unit to it through setUnit.
            this.summaryHolder = new ProductSummaryTypeHolder(requestManager, clickListener);
            this.adapter = new FFMultiTypeAdapter.Builder()
                    .addTypeHolder(new ProductSummaryCtaTypeHolder(this))
                    .addTypeHolder(summaryHolder)
                    .build();
            summaryList.setAdapter(adapter);
            final LinearLayout contentView = view.findViewById(R.id.product_unit_content_view);
            final ImageView placeholderImageView = view.findViewById(R.id.ff_product_unit_placeholder_image_view);

        }

        /**
         * Static, so the VH is passed in explicitly. getAdapterPosition is read at click time and
         * can be RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
         */
        static final void dispatchShopNowClick(VH holder, String trackParam, FFProductUnit unit, JoinPoint point) {
            holder.outerHolder().clickListener.onUnitClick(unit, holder.getAdapterPosition());
        }

        static final void dispatchShowMoreClick(VH holder, String trackParam, FFProductUnit unit, JoinPoint point) {
            holder.outerHolder().clickListener.onUnitClick(unit, holder.getAdapterPosition());
        }

        // Join points used to route the tracked click handlers through TrackActionAspect
        private static void initJoinPoints() {
            // The factory is keyed by the source file name and the VH class. Both static parts
            // below come from it.
            Factory factory = new Factory("ProductUnitTypeHolder.java", VH.class);
            // Describes the execution of the private onShowMoreClick(String, FFProductUnit), so
            // the aspect can read the method signature.
            showMoreClickPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("2", "onShowMoreClick",
                    "com.raldeno.farfetchshop.views.adapters.multitype.home.ProductUnitTypeHolder$VH",
                    "java.lang.String:com.raldeno.home.domain.models.FFProductUnit", "customType:unit", "", "void"),
                    86);
            shopNowClickPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("2", "onShopNowClick",
                    "com.raldeno.farfetchshop.views.adapters.multitype.home.ProductUnitTypeHolder$VH",
                    "java.lang.String:com.raldeno.home.domain.models.FFProductUnit", "customType:unit", "", "void"),
                    92);
        }

        @Override
        public void onShowMoreClick() {
            // With a null outer listener, nothing is tracked or dispatched. Otherwise unit must
            // already be set by bind, because it is dereferenced.
            if (clickListener != null) {
                // The unit's custom type becomes the value the aspect receives as the track
                // parameter.
                onShowMoreClick(unit.getCustomType(), unit);
            }
        }

        @TrackAction("Tap on Show More in Home")
        private void onShowMoreClick(@TrackParam("trackParam") String trackParam, FFProductUnit unit) {
            try {
                JoinPoint point = Factory.makeJP(showMoreClickPart, this, this, trackParam, unit);
                TrackActionAspect aspect = TrackActionAspect.aspectOf();
                Object[] state = {this, trackParam, unit, point};
                aspect.trackEActionAdvice(new ProductUnitTypeHolder$VH$AjcClosure1(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        /**
         * Runs on every bind, including when a holder is recycled. That is why the CTA text is
         * always reset and the click listener is replaced, so a click refers to this unit and not
         * to the one shown before.
         */
        void bind(FFProductUnit unit) {
            this.unit = unit;
            summaryHolder.setUnit(this.unit);
            titleView.setText(unit.getTitle());
            ViewUtils.setVisibilityAndText(subtitleView, unit.getSubtitle());
            // When the unit has no CTA text, the button shows the layout's default text.
            if (!StringUtils.isNullOrEmpty(unit.getCtaMainText())) {
                ctaButton.setText(unit.getCtaMainText());
            } else {
                ctaButton.setText(defaultCtaText);
            }
            // The lambda captures the parameter, which is the same unit that was just stored in
            // the field.
            ctaButton.setOnClickListener(v -> onShopNowClick(unit.getCustomType(), unit));
            // This is the same adapter object that the constructor set on the list.
            FFMultiTypeAdapter adapter = (FFMultiTypeAdapter) summaryList.getAdapter();
            // The nested list shows the unit's product summaries.
            adapter.setItems(unit.getProductSummaries());
        }

        @TrackAction("Tap on Shop Now in Home")
        private void onShopNowClick(@TrackParam("trackParam") String trackParam, FFProductUnit unit) {
            try {
                JoinPoint point = Factory.makeJP(shopNowClickPart, this, this, trackParam, unit);
                TrackActionAspect aspect = TrackActionAspect.aspectOf();
                Object[] state = {this, trackParam, unit, point};
                aspect.trackEActionAdvice(new ProductUnitTypeHolder$VH$AjcClosure3(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * The static dispatch methods cannot use ProductUnitTypeHolder.this, so they reach the
         * outer clickListener through this accessor.
         */
        private ProductUnitTypeHolder outerHolder() {
            return ProductUnitTypeHolder.this;
        }
    }
}
