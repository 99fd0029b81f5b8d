/*
 * Feeds the home carousel a strip that lets the pager loop. With two or more items it adds two
 * fake pages before the real ones, showing the last two items, and two after, showing the first
 * two; real item i sits at position i + 2. The four fake views are cached in fields, added to the
 * container once, and never removed, so they are reused. Each real page is a new view. Binding
 * picks an image by screen density, sets the label, and wires click and touch listeners.
 */
package com.raldeno.farfetchshop.views.viewpager;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.raldeno.cms.models.Image;
import com.raldeno.cms.models.home.View;
import com.raldeno.farfetchshop.views.ff.FFHomeCarouselView;

import java.util.List;

public class HomeCarouselAdapter extends PagerAdapter {

    private final List<View> items;
    private final CarouselPageClickListener clickListener;

    /**
     * Cached fake pages. Each is created and added to the container the first time its position is
     * instantiated.
     */
    private FFHomeCarouselView leadingFake, leadingSecond;
    private FFHomeCarouselView trailingFake, trailingSecond;

    public HomeCarouselAdapter(final List<View> items, final CarouselPageClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    /**
     * Returns null for indexes out of range. bindCarouselView() then skips image and label but
     * still attaches the listeners.
     */
    public final View getItem(final int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }

        return null;
    }

    @Override
    public int getCount() {
        // Example: 5 items give 9 positions, where 0 and 1 show items 3 and 4, positions 2 to 6
        // show items 0 to 4, and 7 and 8 show items 0 and 1. A single item gives one page and no
        // fakes.
        return (items.size() > 1) ? items.size() + 4 : items.size();
    }

    @Override
    public boolean isViewFromObject(android.view.View view, Object o) {
        return view == o;
    }

    @Override
    public FFHomeCarouselView instantiateItem(final ViewGroup container, final int position) {
        final int size = items.size();
        FFHomeCarouselView viewHolder;

        // The first fake shows the second-to-last item, e.g. item 3 of 5.
        if (size > 1 && position == 0) {
            if (leadingFake == null) {
                leadingFake = new FFHomeCarouselView(container.getContext());
                container.addView(leadingFake);
            }

            leadingFake.setCircularFake(true);
            bindCarouselView(leadingFake, size - 2);

            return leadingFake;
        }

        // The second fake shows the last item, e.g. item 4 of 5.
        if (position == 1) {
            if (leadingSecond == null) {
                leadingSecond = new FFHomeCarouselView(container.getContext());
                container.addView(leadingSecond);
            }

            leadingSecond.setCircularFake(true);
            bindCarouselView(leadingSecond, size - 1);

            return leadingSecond;
        }

        // The first trailing fake shows item 0, e.g. at position 7 when there are 5 items.
        if (position == size + 2) {
            if (trailingFake == null) {
                trailingFake = new FFHomeCarouselView(container.getContext());
                container.addView(trailingFake);
            }

            trailingFake.setCircularFake(true);
            bindCarouselView(trailingFake, 0);

            return trailingFake;
        }

        // The last position shows item 1, e.g. position 8 when there are 5 items.
        if (position == size + 3) {
            if (trailingSecond == null) {
                trailingSecond = new FFHomeCarouselView(container.getContext());
                container.addView(trailingSecond);
            }

            trailingSecond.setCircularFake(true);
            bindCarouselView(trailingSecond, 1);

            return trailingSecond;
        }

        // With fakes present, real position p shows item p - 2. A single item uses its position
        // directly.
        viewHolder = new FFHomeCarouselView(container.getContext());
        viewHolder.setCircularFake(false);
        bindCarouselView(viewHolder, (size > 1) ? position - 2 : position);

        container.addView(viewHolder);

        return viewHolder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Fake views stay attached, so the cached instance returned by the next instantiateItem()
        // is still in the container. Each is added only while its field is null, so a removed one
        // would never be re-added.
        if (object != leadingFake && object != leadingSecond && object != trailingFake && object != trailingSecond) {
            container.removeView((android.view.View) object);
        }
    }

    private void bindCarouselView(final FFHomeCarouselView view, final int position) {
        final View carouselItem = getItem(position);

        if (carouselItem != null) {
            if (carouselItem.getImages() == null || carouselItem.getImages().isEmpty()) {
                view.setPlaceHolderImage();
            } else {
                Context context = view.getContext();
                int densityDpi = view.getResources().getDisplayMetrics().densityDpi;
                Image image;

                // Images are chosen by density bucket, always falling back to image 0. At 420 dpi,
                // 2 images pick image 1 and 1 image picks image 0. At 560 dpi, 3 images pick image
                // 2 and 2 images pick image 0.
                if (densityDpi <= 320) {
                    image = (Image) carouselItem.getImages().get(0);
                } else if (densityDpi <= 480 && carouselItem.getImages().size() > 1) {
                    image = (Image) carouselItem.getImages().get(1);
                } else if (carouselItem.getImages().size() > 2) {
                    image = (Image) carouselItem.getImages().get(2);
                } else {
                    image = (Image) carouselItem.getImages().get(0);
                }

                view.setImage(image, context);
            }

            view.setCategoryLabel(carouselItem.getLabel());
        }

        // carouselItem may be null for an out-of-range index, in which case a click reports null
        // to the listener.
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (clickListener != null && view.isOnClippedArea()) {
                    clickListener.onCarouselPageClick(carouselItem);
                }
            }
        });

        view.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {
                // store touch coordinates on the image view instance to distinguish between scroll and click
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setTouchPoint((int) event.getX(), (int) event.getY());
                }

                // Returning false leaves the event unconsumed, so the click listener still runs
                // after the touch point is stored.
                return false;
            }
        });
    }

    /**
     * Receives the carousel item of a clicked page. Only real and fake pages bound to an existing
     * item pass a non-null one.
     */
    public interface CarouselPageClickListener {

        void onCarouselPageClick(final View item);
    }
}
