/*
 * Selectable card that combines an FFbRadioButton, an FFbInfoCard and an FFbCardExtraInfo from one
 * inflated layout. Every Checkable method passes through to the radio button, so the checked state
 * is kept in one place only. A click anywhere on the card checks the button, and the typed content
 * object is stored on the button.
 */
package com.raldeno.branding.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.raldeno.branding.R;

/**
 * Radio Button combined with a {@link FFbInfoCard} to display information.
 */
public class FFbRadioInfoCard<T> extends RelativeLayout implements Checkable {

    public FFbRadioButton radioButton;
    public FFbInfoCard infoCard;
    public FFbCardExtraInfo extraInfo;

    public FFbRadioInfoCard(Context context) {
        super(context);
        initViews();
    }

    public FFbRadioInfoCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FFbRadioInfoCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ffb_radio_info_card, this, true);
        // The radio button is found by its "radio_item" tag, not by an id.
        radioButton = view.findViewWithTag("radio_item");
        infoCard = view.findViewById(R.id.ffb_info_card);
        extraInfo = view.findViewById(R.id.ffb_extra_info);

        // A click on the card only ever checks the button; it never unchecks it.
        setOnClickListener(view1 -> radioButton.setChecked(true));
    }

    public FFbInfoCard getInfoCard() {
        return infoCard;
    }

    public RadioButton getRadioButton() {
        return radioButton;
    }

    public FFbCardExtraInfo getExtraInfo() {
        return extraInfo;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The enabled state spreads to the info card, which then passes it on to its own title,
        // description and action button.
        infoCard.setEnabled(enabled);
        radioButton.setEnabled(enabled);
        extraInfo.setEnabled(enabled);
    }


    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener){
        radioButton.setOnCheckedChangeListener(listener);
    }

    public void setContent(T content) {
        radioButton.setContent(content);
    }

    public T getContent(){
        // The content is kept in the raw-typed FFbRadioButton, so it is cast back to T here.
        return (T) radioButton.getContent();
    }

    public int getRadioButtonId(){
        // This is the id of the inner radio button, not of this card.
        return radioButton.getId();
    }

    @Override
    public void setChecked(boolean checked) {
        radioButton.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return radioButton.isChecked();
    }

    @Override
    public void toggle() {
        // Because this is a RadioButton, toggle checks an unchecked button but does not uncheck a
        // checked one.
        radioButton.toggle();
    }

    public void disableRadioButton(){
        // Only the radio button is disabled. The card stays enabled, so its click listener still
        // checks the button through setChecked.
        radioButton.setEnabled(false);
    }
}
