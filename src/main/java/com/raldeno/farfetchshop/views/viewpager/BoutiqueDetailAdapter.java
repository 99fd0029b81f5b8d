/*
 * Shows a list of images as swipeable pages, one SimpleImageViewFragment per image; addAll appends
 * to the list and notifies the pager, so the page count grows with each call.
 */
package com.raldeno.farfetchshop.views.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.raldeno.farfetchshop.fragments.products.SimpleImageViewFragment;
import com.raldeno.sdk.models.common.Image;

import java.util.ArrayList;
import java.util.List;

public class BoutiqueDetailAdapter extends FragmentPagerAdapter {
	private final List<Image> images = new ArrayList<Image>();

	public BoutiqueDetailAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Appends rather than replaces, so calling it twice with the same list shows each image twice.
	 */
	public void addAll(List<Image> images) {
		this.images.addAll(images);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Fragment getItem(int position) {
		return SimpleImageViewFragment.newInstance(images.get(position));
	}
}
