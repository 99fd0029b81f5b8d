/*
 * Builds a titled block on the product details screen whose body is filled by the add methods.
 * Each call appends one child to the sections container, in call order: a key with its value list,
 * plain or styled info text, or any view group. Two styled attributes decide at inflation whether
 * the section button and the subtitle are shown. The free text line and the icon button stay
 * hidden until setFreeText or setSectionButtonIcon turns them on. Direction lists the sides that
 * the icon button's drawable may use.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.IntDef;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.branding.utils.FontUtils;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.utils.SizeUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.views.builders.FFButton;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Set;

public class FFProductDetailsSection extends LinearLayout {

    /**
     * Root of the inflated layout, used as the parent for inflating double rows.
     */
    protected ViewGroup mViewRoot;
    /**
     * Container that receives every row appended by the add methods.
     */
    protected ViewGroup mSectionsLayout;

    private TextView titleView;
    private TextView subtitleView;
    private TextView freeTextView;
    private Button sectionButton, iconButton;

    public FFProductDetailsSection(Context context) {
        super(context);
        initViews(context, null, 0);
    }

    public FFProductDetailsSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    public FFProductDetailsSection(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs, 0);
    }

    private void initViews(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater.from(context).inflate(R.layout.product_details_section, this, true);

        // Index 0 and index 1 read the first and second attributes of the FFProductDetailsSection
        // styleable; both default to false when no attributes are given. The array is recycled
        // right after reading.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FFProductDetailsSection, defStyle, 0);
        boolean hasSectionButton = a.getBoolean(0, false);
        boolean hasSubtitle = a.getBoolean(1, false);
        a.recycle();

        mViewRoot = (ViewGroup) findViewById(R.id.section_root_container);
        titleView = (TextView) findViewById(R.id.section_title_text_view);
        subtitleView = (TextView) findViewById(R.id.section_subtitle_text_view);
        freeTextView = (TextView) findViewById(R.id.section_free_text_view);
        mSectionsLayout = (ViewGroup) findViewById(R.id.section_layout);
        sectionButton = (Button) findViewById(R.id.section_btn);
        iconButton = (Button) findViewById(R.id.section_btn_icon);

        // With no section button requested, the button is removed from layout entirely.
        if (!hasSectionButton) {
            sectionButton.setVisibility(View.GONE);
        }

        // When a subtitle is requested, the title loses its background and the subtitle view is
        // kept.
        if (!hasSubtitle) {
            subtitleView.setVisibility(View.GONE);
        } else {
            titleView.setBackground(null);
        }
        // Free text always starts hidden; only setFreeText shows it.
        freeTextView.setVisibility(View.GONE);
    }

    /**
     * Sets the listener only; the button stays hidden until setSectionButtonIcon makes it visible.
     */
    public void addSectionButtonWithIconClickListener(OnClickListener listener) {
        iconButton.setOnClickListener(listener);
    }

    /**
     * Each call adds one row: the key on one side and one TextView per value in the set's
     * iteration order. An empty set yields a key with no values.
     */
    public void addSectionDoubleRow(Context context, String key, Set<String> allValues) {

        if (mSectionsLayout == null) {
            return;
        }

        // Inflated with mViewRoot for its layout params but not attached there; the row is added
        // to mSectionsLayout at the end.
        View doubleRowLayout = LayoutInflater.from(context).inflate(R.layout.product_detail_section_double_row, mViewRoot, false);

        TextView keyTextView = (TextView) doubleRowLayout.findViewById(R.id.key_text_view);
        if (keyTextView != null) {
            keyTextView.setText(key);
        }

        LinearLayout layoutView = (LinearLayout) doubleRowLayout.findViewById(R.id.list_of_values);

        // Every value gets the M style through FontUtils before it is shown.
        for (String value : allValues) {
            TextView valuesTextView = new TextView(context);
            SpannableString sp = new SpannableString(value);
            FontUtils.applyStyle(context, sp, R.style.M);
            valuesTextView.setText(sp);
            layoutView.addView(valuesTextView);
        }

        mSectionsLayout.addView(doubleRowLayout);
    }

    /**
     * Appends one text row styled with M; nothing is added when the container is missing.
     */
    public void addSectionInfo(Context context, CharSequence info) {

        if (mSectionsLayout == null) {
            return;
        }

        TextView productDescriptionTextView = new TextView(context);
        SpannableString sp = new SpannableString(info);
        FontUtils.applyStyle(context, sp, R.style.M);
        productDescriptionTextView.setText(sp);

        mSectionsLayout.addView(productDescriptionTextView);
    }

    public void addSectionInfoStyled(Context context, String formattedText, String originalText, StyleSpan styleSpan) {
        // formattedText must contain a format specifier that receives originalText; the result,
        // the original text and the span go to StringUtils.getStyledString.
        String modifiedText = String.format(formattedText, originalText);
        SpannableString spannable = StringUtils.getStyledString(modifiedText, originalText, styleSpan);
        addSectionInfo(context, spannable);
    }

    /**
     * Adds the given group as the last child, with no styling applied.
     */
    public void addSectionsView(ViewGroup viewGroup) {

        if (mSectionsLayout == null) {
            return;
        }

        mSectionsLayout.addView(viewGroup);
    }

    /**
     * Makes the free text line visible on every call, including for empty text.
     */
    public void setFreeText(String text) {
        if (freeTextView != null) {
            freeTextView.setVisibility(View.VISIBLE);
            freeTextView.setText(text);
        }
    }

    /**
     * Applies the builder's settings to the icon button and shows it; a zero padding or drawable
     * padding keeps the button's current value.
     */
    public void setSectionButtonIcon(FFButton.Builder builder) {
        iconButton.setVisibility(View.VISIBLE);

        iconButton.setText(builder.getText());
        iconButton.setGravity(Gravity.CENTER);

        if (builder.getPadding() != 0) {
            iconButton.setPadding(builder.getPadding(), builder.getPadding(), builder.getPadding(), builder.getPadding());
        }

        if (builder.getDrawablePadding() != 0) {
            iconButton.setCompoundDrawablePadding(builder.getDrawablePadding());
        }

        // A button that is not full width gets wrap-content width and a height taken from
        // ffb_fluid_button_height: the dimension passes through SizeUtils.pxToDp and is then
        // scaled back from dp to pixels with the display metrics.
        if (!builder.isFullWidth()) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SizeUtils.pxToDp((int) getResources().getDimension(R.dimen.ffb_fluid_button_height)), getResources().getDisplayMetrics()));
            iconButton.setLayoutParams(layoutParams);
        }

        // Reads the params that are current at this point, which may be the ones just set above,
        // and sets only a top margin.
        if (builder.getMarginTop() != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconButton.getLayoutParams();
            layoutParams.setMargins(0, builder.getMarginTop(), 0, 0);
            iconButton.setLayoutParams(layoutParams);
        }

        // Only LEFT and RIGHT place the drawable; TOP, BOTTOM or any other value leaves the
        // compound drawables as they are.
        if(builder.getDrawableSide()==Direction.LEFT){
            iconButton.setCompoundDrawablesWithIntrinsicBounds(builder.getDrawable(), 0, 0, 0);
        }else if(builder.getDrawableSide()==Direction.RIGHT){
            iconButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, builder.getDrawable(), 0);
        }
    }

    /**
     * Setting a title also makes the title view visible.
     */
    public void setSectionTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Source-only int constants that lint checks against the builder's drawable side.
     */
    @IntDef({Direction.LEFT, Direction.RIGHT, Direction.TOP, Direction.BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction {
        int LEFT = 0;
        int RIGHT = 1;
        int TOP = 2;
        int BOTTOM = 3;
    }
}
