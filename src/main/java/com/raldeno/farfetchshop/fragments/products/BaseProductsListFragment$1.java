/*
 * Tells the product grid how many columns each adapter position takes: position 0 spans the whole
 * row and every other position takes one column, e.g. 2 and 1 in a two-column grid.
 */
package com.raldeno.farfetchshop.fragments.products;

import androidx.recyclerview.widget.GridLayoutManager;

class BaseProductsListFragment$1 extends GridLayoutManager.SpanSizeLookup {
   final BaseProductsListFragment fragment;

   BaseProductsListFragment$1(BaseProductsListFragment fragment) {
      this.fragment = fragment;
   }

   // The header row spans all columns
   @Override
   public int getSpanSize(int position) {
      int spanSize;
      switch(position) {
      case 0:
         spanSize = this.fragment.layoutManager.getSpanCount();
         break;
      default:
         spanSize = 1;
      }

      return spanSize;
   }
}
