/*
 * A ViewPager that makes HomeCarouselAdapter loop. It accepts only that adapter and starts near
 * the middle of the strip. Its own internal listener is the only one registered with ViewPager; it
 * forwards events to outside listeners with positions shifted by -2. When a fake page is selected,
 * it waits 300 ms and then jumps, without animation, to the real page showing the same item.
 * getCurrentItem() reports the real item index rather than the raw position. At construction,
 * reflection lowers ViewPager's fling distance and minimum fling velocity.
 */
package com.raldeno.farfetchshop.views.viewpager;

import android.content.Context;
import android.content.res.Resources;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeCarouselViewPager extends ViewPager {

    /**
     * Delay in ms between landing on a fake page and the jump. If the page changes before then,
     * repositionPage() skips the jump.
     */
    private final int repositionDelay = 300;

    private OnPageChangeListener internalPageListener;
    /**
     * Outside listeners are held here instead of by ViewPager, and receive events only through
     * internalPageListener.
     */
    private List<OnPageChangeListener> pageListeners;

    public HomeCarouselViewPager(Context context) {
        super(context);

        init();
    }

    public HomeCarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (!(adapter instanceof HomeCarouselAdapter)) {
            throw new IllegalArgumentException("The HomeCarouselViewPager accepts only instances of HomeCarouselAdapter.");
        }

        super.setAdapter(adapter);

        // The pager starts at the middle position. With 5 items the count is 9, so it starts at
        // position 4, which shows item 2.
        setCurrentItem(adapter.getCount() / 2, false);
    }

    @Override
    public int getCurrentItem() {
        // With 5 items, raw 0 gives ((-2 % 5) + 5) % 5 = 3, raw 7 gives 0, and raw 4 gives 2. Fake
        // positions thus report the item they display.
        int pos = super.getCurrentItem();
        PagerAdapter adapter = getAdapter();
        // The count minus the four fakes is the real item count. It is zero or negative for a
        // single item or no adapter; in that case positions from 2 up are shifted by 2 and lower
        // ones are returned unchanged.
        int itemCount = adapter == null ? 0 : adapter.getCount() - 4;
        if (itemCount > 0) pos = ((pos - 2) % itemCount + itemCount) % itemCount;
        else if (pos >= 2) pos = pos - 2;

        return pos;
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        // init() registers internalPageListener through this method, and it alone reaches
        // ViewPager. Every other listener only joins pageListeners.
        if (listener == internalPageListener) {
            super.addOnPageChangeListener(listener);
        } else {
            pageListeners.add(listener);
        }
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        // Removes the listener from both places, so it works for the internal listener and for
        // outside ones.
        pageListeners.remove(listener);
        super.removeOnPageChangeListener(listener);
    }

    private void init() {
        final float scale;

        Resources resources = getResources();

        scale = resources.getDisplayMetrics().density;

        // change the `mFlingDistance` and `mMinimumVelocity` variables of ViewPager class.
        // `mFlingDistance` controls the minimum distance to scroll in order for a "fling" event
        // to advance to the next view; `mMinimumVelocity` controls the minimum velocity for the
        // "fling" event.
        try {
            // getSuperclass() is ViewPager only for this exact class. For a subclass the field
            // lookup throws NoSuchFieldException, which the catches below absorb.
            Class<?> superClass = this.getClass().getSuperclass();

            if (superClass != null) {
                Field flingDistance = superClass.getDeclaredField("mFlingDistance");

                flingDistance.setAccessible(true);
                // Fling distance becomes 10 px. The minimum velocity becomes 100 scaled by
                // density, e.g. 300 at density 3.
                flingDistance.setInt(this, 10);
                flingDistance.setAccessible(false);

                Field minimumVelocity = superClass.getDeclaredField("mMinimumVelocity");

                minimumVelocity.setAccessible(true);
                minimumVelocity.setInt(this, (int) (100F * scale));
                minimumVelocity.setAccessible(false);
            }
        } catch (final NoSuchFieldException ignored) {
        } catch (final IllegalArgumentException ignored) {
        } catch (final IllegalAccessException ignored) {
        }

        // Created before the internal listener is registered, because that listener's callbacks
        // iterate this list.
        pageListeners = new ArrayList<>();

        internalPageListener = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                for (OnPageChangeListener listener : pageListeners) {
                    // Shifting by 2 turns a raw position into an item index. Fake positions come
                    // out as -2 or -1, or as the item count and above.
                    listener.onPageScrolled(position - 2, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(final int position) {
                int lastIndex = getAdapter().getCount() - 1;

                // With 9 pages, lastIndex is 8, so positions 0, 1, 7 and 8 are the fakes.
                // Selecting a fake is not forwarded; the jump's own selection of the real page
                // reaches listeners instead.
                if (position == 0 || position == 1 || position == lastIndex || position == lastIndex - 1) {
                    scheduleReposition(position);
                } else {
                    for (OnPageChangeListener listener : pageListeners) {
                        listener.onPageSelected(position - 2);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
                for (OnPageChangeListener listener : pageListeners) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        };

        addOnPageChangeListener(internalPageListener);
    }

    private void scheduleReposition(final int pos) {
        // this method schedule the repositioning of the pager adapter to make the loop work well
        postDelayed(new Runnable() {
            @Override
            public void run() {
                repositionPage(pos);
            }
        }, repositionDelay);
    }

    private void repositionPage(final int pos) {
        int lastIndex = getAdapter().getCount() - 1;
        // The jump is skipped if the pager has moved since it was scheduled. The comparison uses
        // super.getCurrentItem() for the raw position, not the remapped index.
        if (super.getCurrentItem() != pos) {
            return;
        }

        // With 9 pages (lastIndex 8), the mapping is 0 to 5, 1 to 6, 8 to 3 and 7 to 2. Each
        // target is the real page that shows the same item as the fake.
        if (pos == 0) {
            setCurrentItem(lastIndex - 3, false);
        } else if (pos == 1) {
            setCurrentItem(lastIndex - 2, false);
        } else if (pos == lastIndex) {
            setCurrentItem(3, false);
        } else if (pos == lastIndex - 1) {
            setCurrentItem(2, false);
        }
    }
}
