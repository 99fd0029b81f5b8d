/*
 * TextInputLayout subclass that aligns the collapsed hint with the edit text's content. The
 * constructor uses reflection to fetch the private collapsing text helper, that helper's collapsed
 * bounds Rect and its no-argument recalculate method. Each onLayout then moves the Rect's left
 * edge to the edit text's start and calls recalculate. If any lookup fails, all three references
 * are cleared and layout falls back to the default. setPrefixEnabled can insert a phone prefix
 * view before the input.
 */
package com.raldeno.branding;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FFbTextInputLayoutWithoutHintPadding extends TextInputLayout {

  /**
   * All three reflection results are null when any lookup failed.
   */
  @Nullable public Object collapsingTextHelper;
  @Nullable public Rect collapsedBounds;
  @Nullable public Method recalculateMethod;
  @Nullable public FFbPhonePrefix prefixView;


  public FFbTextInputLayoutWithoutHintPadding(Context context) {
    this(context, null);
  }

  public FFbTextInputLayoutWithoutHintPadding(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The helper must be fetched first, because the bounds field and the recalculate method are
   * looked up on its runtime class.
   */
  public FFbTextInputLayoutWithoutHintPadding(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Reach into the private collapsing text helper so the collapsed hint can be aligned with the text
    try {
      Field collapsingTextHelperField = getCollapsingTextHelperField();
      collapsingTextHelperField.setAccessible(true);
      collapsingTextHelper = collapsingTextHelperField.get(this);

      Field collapsedBoundsField = getCollapsedBoundsField();
      collapsedBoundsField.setAccessible(true);
      // The Rect is the helper's own instance, so changing its left edge later changes the
      // helper's state directly.
      collapsedBounds = (Rect) collapsedBoundsField.get(collapsingTextHelper);

      recalculateMethod = getRecalculateMethod();
    }
    catch (NoSuchFieldException | IllegalAccessException | NoSuchMethodException e) {
      // Clearing the helper as well matters because onLayout checks only it; a helper found with
      // missing bounds would otherwise be used.
      collapsingTextHelper = null;
      collapsedBounds = null;
      recalculateMethod = null;
      e.printStackTrace();
    }
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
      if (null == collapsingTextHelper) {
        return;
      }
      try {
        // Requires getEditText() to return a child at layout time. With the edit text at left 0
        // and paddingStart 48, the collapsed hint starts at 48 px.
        collapsedBounds.left = getEditText().getLeft() + getEditText().getPaddingStart();
        // Makes the helper recompute its drawing positions from the changed bounds.
        recalculateMethod.invoke(collapsingTextHelper);
      }
      catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
        e.printStackTrace();
      }
  }

  /**
   * Only true acts. Each call with true inserts another prefix at index 0 and replaces prefixView.
   */
  public void setPrefixEnabled(boolean enabled) {
    if (enabled) {
      this.setOrientation(LinearLayout.HORIZONTAL);
      prefixView = new FFbPhonePrefix(getContext());
      ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
          ConstraintLayout.LayoutParams.WRAP_CONTENT,
          ConstraintLayout.LayoutParams.MATCH_PARENT);
      prefixView.setLayoutParams(params);
      prefixView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
      prefixView.setTextDirection(View.TEXT_DIRECTION_LTR);
      this.addView(prefixView, 0);
    }
  }

  @Nullable
  public FFbPhonePrefix getPrefixView() {
    return prefixView;
  }

  @NonNull
  private Field getCollapsingTextHelperField() throws NoSuchFieldException {
    Field collapsingTextHelperField;
    try {
      collapsingTextHelperField = TextInputLayout.class.getDeclaredField("v0");
    }
    catch (NoSuchFieldException ex) {
      ex.printStackTrace();
      collapsingTextHelperField = TextInputLayout.class.getDeclaredField("mCollapsingTextHelper");
    }
    return collapsingTextHelperField;
  }

  @NonNull
  private Field getCollapsedBoundsField() throws NoSuchFieldException {
    Field collapsedBoundsField;
    try {
      collapsedBoundsField = collapsingTextHelper.getClass().getDeclaredField("collapsedBounds");
    }
    catch (NoSuchFieldException ex) {
      ex.printStackTrace();
      collapsedBoundsField = collapsingTextHelper.getClass().getDeclaredField("mCollapsedBounds");
    }
    return collapsedBoundsField;
  }

  @NonNull
  private Method getRecalculateMethod() throws NoSuchMethodException {
    // A missing method throws NoSuchMethodException, which the constructor catches.
    return collapsingTextHelper.getClass().getDeclaredMethod("recalculate");
  }
}
