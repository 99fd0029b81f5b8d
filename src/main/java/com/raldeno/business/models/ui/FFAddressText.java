package com.raldeno.business.models.ui;

import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.StringRes;

/**
 * View contract for one input in the address form. FFAddressButtonText adds an action button to
 * it.
 */
public interface FFAddressText {

  void setDigitsFilter(String digitsAllowed);

  void setError(String errorMessage);

  /**
   * Mostra um texto sugestivo ao usuário do campo. Eg: "Accept payment type:", "Type a company
   * name"
   *
   * @param hint Text that suggests what is expected to be typed in the object
   */
  void setHintText(String hint);

  // add listener to change ui
  void addOnTextChangedListener(TextWatcher yourTextWatcher);

  void setInputType(int type);

  void setInputDeletable(boolean isDeletable);

  void hide();

  void show();

  boolean isCurrentInputValid();

  boolean hasButton();

  void setRequired(boolean required);

  void setFieldTag(String fieldTag);

  void setInputEditable(boolean isEnable);

  String getText();

  void setText(String text);

  void setText(String text, boolean dontNotifyListener);

  void setRawInputType(int rawInputType);

  void setHintAnimationEnabled(boolean enabled);

  void setIsValuesSet(boolean isValuesSet);

  void setInputIsValid(boolean isValid, boolean shouldAnimate);

  void setAutoFillHintsByAddressMapping(String apiMapping);

  void setEditTextClickListener(View.OnClickListener clickListener);

  void setDescriptionText(String text);

  void setDescriptionText(@StringRes int resource);

  void showDescriptionText();

  void hideDescriptionText();

  void toggleRequiredIcon(boolean showRequiredIcon);

  void setAutoFilled(boolean isAutoFilled);

  void addFilter(InputFilter filter);

  void setEnabled(boolean enabled);

  void removeUnderline();

  /**
   * FieldTextWatcher checks for NRC content only in FirstName and LastName fields.
   */
  void setEnableNRC(boolean enable);

  void setVisibility(int identifier);

  void setPadding(int start, int top, int end, int bottom);
}
