/*
 * Inflates ffb_list_cell into a LinearLayout row with a start icon, main text, auxiliary text and
 * an end icon. initViews, run by both constructors, sets the default background, minimum height
 * and side padding, looks up the child views, and then applies any XML attributes. The single end
 * icon slot is shared by the tick, cross, chevron and custom icons, so showing one replaces the
 * last. setSelected and setEnabled layer visual state on top of the Android flags.
 */
package com.raldeno.branding;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public class FFbListCell extends LinearLayout {

  /**
   * Public child views are only set after initViews has run.
   */
  public ImageView startIconView;
  public TextView textView;
  public TextView auxiliarTextView;
  public ImageView endIconView;
  public static final int UNSET_VALUE = 0;

  public FFbListCell(Context context) {
    super(context);
    initViews(context, null);
  }

  public FFbListCell(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context, attrs);
  }

  /**
   * Inflating with attachToRoot true makes the layout's views children of this cell, so
   * findViewById below finds them.
   */
  public final void initViews(Context context, AttributeSet attrs) {
    LayoutInflater.from(context).inflate(R.layout.ffb_list_cell, this, true);

    // Default sizing is full width and content height.
    setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT));
    // Default background; the cell_background attribute or setAsFirstCell can replace it.
    setBackgroundResource(R.drawable.ffb_bg_secondary_light);

    int height = getResources().getDimensionPixelSize(R.dimen.ffb_cell_height);
    setMinimumHeight(height);
    int margin = getResources().getDimensionPixelSize(R.dimen.spacing_C24);
    // Only horizontal padding is set; the minimum height above keeps the row tall.
    setPadding(margin, 0, margin, 0);

    startIconView = findViewById(R.id.ffb_cell_start_icon);
    textView = findViewById(R.id.ffb_cell_text);
    auxiliarTextView = findViewById(R.id.ffb_cell_auxiliar_text);
    endIconView = findViewById(R.id.ffb_cell_end_icon);

    if (attrs != null) {
      TypedArray typedArray =
          context.obtainStyledAttributes(attrs, R.styleable.FFbListCell);

      // -1 marks an absent attribute, since it is never a valid resource id.
      int startIconResource = typedArray.getResourceId(R.styleable.FFbListCell_start_icon, -1);
      if (startIconResource != -1) {
        setStartIcon(startIconResource);
      }

      String text = typedArray.getString(R.styleable.FFbListCell_text);
      if (text != null) {
        textView.setText(text);
      }

      String auxiliarText = typedArray.getString(R.styleable.FFbListCell_auxiliar_text);
      if (auxiliarText != null) {
        auxiliarTextView.setText(auxiliarText);
      }

      int endIconResource = typedArray.getResourceId(R.styleable.FFbListCell_end_icon, -1);
      if (endIconResource != -1) {
        setEndIcon(endIconResource);
      }

      int backgroundResource =
          typedArray.getResourceId(R.styleable.FFbListCell_cell_background, -1);
      if (backgroundResource != -1) {
        setBackgroundResource(backgroundResource);
      }

      // Applied to both width and height; changeStartIconSize ignores values of 0 or less.
      int iconSize =
          typedArray.getDimensionPixelSize(R.styleable.FFbListCell_start_icon_size, -1);
      if (iconSize != -1) {
        changeStartIconSize(iconSize);
      }
      // The TypedArray is recycled only after every attribute has been read.
      typedArray.recycle();
    }
  }

  /**
   * Setting an icon also makes the view visible.
   */
  public void setStartIcon(int iconResource) {
    startIconView.setImageResource(iconResource);
    startIconView.setVisibility(VISIBLE);
  }

  public void setAuxiliarText(int resource) {
    if (null != auxiliarTextView) {
      auxiliarTextView.setText(resource);
      auxiliarTextView.setVisibility(VISIBLE);
    }
  }

  public void setAuxiliarText(String auxiliarText) {
    if (null != auxiliarTextView) {
      auxiliarTextView.setText(auxiliarText);
      auxiliarTextView.setVisibility(VISIBLE);
    }
  }

  /**
   * GONE with empty text, so the auxiliary slot takes no space.
   */
  public void hideAuxiliarText() {
    if (null != auxiliarTextView) {
      auxiliarTextView.setText("");
      auxiliarTextView.setVisibility(GONE);
    }
  }

  /**
   * -1 means leave unchanged; because opaque white (0xFFFFFFFF) is also -1, passing it here keeps
   * the current colour.
   */
  public void setAuxiliarTextColor(@ColorInt int colorInt) {
    if (colorInt != -1) {
      auxiliarTextView.setTextColor(colorInt);
    }
  }

  public void setText(SpannableStringBuilder spannableStringBuilder) {
    if (null != textView) {
      textView.setText(spannableStringBuilder);
    }
  }

  public void setText(String text) {
    if (null != textView) {
      textView.setText(text);
    }
  }

  public void setText(int resource) {
    if (null != textView) {
      textView.setText(resource);
    }
  }

  public void setText(SpannableString spannableString) {
    if (null != textView) {
      textView.setText(spannableString);
    }
  }

  public void setTextColor(@ColorInt int colorInt) {
    if (colorInt != -1) {
      textView.setTextColor(colorInt);
    }
  }

  /**
   * Sets a square size; values of 0 or less are ignored.
   */
  public void changeStartIconSize(int dimens) {
    if (dimens > 0) {
      ViewGroup.LayoutParams params = startIconView.getLayoutParams();
      params.height = dimens;
      params.width = dimens;
      startIconView.setLayoutParams(params);
    }
  }

  /**
   * Unselected hides the end icon as INVISIBLE, so it keeps its space and the text does not shift.
   */
  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    if (selected) {
      showCheck();
    }
    else {
      endIconView.setVisibility(INVISIBLE);
    }
  }

  /**
   * When unselected, the given icon takes the place of the hidden tick and is shown.
   */
  public void setSelected(boolean selected, int endIcon) {
    setSelected(selected);
    if (!selected) {
      setEndIcon(endIcon);
    }
  }

  /**
   * The chevron appears only when the cell is unselected and the flag is true.
   */
  public void setSelected(boolean selected, boolean showChevronIfNotSelected) {
    setSelected(selected);
    if (!selected && showChevronIfNotSelected) {
      showChevron();
    }
  }

  public void showCheck() {
    setEndIcon(R.drawable.ds_icon_tick);
  }

  public void showEndCross() {
    setEndIcon(R.drawable.ds_icon_cross);
  }

  /**
   * Wraps the Kotlin function as the end icon's click listener, replacing any earlier one.
   */
  public void endIconClickListener(@NotNull Function0<Unit> listener) {
    endIconView.setOnClickListener(v -> listener.invoke());
  }

  public void showChevron() {
    setEndIcon(R.drawable.ds_icon_chevron_right);
  }

  /**
   * Every end icon variant passes through here and makes the slot visible.
   */
  private void setEndIcon(int endIcon) {
    endIconView.setImageResource(endIcon);
    endIconView.setVisibility(VISIBLE);
  }

  /**
   * Disabling changes only the text colour; enabling also resets the end icon alpha to fully
   * opaque.
   */
  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    if (!enabled) {
      this.setTextColor(getResources().getColor(R.color.text2));
    }
    else {
      endIconView.setAlpha(1);
      this.setTextColor(getResources().getColor(R.color.text1));
    }
  }

  /** The first cell of a list also draws the top line. */
  public void setAsFirstCell(boolean isFirst) {
    setBackgroundResource(isFirst ? R.drawable.ffb_bg_secondary_light_top_line : R.drawable.ffb_bg_secondary_light);
  }

  /**
   * Hiding uses GONE, unlike setSelected's INVISIBLE, so the slot's space is released.
   */
  public void showArrowIcon(boolean show) {
    if (show) {
      showChevron();
    } else {
      endIconView.setVisibility(GONE);
    }
  }

  public void setViewPadding(int left, int top, int right, int bottom) {
    setPadding(left, top, right, bottom);
  }

  public void setEndIconAlpha(float alpha) {
    endIconView.setAlpha(alpha);
  }

  /** @deprecated Use FFbListCell#setBackgroundResource instead */
  @Deprecated
  public void setDrawableBg(@DrawableRes int bgResource) {
    setBackgroundResource(bgResource);
  }
}
