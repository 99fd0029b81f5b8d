/*
 * Inflates the ffb_picker layout into a FrameLayout and shows a hint text. Each of the three
 * constructors inflates the layout, stores the context and finds the hint view. setTextColor
 * resolves a colour resource through that stored context.
 */
package com.raldeno.branding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class FFbPicker extends FrameLayout {
  public TextView hintTextView;
  /**
   * Kept so colour resources can be resolved in setTextColor.
   */
  public Context context;

  public FFbPicker(@NonNull Context context) {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.ffb_picker, this, true);
    this.context = context;
    hintTextView = findViewById(R.id.ffb_picker_text);
  }

  public FFbPicker(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.ffb_picker, this, true);
    this.context = context;
    hintTextView = findViewById(R.id.ffb_picker_text);
  }

  public FFbPicker(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.ffb_picker, this, true);
    this.context = context;
    hintTextView = findViewById(R.id.ffb_picker_text);
  }


  public void setHintText(String hint) {
    if (null != hintTextView) {
      hintTextView.setText(hint);
    }
  }

  /**
   * Takes a colour resource id, not an ARGB value as FFbListCell.setTextColor does.
   */
  public void setTextColor(int colorResId) {
    if (null != hintTextView) {
      hintTextView.setTextColor(ContextCompat.getColor(context, colorResId));
    }
  }
}
