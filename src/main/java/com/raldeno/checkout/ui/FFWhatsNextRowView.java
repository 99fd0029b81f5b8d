/*
 * Row with an icon, a title and a description, each read from the FFWhatsNextRowView styleable
 * attributes when the view is inflated from XML. When it is created in code, with no attributes,
 * the row keeps whatever the inflated layout holds.
 */
package com.raldeno.checkout.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.checkout.R;

public class FFWhatsNextRowView extends LinearLayout {

	private ImageView icon;
	private TextView title;
	private TextView description;

	public FFWhatsNextRowView(Context context) {
		super(context);
		initView(context, null);
	}

	public FFWhatsNextRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public FFWhatsNextRowView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.checkout_whats_next_row_view, this, true);

		icon = findViewById(R.id.whats_next_row_icon);
		title = findViewById(R.id.whats_next_row_title);
		description = findViewById(R.id.whats_next_row_description);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FFWhatsNextRowView);

			try {
				int drawable = a.getResourceId(R.styleable.FFWhatsNextRowView_icon, 0);
				this.icon.setImageResource(drawable);

				String titleStr = a.getString(R.styleable.FFWhatsNextRowView_title);
				this.title.setText(titleStr);

				String descriptionStr = a.getString(R.styleable.FFWhatsNextRowView_description);
				this.description.setText(descriptionStr);
			} catch (Exception ignored) {
			} finally {
				a.recycle();
			}
		}
	}
}
