/*
 * Sets up an overlay that closes on any tap of its root view. The confirm button's label depends
 * on whether the current country code is Dubai's. Its tap goes to Delivery90MOverlayFragment$2,
 * which opens the location checker, and the cancel tap goes to Delivery90MOverlayFragment$3, which
 * pops the overlay. Both button handlers run through the tracking aspect, while the root-view tap
 * pops directly without it.
 */
package com.raldeno.farfetchshop.fragments.delivery;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.views.ff.FFFontButton;

public class Delivery90MOverlayFragment extends FFParentFragment<BaseDataSource> implements FFBaseCallback {
	public static final String TAG = "Delivery90MOverlayFragment";

	public static Delivery90MOverlayFragment newInstance() {
		return new Delivery90MOverlayFragment();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				executeFragOperation(new FragOperation(FragOperation.OP.POP_LAST));
			}
		});

		Button btnOk = (FFFontButton) view.findViewById(R.id.ff_delivery90m_dialog_positive_btn);
		// Each button is optional; a layout without it simply gets no label or click handler for
		// that button.
		if (btnOk != null) {
			String countryCode = LocalizationManager.getInstance().getCountryCode();
			boolean isDubai = LocalizationManager.isDubai(countryCode);
			if (isDubai) {
				btnOk.setText(R.string.delivery90m_dubai_dialog_positive_button);
			} else {
				btnOk.setText(R.string.delivery90m_dialog_positive_button);
			}
			btnOk.setOnClickListener(new Delivery90MOverlayFragment$2(this));
		}

		Button btnCancel = (FFFontButton) view.findViewById(R.id.ff_delivery90m_dialog_negative_btn);
		if (btnCancel != null) {
			btnCancel.setOnClickListener(new Delivery90MOverlayFragment$3(this));
		}
	}

	@Override
	public int getResourceLayout() {
		return R.layout.ff_delivery90m_overlay_content;
	}
}
