package com.raldeno.branding.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Radio button with a custom object inside.
 *
 * @param <T> the type of the custom object content.
 */
public class FFbRadioButton<T> extends AppCompatRadioButton {

    /**
     * An arbitrary payload carried with the button. It does not affect the label or the checked
     * state.
     */
    public T content;

    public FFbRadioButton(Context context){
        super(context);
    }

    public FFbRadioButton(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public FFbRadioButton(Context context, AttributeSet attrs, int defaultStyle){
        super(context, attrs, defaultStyle);
    }

    /**
     * Replaces any earlier content; null is accepted.
     */
    public void setContent(T content) {
        this.content = content;
    }

    public T getContent(){
        return content;
    }
}
