/*
 * Custom bottom panel for an order summary. It inflates one layout, keeps references to its text
 * views and lets callers fill up to five numbered label/value lines, a total with an optional
 * TotalPriceCNY value, taxes info, installments info, a privacy disclaimer and a credit reward
 * line. Each setter writes text and switches the matching views to VISIBLE, while removeLine and
 * null totals switch them to GONE through the shared setLineVisibility switch. A sixth line, a
 * summary label, the reward line and a close icon are built in code, appended to the layout's
 * containers and start hidden. Height helpers measure the panel so a caller can animate between a
 * collapsed height without the lines section and the full height.
 */
package com.raldeno.branding;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class FFbBottomSummary extends FrameLayout {

    /**
     * Keys for setLineVisibility and setStyle; there is no key for the sixth line, which is shown
     * only through setSixthLineValue and cannot be hidden through removeLine.
     */
    public enum LINE_TYPE {
        First,
        Second,
        Third,
        Fourth,
        Fifth,
        TotalLabel,
        TotalPriceCNY,
    }
    private TextView totalValue;
    private TextView totalValueCny;
    private TextView firstValue;
    private TextView secondValue;
    private TextView fourthValue;
    private TextView thirdValue;
    private TextView fifthValue;
    /**
     * Kept for setStyle, which passes it to setTextAppearance.
     */
    private Context context;
    private TextView taxesText;
    private TextView installmentsInfo;
    private TextView privacyDisclaimer;
    private ImageView disclaimerIcon;
    /**
     * Read once from the showDrawable attribute, default true; only setPrivacyDisclaimerMessage
     * uses it.
     */
    private boolean showDisclaimerIcon;

    private TextView firstLabel;
    private TextView secondLabel;
    private TextView thirdLabel;
    private TextView fourthLabel;
    private TextView fifthLabel;
    private TextView totalLabel;
    private ImageView taxesIcon;
    private ConstraintLayout summarySection;
    private LinearLayout summaryLinearLayout;
    private RelativeLayout disclaimerLayout;
    /**
     * These five views are not in the inflated layout; initView creates them and adds them hidden.
     */
    private TextView sixthLabel;
    private TextView sixthValue;
    private TextView summaryLabel;
    private TextView totalCreditReward;
    private ImageView closeIcon;

    public FFbBottomSummary(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public FFbBottomSummary(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public FFbBottomSummary(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * All three constructors land here, so every view reference is set before any public method
     * can run; the casts assume the inflated layout gives these ids these view types.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true makes the layout a child of this FrameLayout, so the findViewById
        // calls below search it.
        inflater.inflate(R.layout.ffb_bottom_summary, this, true);
        totalValue = (TextView) findViewById(R.id.total_value);
        totalValueCny = (TextView) findViewById(R.id.total_value_cny);
        firstValue = (TextView) findViewById(R.id.first_value);
        secondValue = (TextView) findViewById(R.id.second_value);
        thirdValue = (TextView) findViewById(R.id.third_value);
        fourthValue = (TextView) findViewById(R.id.fourth_value);
        fifthValue = (TextView) findViewById(R.id.fifth_value);
        taxesText = findViewById(R.id.checkout_taxes_tv);
        installmentsInfo = findViewById(R.id.installments_info);
        secondLabel = (TextView) findViewById(R.id.second_label);
        thirdLabel = (TextView) findViewById(R.id.third_label);
        firstLabel = (TextView) findViewById(R.id.first_label);
        fourthLabel = (TextView) findViewById(R.id.fourth_label);
        fifthLabel = (TextView) findViewById(R.id.fifth_label);
        totalLabel = (TextView) findViewById(R.id.total_label);
        privacyDisclaimer = (TextView) findViewById(R.id.privacy_disclaimer);
        disclaimerLayout = (RelativeLayout) findViewById(R.id.disclaimer_rl);
        disclaimerIcon = (ImageView) findViewById(R.id.disclaimer_icon);
        taxesIcon = findViewById(R.id.checkout_taxes_icon_img);
        summarySection = findViewById(R.id.checkout_summary_section);
        summaryLinearLayout = findViewById(R.id.checkout_summary_start_ll);
        // attrs is null for the one-argument constructor, in which case the attribute keeps its
        // default.
        TypedArray styledAttributes = this.context.obtainStyledAttributes(attrs, R.styleable.FFbBottomSummary);
        try{
            showDisclaimerIcon = styledAttributes.getBoolean(R.styleable.FFbBottomSummary_showDrawable, true);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading the attribute
            // throws.
            styledAttributes.recycle();
        }
        // Appended after the children already in summaryLinearLayout, with label and value as
        // separate siblings there.
        sixthLabel = addHiddenView(summaryLinearLayout, new TextView(context));
        sixthValue = addHiddenView(summaryLinearLayout, new TextView(context));
        // These three go at the end of summarySection, and no constraints are set on them here.
        summaryLabel = addHiddenView(summarySection, new TextView(context));
        totalCreditReward = addHiddenView(summarySection, new TextView(context));
        closeIcon = addHiddenView(summarySection, new ImageView(context));
        closeIcon.setImageResource(R.drawable.ic_close);
    }

    /**
     * Hides the view before adding it so it does not show in the next layout pass, and returns it
     * with its own type so the caller can store it in a typed field.
     */
    private <V extends View> V addHiddenView(android.view.ViewGroup parent, V view) {
        view.setVisibility(GONE);
        parent.addView(view);
        return view;
    }

    /** Height in px with every line showing. */
    public int getExtendedSize() {
        measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    /** Height in px with the lines section left out, so only the total part shows. */
    public int getCollapsedSize() {
        int extended = getExtendedSize();
        int lines = summaryLinearLayout.getVisibility() == GONE ? 0 : summaryLinearLayout.getMeasuredHeight();
        return Math.max(0, extended - lines);
    }

    /** Height between collapsed (progress 0) and extended (progress 1). */
    public float getHeightRatio(float progress) {
        int collapsed = getCollapsedSize();
        // Linear blend that measures twice per call, once inside getCollapsedSize and once here:
        // collapsed 150, extended 400 and progress 0.5 give 150 + 250 * 0.5 = 275. Progress
        // outside 0..1 is not clamped.
        return collapsed + (getExtendedSize() - collapsed) * progress;
    }

    public void setCloseIconAction(Function0<Unit> action) {
        // The Kotlin Function0 is wrapped in a click listener and its Unit result is dropped.
        closeIcon.setOnClickListener(v -> action.invoke());
    }

    public void showSummaryCloseIcon(boolean show) {
        closeIcon.setVisibility(show ? VISIBLE : GONE);
    }

    public void setSummaryLabel(String message) {
        // The label is made visible on every call, and no method in this class hides it again.
        summaryLabel.setText(message);
        summaryLabel.setVisibility(VISIBLE);
    }

    public boolean isTotalCreditRewardVisible() {
        return totalCreditReward.getVisibility() == VISIBLE;
    }

    public void hideTotalCreditReward() {
        totalCreditReward.setVisibility(GONE);
    }

    public void setTotalCreditReward(String text, Function0<Unit> onClick) {
        totalCreditReward.setText(text);
        totalCreditReward.setOnClickListener(v -> onClick.invoke());
        totalCreditReward.setVisibility(VISIBLE);
    }

    /** Shows the reward line, then runs onShown so the caller can re-measure the sheet. */
    public void setTotalCreditReward(String text, Function0<Unit> onClick, Function0<Unit> onShown) {
        // onShown runs synchronously right after the view turns VISIBLE, before the next layout
        // pass.
        setTotalCreditReward(text, onClick);
        onShown.invoke();
    }

    public void addSummarySectionPadding(int left, int top, int right, int bottom) {
        summarySection.setPadding(left, top, right, bottom);
    }

    public View getPrivacyDisclaimer() {
        return disclaimerLayout;
    }

    public LinearLayout getSummaryLinearLayout() {
        // Getting the container also makes it visible, which changes what getCollapsedSize
        // subtracts.
        summaryLinearLayout.setVisibility(VISIBLE);
        return summaryLinearLayout;
    }

    public void removeLine(LINE_TYPE line) {
        setLineVisibility(line, false);
    }

    @Override
    public void setBackgroundColor(int color) {
       // Colors only summarySection; super is not called, so the FrameLayout's own background
       // stays unchanged.
       summarySection.setBackgroundColor(color);
    }

    /**
     * The first argument goes to the label view and the second to the value view.
     */
    public void setFifthLineValue(String fithLabelString, String fithValueString) {
        setLineVisibility(LINE_TYPE.Fifth, true);
        fifthLabel.setText(fithLabelString);
        fifthValue.setText(fithValueString);
    }

    /**
     * Despite the parameter names, the first argument is written to the label view and the second
     * to the value view; the same holds for the second, third and fourth line setters.
     */
    public void setFirstLineValues(String firstValueString, String firstLabelString) {
        setLineVisibility(LINE_TYPE.First, true);
        firstLabel.setText(firstValueString);
        firstValue.setText(firstLabelString);
    }

    public void setFourthLineValue(String fourthValue, String fourthLabel) {
        setLineVisibility(LINE_TYPE.Fourth, true);
        this.fourthLabel.setText(fourthValue);
        this.fourthValue.setText(fourthLabel);
    }

    public void setInstallmentsInfo(String installmentsInfo) {
        this.installmentsInfo.setText(installmentsInfo);
        this.installmentsInfo.setVisibility(VISIBLE);
    }

    public void setPrivacyDisclaimerMessage(String message) {
        // The icon is only ever hidden here, never re-shown, so with showDrawable true it keeps
        // the visibility the layout gives it.
        if (!showDisclaimerIcon){
            disclaimerIcon.setVisibility(GONE);
        }
        privacyDisclaimer.setText(message);
        disclaimerLayout.setVisibility(VISIBLE);
    }

    /**
     * Bypasses setLineVisibility because LINE_TYPE has no sixth key, so both views are set VISIBLE
     * directly.
     */
    public void setSixthLineValue(String sixthLabelString, String sixthValueString) {
        sixthLabel.setText(sixthLabelString);
        sixthValue.setText(sixthValueString);
        sixthLabel.setVisibility(VISIBLE);
        sixthValue.setVisibility(VISIBLE);
    }

    public void setSecondLineValue(String secondValueString, String secondLabelString) {
        setLineVisibility(LINE_TYPE.Second, true);
        secondLabel.setText(secondValueString);
        secondValue.setText(secondLabelString);
    }

    public void setStyle(LINE_TYPE lineType, int labelStyle, int valueStyle) {
        // Only First to Fourth are handled; Fifth, TotalLabel and TotalPriceCNY leave the views
        // unchanged. The two-argument setTextAppearance resolves the style ids through the stored
        // context.
        switch(lineType){
            case First:
                firstLabel.setTextAppearance(context, labelStyle);
                firstValue.setTextAppearance(context, valueStyle);
                break;
            case Second:
                secondLabel.setTextAppearance(context, labelStyle);
                secondValue.setTextAppearance(context, valueStyle);
                break;
            case Third:
                thirdLabel.setTextAppearance(context, labelStyle);
                thirdValue.setTextAppearance(context, valueStyle);
                break;
            case Fourth:
                fourthLabel.setTextAppearance(context, labelStyle);
                fourthValue.setTextAppearance(context, valueStyle);
                break;
        }

    }

    public void setSummarySectionMargin(int left, int top, int right, int bottom) {
        // The cast requires summarySection's layout params to be LinearLayout.LayoutParams, so any
        // other type throws ClassCastException; setLayoutParams is needed for the new margins to
        // take effect.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) summarySection.getLayoutParams();
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        layoutParams.rightMargin = right;
        layoutParams.bottomMargin = bottom;
        summarySection.setLayoutParams(layoutParams);
    }

    public void setTaxesIconClickListener(View.OnClickListener listener) {
        taxesIcon.setOnClickListener(listener);
    }

    /**
     * @deprecated
     * Use {@link #setTaxesInfo(String, Drawable)} instead to set an custom icon
     */
    @Deprecated
    public void setTaxesInfo(String message) {
        taxesText.setText(message);
        taxesText.setVisibility(VISIBLE);
        // This overload always hides the icon, whatever a previous call showed.
        taxesIcon.setVisibility(GONE);
    }

    /**
     * Use as:
     * <code>
     *     setTaxesInfo("60 days return", ContextCompat.getDrawable(this, R.drawable.ffb_ic_check));
     * </code>
     */
    public void setTaxesInfo(String message, Drawable drawable) {
        taxesText.setText(message);
        taxesText.setVisibility(VISIBLE);

        // A null drawable hides the icon instead of leaving an old image on screen.
        if (drawable != null){
            taxesIcon.setImageDrawable(drawable);
            taxesIcon.setVisibility(VISIBLE);
        } else {
            taxesIcon.setVisibility(GONE);
        }
    }

    public void setTaxesInfoTextColor(@ColorRes int colorRes) {
        // Resolves the color resource through the view's context at call time.
        taxesText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setThirdLineValue(String thirdValueString, String thirdLabelString) {
        setLineVisibility(LINE_TYPE.Third, true);
        thirdLabel.setText(thirdValueString);
        thirdValue.setText(thirdLabelString);
    }

    public void setTotalValue(String totalLabelString, String totalValueString, String totalValueStringCny) {
        // A null label hides the label view and a null TotalPriceCNY value hides its view, while
        // the main value view's visibility is never changed here and it gets the text even when
        // null.
        setLineVisibility(LINE_TYPE.TotalLabel, totalLabelString != null);
        totalLabel.setText(totalLabelString);
        totalValue.setText(totalValueString);
        setLineVisibility(LINE_TYPE.TotalPriceCNY, totalValueStringCny != null);
        totalValueCny.setText(totalValueStringCny);
    }

    /**
     * Shared by the setters with enabled true and by removeLine with false; TotalLabel and
     * TotalPriceCNY toggle one view, while the numbered lines toggle both label and value.
     */
    private void setLineVisibility(LINE_TYPE line, boolean enabled) {
        switch(line){
            case First:
                firstValue.setVisibility( enabled ? VISIBLE:GONE);
                firstLabel.setVisibility( enabled ? VISIBLE:GONE);
                break;
            case Second:
                secondLabel.setVisibility( enabled ? VISIBLE:GONE);
                secondValue.setVisibility( enabled ? VISIBLE:GONE);
                break;
            case Third:
                thirdLabel.setVisibility( enabled ? VISIBLE:GONE);
                thirdValue.setVisibility( enabled ? VISIBLE:GONE);
                break;
            case Fourth:
                fourthLabel.setVisibility( enabled ? VISIBLE:GONE);
                fourthValue.setVisibility( enabled ? VISIBLE:GONE);
                break;
            case Fifth:
                fifthLabel.setVisibility( enabled ? VISIBLE:GONE);
                fifthValue.setVisibility( enabled ? VISIBLE:GONE);
                break;
            case TotalPriceCNY:
                totalValueCny.setVisibility(enabled ? VISIBLE:GONE);
                break;
            case TotalLabel:
                totalLabel.setVisibility(enabled ? VISIBLE:GONE);
                break;
        }
    }
}
