/*
 * Callback type that receives one CheckBox at a time during an iteration over checkboxes.
 */
package com.raldeno.farfetchshop.fragments.bag;

import android.widget.CheckBox;

interface ItemCheckBoxIterationListener {
    public void apply(CheckBox checkBox);
}
