/*
 * An app bar with its own title view, a search icon and a bag counter, inflated from a layout into
 * this Toolbar. A type value chooses the navigation icon, an optional logo and whether the search
 * and bag area is shown; it comes from the actionBarType attribute or from setType. Clicks on the
 * search icon and the bag go to a single OnHeaderItemClickListener. The last non-empty title is
 * stored so the header can switch between the plain title and the title with an item count.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.utils.ViewUtils;

import java.util.Locale;

public class FFToolbar extends Toolbar implements View.OnClickListener {
    /**
     * Last title shown in titleView. setHeaderItemsCount and buildHeaderItemsText reuse it.
     */
    private CharSequence title = "";
    private TextView titleView = null;
    private ImageView searchView;
    private TextView bagView;
    /**
     * Toolbar style. Values 0 to 3 pick icons in setToolbarByType; any other value falls back to
     * the menu icon.
     */
    private int type = 1;

    private OnHeaderItemClickListener headerItemClickListener;

    public FFToolbar(Context context) {
        this(context, null);
    }

    public FFToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * When the custom title view exists, the Toolbar's own title is left unset and the text is
     * stored for later.
     */
    @Override
    public void setTitle(int id) {
        if (titleView != null) {
            titleView.setText(id);
            title = getContext().getString(id);
        } else {
            super.setTitle(id);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            // An empty or null title hides the view and keeps the previously stored title.
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setText(title);
                titleView.setVisibility(VISIBLE);
                this.title = title;
            }
        }
    }

    public void setCustomViewVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.view_search_bag).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.view_search_bag).setVisibility(GONE);
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        setToolbarByType(this.type);
    }

    public void setOnHeaderItemClickListener(OnHeaderItemClickListener listener) {
        headerItemClickListener = listener;
    }

    /**
     * Forwards any clicked view to the listener. The search and bag views use their own listeners,
     * which forward in the same way.
     */
    @Override
    public void onClick(View v) {
        if (headerItemClickListener != null) {
            headerItemClickListener.onHeaderItemClick(v);
        }
    }

    public void setBagItemCount(int count) {
        if (bagView != null) {
            // Zero clears the badge and counts above 99 are capped, so 150 shows 99. Negative
            // counts are shown as they are.
            if (count == 0) {
                bagView.setText("");
            } else if (count > 99) {
                bagView.setText(String.valueOf(99));
            } else {
                bagView.setText(String.valueOf(count));
            }
        }
    }

    /**
     * A positive count shows the upper-cased title plus the count, capped at 99; zero or below
     * restores the stored title. allCaps stays off after this call.
     */
    public void setHeaderItemsCount(int itemsCount) {
        if (itemsCount > 0) {
            titleView.setAllCaps(false);
            titleView.setText(buildHeaderItemsText(Math.min(itemsCount, 99)));
        } else {
            titleView.setText(title);
        }
    }

    /**
     * Returns the centre of the bag view: the location from ViewUtils plus half its width and
     * height. For example, a 40 by 40 view at (100, 20) gives (120, 40).
     */
    public int[] getHeaderBagItemLocation() {
        int[] location = ViewUtils.getViewLocation(bagView);
        location[0] += bagView.getWidth() / 2;
        location[1] += bagView.getHeight() / 2;
        return location;
    }

    public int[] getHeaderSearchItemLocation() {
        int[] location = ViewUtils.getViewLocation(searchView);
        location[0] += searchView.getWidth() / 2;
        location[1] += searchView.getHeight() / 2;
        return location;
    }

    /**
     * alpha ranges from 0 to 255. Drawables are mutated first so the alpha change does not reach
     * other users of the same drawable state.
     */
    public void setHeaderItemsAlpha(int alpha) {

        Drawable drawable = getNavigationIcon();
        if (drawable != null) {
            drawable.mutate();
            drawable.setAlpha(alpha);
        }
        if (searchView != null) {
            searchView.setImageAlpha(alpha);
        }
        if (bagView != null) {
            int color = bagView.getCurrentTextColor();
            // Keeps the text colour's red, green and blue and replaces only its alpha.
            color = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
            bagView.setTextColor(color);
            Drawable[] drawables = bagView.getCompoundDrawables();
            for (Drawable d : drawables) {
                if (d != null) {
                    d.mutate();
                    d.setAlpha(alpha);
                }
            }
        }
    }

    // Upper-cased title followed by the highlighted items count.
    private SpannableString buildHeaderItemsText(int itemsCount) {
        StringBuilder textBuffer = new StringBuilder(title.toString().toUpperCase(Locale.getDefault()));
        textBuffer.append(" ")
                .append(String.valueOf(itemsCount));
        SpannableString spannableString = new SpannableString(textBuffer.toString());
        // The colour span starts at the title's length and so covers the space and the count. For
        // example, a title "Bag" with count 3 gives "BAG 3" with " 3" coloured.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.getContext(), 2131034238)), title.length(), textBuffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.x_ff_toolbar, this, true);
        titleView = (TextView) this.findViewById(R.id.ff_toolbar_title);

        searchView = (ImageView) findViewById(R.id.ff_toolbar_search);
        if (searchView != null) {
            searchView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headerItemClickListener != null) {
                        headerItemClickListener.onHeaderItemClick(v);
                    }
                }
            });
        }

        bagView = (TextView) findViewById(R.id.ff_toolbar_bag);
        if (bagView != null) {
            bagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headerItemClickListener != null) {
                        headerItemClickListener.onHeaderItemClick(v);
                    }
                }
            });
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(0);
        }

        // Without attributes, type stays 1 but setToolbarByType is never called, so no navigation
        // icon is set here.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FFToolbar);
            type = a.getInt(R.styleable.FFToolbar_actionBarType, 1);
            setToolbarByType(type);

            // A missing title attribute yields null, which hides the title view.
            setTitle(a.getText(R.styleable.FFToolbar_title));
            // Runs after setToolbarByType, so at inflation the attribute overrides the type's
            // visibility choice.
            setCustomViewVisible(a.getBoolean(R.styleable.FFToolbar_custom_view_visible, true));
            a.recycle();
        }
    }

    private void setToolbarByType(int type) {
        switch (type) {
            case 0:
                setNavigationIcon(R.drawable.global_icn_header_open_menu);
                setLogo(R.drawable.global_header_ht3_logo_white);
                break;
            case 1:
                setNavigationIcon(R.drawable.global_icn_header_open_menu);
                break;
            case 2:
                setNavigationIcon(2131165301);
                break;
            case 3:
                setNavigationIcon(2131165366);
                break;
            default:
                setNavigationIcon(R.drawable.global_icn_header_open_menu);
                break;
        }
        // Type 3 hides the search and bag area and every other type shows it. A later setType call
        // overrides the custom_view_visible attribute.
        setCustomViewVisible(type != 3);

    }

    /**
     * Receives the clicked view, either the search icon or the bag, which can be told apart by id.
     */
    public interface OnHeaderItemClickListener {
        public void onHeaderItemClick(View view);
    }
}
