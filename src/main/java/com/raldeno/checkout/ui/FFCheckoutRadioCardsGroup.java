/*
 * Gives RadioGroup-style single selection to RadioButtons, including ones nested inside child rows
 * such as FFCheckoutRadioCard. A hierarchy listener installed in init walks each added child,
 * gives any RadioButton without an id a generated one, and attaches the shared
 * CheckedStateTracker. When a button's checked state changes outside the group's own calls, the
 * tracker unchecks the previously recorded id and records the button's id. checkedId holds the
 * current selection. The group's own setChecked calls are wrapped in ignoreCheckChange so the
 * tracker skips them. setCheckedId is the single place that stores the id and notifies the
 * external listener.
 */
package com.raldeno.checkout.ui;

import android.content.Context;
import androidx.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class FFCheckoutRadioCardsGroup extends LinearLayout
{
	private int checkedId = View.NO_ID;
	/**
	 * True only while the group itself toggles buttons, so that the tracker's callbacks do not
	 * re-enter and overwrite checkedId.
	 */
	private boolean ignoreCheckChange = false;

	private OnCheckedChangeListener checkedChangeListener;
	private CompoundButton.OnCheckedChangeListener childCheckedListener;
	private PassThroughHierarchyChangeListener passThroughListener;

	public interface OnCheckedChangeListener
	{
		void onCheckedChanged(FFCheckoutRadioCardsGroup radioGroup, @IdRes int checkedId);
	}

	public FFCheckoutRadioCardsGroup(Context context)
	{
		super(context);
		setOrientation(VERTICAL);
		init();
	}

	public FFCheckoutRadioCardsGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params)
	{
		// Only direct RadioButton children are checked here. If one arrives already checked, it
		// takes over the selection and the earlier one is unchecked.
		if(child instanceof RadioButton)
		{
			final RadioButton button = (RadioButton) child;
			if(button.isChecked())
			{
				ignoreCheckChange = true;
				if(checkedId != -1)
				{
					setViewChecked(checkedId, false);
				}
				ignoreCheckChange = false;
				setCheckedId(button.getId());
			}
		}
		super.addView(child, index, params);
	}

	@Override
	public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener)
	{
		// The listener from init stays installed, and a caller's listener is kept as its delegate,
		// so id assignment and wiring keep working.
		passThroughListener.delegate = listener;
	}

	@Override
	public CharSequence getAccessibilityClassName()
	{
		return RadioGroup.class.getName();
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// checkedId can already be set during inflation by a pre-checked child in addView. Here it
		// is re-applied and the listener is notified once the hierarchy is complete.
		if(checkedId != View.NO_ID)
		{
			ignoreCheckChange = true;
			setViewChecked(checkedId, true);
			ignoreCheckChange = false;
			setCheckedId(checkedId);
		}
	}

	public View getCheckedView()
	{
		for(int index = 0; index < this.getChildCount(); index++)
		{
			View view = this.getChildAt(index);
			// Each direct child is cast to FFCheckoutRadioCard, so only card rows may be added.
			// The method returns null when no card's inner button id matches, including after
			// clearCheck.
			FFCheckoutRadioCard card = (FFCheckoutRadioCard) view;
			if(card.getRadioButtonId() == getCheckedRadioButtonId())
				return view;
		}
		return null;
	}

	@IdRes
	public int getCheckedRadioButtonId()
	{
		return checkedId;
	}

	public void clearCheck()
	{
		check(-1);
	}

	public void check(@IdRes int id)
	{
		// -1 (View.NO_ID) means no selection. With 5 checked, check(7) unchecks 5, checks 7 and
		// notifies with 7. A second check(7) returns here without notifying. check(-1) never
		// returns early, so it always notifies.
		if(id != -1 && (id == checkedId))
		{
			return;
		}

		ignoreCheckChange = true;
		if(checkedId != -1)
		{
			setViewChecked(checkedId, false);
		}

		if(id != -1)
		{
			setViewChecked(id, true);
		}
		ignoreCheckChange = false;

		setCheckedId(id);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener)
	{
		checkedChangeListener = listener;
	}

	private void init()
	{
		childCheckedListener = new CheckedStateTracker();
		passThroughListener = new PassThroughHierarchyChangeListener();
		super.setOnHierarchyChangeListener(passThroughListener);
	}

	private void setViewChecked(int id, boolean checked)
	{
		// findViewById searches all descendants, so buttons nested inside cards are found. Ids
		// that belong to other view types are ignored.
		View selectedView = findViewById(id);
		if(selectedView != null && selectedView instanceof RadioButton)
		{
			((RadioButton) selectedView).setChecked(checked);
		}
	}

	private void setCheckedId(@IdRes int id)
	{
		checkedId = id;
		if(checkedChangeListener != null)
		{
			checkedChangeListener.onCheckedChanged(this, checkedId);
		}
	}

	private class PassThroughHierarchyChangeListener implements OnHierarchyChangeListener
	{
		private OnHierarchyChangeListener delegate;

		public void onChildViewAdded(View parent, View child)
		{
			prepareChild(child);
			if(parent == FFCheckoutRadioCardsGroup.this && child instanceof RadioButton)
			{
				int id = child.getId();
				// generates an id if it's missing
				if(id == View.NO_ID)
				{
					id = View.generateViewId();
					child.setId(id);
				}
				((RadioButton) child).setOnCheckedChangeListener(childCheckedListener);
			}

			if(delegate != null)
			{
				delegate.onChildViewAdded(parent, child);
			}
		}

		public void onChildViewRemoved(View parent, View child)
		{
			// Only direct RadioButton children lose the listener here; nested buttons inside a
			// removed card keep it.
			if(parent == FFCheckoutRadioCardsGroup.this && child instanceof RadioButton)
			{
				((RadioButton) child).setOnCheckedChangeListener(null);
			}

			if(delegate != null)
			{
				delegate.onChildViewRemoved(parent, child);
			}
		}

		public void prepareChild(View child)
		{
			// prepareChild runs only when a child is added to this group, so a button inserted
			// into a card afterwards is never wired.
			if(child instanceof RadioButton)
			{
				int id = child.getId();

				if(id == View.NO_ID)
				{
					id = View.generateViewId();
					child.setId(id);
				}
				((RadioButton) child).setOnCheckedChangeListener(childCheckedListener);
			}

			if(child instanceof ViewGroup)
			{
				ViewGroup group = (ViewGroup) child;

				if(group.getChildCount() == 0)
					return;

				for(int i = 0; i < group.getChildCount(); i++)
				{
					prepareChild(group.getChildAt(i));
				}
			}
		}
	}

	private class CheckedStateTracker implements CompoundButton.OnCheckedChangeListener
	{
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			// setViewChecked fires this callback again, so the flag stops it from treating the
			// group's own uncheck as a user choice.
			if(ignoreCheckChange)
			{
				return;
			}

			ignoreCheckChange = true;
			if(checkedId != -1)
			{
				setViewChecked(checkedId, false);
			}
			ignoreCheckChange = false;

			int id = buttonView.getId();
			setCheckedId(id);
		}
	}
}
