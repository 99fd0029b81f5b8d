/*
 * Shows wishlist pages in a FragmentStatePagerAdapter whose page count, kept between 0 and 2, is
 * raised and lowered by addItem and removeItem. Each position gets a WishlistByTypeFragment for
 * that index, titled "all" for 0 and "sale" for 1.
 */
package com.raldeno.farfetchshop.views.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.fragments.wishlist.WishlistByTypeFragment;

public class WishlistAdapter extends FragmentStatePagerAdapter {
	
	private int pageCount = 0;

	public WishlistAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	/**
	 * Stops at 2, so extra calls do nothing and do not notify.
	 */
	public void addItem(){
		if(pageCount < 2) {
			pageCount++;
			this.notifyDataSetChanged();
		}

	}
	
	/**
	 * Stops at 0, so the count never goes negative.
	 */
	public void removeItem() {
		if (pageCount > 0) {
			pageCount--;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public Fragment getItem(int position) {
		return WishlistByTypeFragment.newInstance(position);
	}

	@Override
	public int getCount() {
		return pageCount;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
		case 0:
			return RaldenoShopApp.getContext().getString(R.string.wishlist_all);
		case 1:
			return RaldenoShopApp.getContext().getString(R.string.wishlist_sale);
		}
		
		// Positions other than 0 and 1 get an empty title.
		return "";
	}
}
