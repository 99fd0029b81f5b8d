/*
 * Radio button styled as a list cell: every constructor calls initView, which replaces the
 * standard button with a transparent one, draws the custom radio drawable on the right side and
 * fills the background with the cell colour. Subclasses inherit this look and can swap the right
 * drawable afterwards.
 */
package com.raldeno.checkout.ui;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.raldeno.checkout.R;

public class FFRadioCell extends AppCompatRadioButton {

   public FFRadioCell(Context context) {
      super(context);
      initView();
   }

   public FFRadioCell(Context context,
                      AttributeSet attrs) {
      super(context, attrs);
      initView();
   }

   public FFRadioCell(Context context,
                      AttributeSet attrs,
                      int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initView();
   }

   private void initView() {
      setButtonDrawable(android.R.color.transparent);
      setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ff_radio_button_bg, 0);
      setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cell_background));
   }
}
