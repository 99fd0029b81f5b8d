/*
 * A bottom sheet that shows a fixed message string as bulleted paragraphs and opens fully
 * expanded. onCreateDialog inflates and binds the content, sets it on the dialog and keeps the
 * BottomSheetBehavior of the content's parent. onStart then uses that behavior to expand the
 * sheet, so onCreateDialog must run first.
 */
package com.raldeno.farfetchshop.fragments.sheets;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.raldeno.core.fragments.FFBottomSheetFragment;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.BaseDataSource;

import org.jetbrains.annotations.NotNull;

public class LearnMoreSheetDialogFragment extends FFBottomSheetFragment<BaseDataSource> {

    public static final String TAG = "LearnMoreSheetDialogFragment";
    /**
     * Set in onCreateDialog and read in onStart; it is null before the dialog exists.
     */
    private BottomSheetBehavior<View> bottomSheetBehavior;

    public LearnMoreSheetDialogFragment() {
    }

    private void bindContent(View view) {
        TextView textMessage = view.findViewById(R.id.ffb_learn_more_message);
        ImageButton imageViewClose = view.findViewById(R.id.ffb_container_close_icon);
        String message = getString(R.string.shop_domestic_learn_more_container_message);

        imageViewClose.setOnClickListener(v -> dismiss());

        String split = "\n\n";
        // Paragraphs are separated by a blank line: for example, "A\n\nB" gives two entries, each
        // bulleted, which are rejoined with the same separator.
        String[] result = message.split(split);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < result.length; i++) {
            String paragraph = result[i];
            SpannableString spannableString = new SpannableString(paragraph);
            // BulletSpan(40) sets the gap between the bullet and the text, and the span covers the
            // whole paragraph.
            spannableString.setSpan(new BulletSpan(40), 0, paragraph.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
            // No separator follows the last paragraph, so the text has no trailing empty line.
            if (i + 1 < result.length) {
                builder.append(split);
            }
        }

        textMessage.setText(builder);

    }

    public static LearnMoreSheetDialogFragment newInstance() {
        return new LearnMoreSheetDialogFragment();
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        View contentView = View.inflate(getContext(), R.layout.bottom_sheet_shop_domestic_learn_more, null);
        bindContent(contentView);
        dialog.setContentView(contentView);

        // After setContentView, the content view's parent is the sheet container that
        // BottomSheetBehavior.from needs.
        View parent = (View) contentView.getParent();
        bottomSheetBehavior = BottomSheetBehavior.from(parent);
        bottomSheetBehavior.setPeekHeight(contentView.getMeasuredHeight());
        // With the collapsed state skipped, a sheet dragged down goes straight to hidden rather
        // than stopping at the peek height.
        bottomSheetBehavior.setSkipCollapsed(true);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sheet is expanded here, once the dialog is starting, using the behavior kept by
        // onCreateDialog.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
