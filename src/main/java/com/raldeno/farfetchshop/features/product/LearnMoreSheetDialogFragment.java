/*
 * Shows a bottom sheet whose message is split into paragraphs at the blank lines in the string
 * resource, with a bullet drawn before each paragraph. onCreateDialog inflates and fills the
 * content and stores the sheet's behavior. onStart runs after the dialog is created and uses that
 * stored behavior to open the sheet fully expanded. closeAndNotify dismisses a given instance,
 * then reports the close to its listener if one is set.
 */
package com.raldeno.farfetchshop.features.product;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BulletSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.raldeno.branding.R;
import com.raldeno.core.fragments.FFBottomSheetFragment;
import com.raldeno.farfetchshop.core.BaseDataSource;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.jetbrains.annotations.NotNull;

public class LearnMoreSheetDialogFragment extends FFBottomSheetFragment<BaseDataSource> {

    public static final String TAG = "LearnMoreSheetDialogFragment";
    public BottomSheetBehavior bottomSheetBehavior;


    @Override
    public int getTheme() {
        return R.style.BottomSheetWithoutOverlayingBottomNav;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        View rootView = View.inflate(getContext(),
                com.raldeno.farfetchshop.R.layout.bottom_sheet_shop_domestic_learn_more, null);

        TextView learnMore = rootView.findViewById(com.raldeno.farfetchshop.R.id.ffb_learn_more_message);
        ImageButton closeIcon = rootView.findViewById(com.raldeno.farfetchshop.R.id.ffb_container_close_icon);

        closeIcon.setOnClickListener(new CloseClickListener(this, 0));

        String text = getString(com.raldeno.farfetchshop.R.string.shop_domestic_learn_more_container_message);
        // Splitting on blank lines and rejoining with the same separator keeps the layout while
        // giving each paragraph its own span: three paragraphs give three bulleted spans and two
        // separators, none after the last.
        String[] sentences = text.split("\n\n");

        SpannableStringBuilder builder = new SpannableStringBuilder();

        for (int i = 0; i < sentences.length; i++) {
            String sentence = sentences[i];
            SpannableString spannableString = new SpannableString(sentence);
            // The span covers the whole paragraph and leaves a 40-pixel gap between the bullet and
            // the text.
            spannableString.setSpan(new BulletSpan(40), 0, sentence.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
            if (i + 1 < sentences.length) {
                builder.append("\n\n");
            }
        }

        learnMore.setText(builder);

        dialog.setContentView(rootView);
        // The behavior belongs to the container the dialog placed the root view in, so it can only
        // be looked up after setContentView gives the root a parent.
        bottomSheetBehavior = BottomSheetBehavior.from((View) rootView.getParent());
        bottomSheetBehavior.setPeekHeight(rootView.getMeasuredHeight());
        // Skipping the collapsed state makes a downward drag hide the sheet instead of stopping at
        // the peek height.
        bottomSheetBehavior.setSkipCollapsed(true);

        return dialog;
    }

    public static LearnMoreSheetDialogFragment newInstance() {
        return new LearnMoreSheetDialogFragment();
    }

    public static void closeAndNotify(LearnMoreSheetDialogFragment fragment) {
        fragment.dismiss();

        if (fragment.closeListener != null) {
            fragment.closeListener.onClose(fragment.getDialog());
        }
    }


}
