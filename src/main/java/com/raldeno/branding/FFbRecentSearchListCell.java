/*
 * Inflates ffb_recent_search_list_cell as a FrameLayout row with main and auxiliary text.
 * initViews sets a bottom-line background on this view, then reads the XML attributes.
 * setAsFirstCell and setDrawableBg set the background of the inner list_cell_layout view rather
 * than this one. So when attributes are present, both this view and the inner view carry a
 * background.
 */
package com.raldeno.branding;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class FFbRecentSearchListCell extends FrameLayout {

  public TextView textView;
  public TextView auxiliarTextView;

  public FFbRecentSearchListCell(Context context) {
    super(context);
    initViews(context, null);
  }

  public FFbRecentSearchListCell(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context, attrs);
  }

  public final void initViews(Context context, AttributeSet attrs) {
    LayoutInflater.from(context).inflate(R.layout.ffb_recent_search_list_cell, this, true);

    textView = findViewById(R.id.ffb_cell_text);
    auxiliarTextView = findViewById(R.id.ffb_cell_auxiliar_text);

    // Default sizing is full width and content height.
    setLayoutParams(
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    setBackground(ContextCompat.getDrawable(context, R.drawable.ffb_bg_secondary_light_bottom_line));

    if (attrs != null) {
      TypedArray typedArray =
          context.obtainStyledAttributes(attrs, R.styleable.FFbRecentSearchListCell);

      // setAsFirstCell runs whenever attributes exist, so the inner view gets a top- or
      // bottom-line background even when the flag is unset.
      boolean isFirsCell = typedArray.getBoolean(R.styleable.FFbRecentSearchListCell_rslc_firstCell,
          false);
      setAsFirstCell(isFirsCell);

      String text = typedArray.getString(R.styleable.FFbRecentSearchListCell_rslc_text);
      if (text != null) {
        textView.setText(text);
      }

      String auxiliarText =
          typedArray.getString(R.styleable.FFbRecentSearchListCell_rslc_auxiliar_text);
      if (auxiliarText != null) {
        auxiliarTextView.setText(auxiliarText);
      }
      // Recycled after all three attributes have been read.
      typedArray.recycle();
    }
  }

  public void setText(int resource) {
    if (null != textView) {
      textView.setText(resource);
    }
  }

  public void setText(String text) {
    if (null != textView) {
      textView.setText(text);
    }
  }

  public void setAsFirstCell(boolean isFirstCell) {
    if (isFirstCell) {
      setDrawableBg(R.drawable.ffb_bg_secondary_light_top_line);
    }
    else {
      setDrawableBg(R.drawable.ffb_bg_secondary_light_bottom_line);
    }
  }

  /**
   * Looks up the inner layout on each call, so it only works after inflation in initViews.
   */
  public void setDrawableBg(int resource) {
    View view = findViewById(R.id.list_cell_layout);
    view.setBackgroundResource(resource);
  }

  public void setAuxiliarText(String text) {
    if (null != auxiliarTextView) {
      auxiliarTextView.setText(text);
    }
  }
}
