/*
 * Lets a developer pick or type a notification payload and show it locally. When the view is
 * created, the presenter loads three payload groups in the background, and each group fills one
 * collapsible cell with clickable entries. Clicking an entry resets every cell, labels its own
 * cell and stores the item in the presenter. The send button asks the presenter for extras built
 * from the text field and wraps them in an intent. It passes that intent to the notifications
 * manager with the provider chosen by the radio button, then resets the screen.
 */
package com.raldeno.farfetchshop.fragments.debug;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.raldeno.branding.FFbExpandableCollapseCell;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.PushNotificationsPresenter;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.models.notifications.NotificationItem;
import com.raldeno.farfetchshop.notifications.FFNotification;
import com.raldeno.farfetchshop.notifications.FFNotificationsManager;
import com.raldeno.farfetchshop.notifications.providers.LocalyticsNotificationProvider;
import com.raldeno.farfetchshop.notifications.providers.NotificationProvider;
import com.raldeno.farfetchshop.notifications.providers.EvdeNorNotificationProvider;
import com.raldeno.farfetchshop.views.NotificationPayloadView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

/**
 * Debug screen for picking or typing a notification payload and showing it locally through either
 * the Localytics or the EvdeNor provider.
 */
public class PushNotificationsFragment extends FFParentFragment<PushNotificationsPresenter> implements FFBaseCallback {
	public static final String TAG = "PushNotificationsFragment";
	/**
	 * The cells receive the loaded groups at index 0, 1 and 2 respectively, each as a map of key
	 * to NotificationItem.
	 */
	private FFbExpandableCollapseCell payloadsCell, salesPayloadsCell, richPayloadsCell;
	private EditText payloadEditText;
	/**
	 * When checked, sending goes through the Localytics provider; otherwise it goes through the
	 * EvdeNor provider.
	 */
	private RadioButton useLocalyticsRadio;

	public static Fragment newInstance() {
		return new PushNotificationsFragment();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		payloadEditText = view.findViewById(R.id.notification_payload_et);
		useLocalyticsRadio = view.findViewById(R.id.notification_use_localytics);
		payloadsCell = view.findViewById(R.id.notification_payloads_expand_collapse_cell);
		salesPayloadsCell = view.findViewById(R.id.notification_sales_payloads_expand_collapse_cell);
		richPayloadsCell = view.findViewById(R.id.notification_rich_payloads_expand_collapse_cell);

		payloadsCell.setOnClickListener(v -> toggleCell(payloadsCell));
		salesPayloadsCell.setOnClickListener(v -> toggleCell(salesPayloadsCell));
		richPayloadsCell.setOnClickListener(v -> toggleCell(richPayloadsCell));
		((Button) view.findViewById(R.id.send_button)).setOnClickListener(v -> sendPayload(mDataSource.getPushNotificationExtras(payloadEditText.getText().toString())));
		Button clearPayload = view.findViewById(R.id.notification_payloads_clear_payload_button);
		clearPayload.setOnClickListener(v -> {
			// Drops the stored payloads in the presenter, then collapses and relabels only the
			// payloads and rich cells; the sales cell keeps its state and label.
			mDataSource.clearPayloads();
			collapseCell(payloadsCell);
			collapseCell(richPayloadsCell);
			payloadsCell.setText("Payloads");
			richPayloadsCell.setText("Rich Payloads");
		});


		// Results are observed on the main thread because the callback replaces cell content
		// views, and the subscription goes to addDisposable. The emitted groups are read at index
		// 0, 1 and 2, so three groups are expected.
		addDisposable(mDataSource.loadAvailableNotifications().observeOn(AndroidSchedulers.mainThread()).subscribe(notifications -> {
			setCellPayloads(payloadsCell, notifications.get(0));
			setCellPayloads(salesPayloadsCell, notifications.get(1));
			setCellPayloads(richPayloadsCell, notifications.get(2));

		}));
	}

	/**
	 * Restores the default labels, collapses all three cells and empties the text field, so no
	 * selected payload is shown afterwards.
	 */
	private void resetPayloads() {
		richPayloadsCell.setText("Rich Payload");
		payloadsCell.setText("Payload");
		salesPayloadsCell.setText("Sales Payload");
		collapseCell(richPayloadsCell);
		collapseCell(salesPayloadsCell);
		collapseCell(payloadsCell);
		payloadEditText.setText("");
	}

	/**
	 * The intent always targets FFNotification. Only the Localytics path adds the "ll" extra with
	 * an empty value and hands the intent to its provider; EvdeNor gets no intent.
	 */
	public void sendPayload(Bundle bundle) {
		Intent i = new Intent(getContext(), FFNotification.class);
		if (bundle != null)
			i.putExtras(bundle);
		NotificationProvider provider = null;
		if (useLocalyticsRadio.isChecked()) {
			i.putExtra("ll", "");
			provider = new LocalyticsNotificationProvider(i);
		} else
			provider = new EvdeNorNotificationProvider();

		// resetPayloads runs only after the manager call, so the screen is cleared once the
		// current payload has been handed off.
		FFNotificationsManager.getInstance().showNotification(getContext(), i, provider);
		resetPayloads();
	}

	@Override
	public int getResourceLayout() {
		return R.layout.fragment_push_notifications;
	}

	/**
	 * Replaces the cell's content with a vertical list holding one NotificationPayloadView per map
	 * key, in the map's iteration order; an empty map leaves the cell with an empty list.
	 */
	private void setCellPayloads(FFbExpandableCollapseCell cell, Map<String, NotificationItem> list) {
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		for (final String key : list.keySet()) {
			NotificationPayloadView view = new NotificationPayloadView(getContext());
			view.addItem(key, list.get(key));
			view.setOnPayloadClickListener((key2, notificationItem) -> {
				// The reset must come first because it rewrites every label; if the order were
				// reversed, the chosen key would be overwritten. Example: choosing key "promo" in
				// the sales cell leaves it labelled "Payload (promo)" while the other cells show
				// their defaults.
				resetPayloads();
				cell.setText(String.format("Payload (%s)", key2));
				mDataSource.setPayload(notificationItem);
			});
			linearLayout.addView(view);
		}
		cell.setContentView(linearLayout);
	}

	/**
	 * Collapses only when the cell is expanded, so calling it on a closed cell does nothing.
	 */
	private void collapseCell(FFbExpandableCollapseCell cell) {
		if (cell.isExpanded())
			cell.collapseContent();
	}

	/**
	 * Flips one cell between expanded and collapsed; the other cells are not touched.
	 */
	private void toggleCell(FFbExpandableCollapseCell cell) {
		if (cell.isExpanded()) {
			cell.collapseContent();
		} else {
			collapseCell(cell);
			cell.expandContent();
		}
	}
}
