/*
 * Provides the shared frame for the China signup screens. It inflates a common layout with a
 * title, subtitle, step counter, submit button and an empty container, and subclasses fill that
 * container after onViewCreated. The submit button calls executeFragmentOperation on ordinary
 * steps and calls registerUser once setLastStepAction has run. It also has helpers to show and
 * hide input errors, tracked by one errorVisible flag, and to set the "n/total" step indicator. It
 * holds the listener that carries the user's agreement to receive SMS news.
 */
package com.raldeno.farfetchshop.fragments.signup;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.branding.widgets.edittext.FFbInputTextLayout;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.AuthenticationActivity;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.fragments.FFParentFragment;

/**
 * Base Create Account Fragment.
 */
public abstract class ChinaBaseCreateAccountFragment<T extends BaseDataSource> extends FFParentFragment<T> {

    public TextView mSignUpTitleTv;
    public TextView mSignUpSubTitle;
    public TextView mSignUpStepsTv;
    public Button mFFFontButtonChina;
    public LinearLayout mContainer;
    /**
     * One flag for the whole fragment, not one per input. showErrorMessage sets it and
     * hideErrorMessage clears it, so text watchers can skip hiding when no error is shown.
     */
    private boolean errorVisible = false;
    public OnAgreeReceiveNewSmsListener mAgreeReceiveNewSmsListener;
    /**
     * Chooses what the submit button does. Once setLastStepAction sets it, it stays true for this
     * fragment instance.
     */
    private boolean lastStep = false;

    @Override
    public int getResourceLayout() {
        return R.layout.china_content_authentication_base_create_account;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    /**
     * This method is private, so a subclass's own setupViews does not override it. It binds the
     * shared views first, and subclasses then rely on them, for example by adding their content to
     * mContainer.
     */
    private void setupViews(View view) {
        mSignUpTitleTv = (TextView) view.findViewById(R.id.sign_up_title_tv);
        mSignUpStepsTv = (TextView) view.findViewById(R.id.sign_up_steps_tv);
        mFFFontButtonChina = (Button) view.findViewById(R.id.sign_up_create_account_button);
        mSignUpSubTitle = (TextView) view.findViewById(R.id.sign_up_subtitle_tv);
        mContainer = (LinearLayout) view.findViewById(R.id.sign_up_container);
        mFFFontButtonChina.setOnClickListener(btn -> onClickSubmitButton());
    }

    protected void onClickSubmitButton(){
        if(!lastStep) {
            executeFragmentOperation();
        } else {
            registerUser();
        }
    }

    public abstract void executeFragmentOperation();

    /**
     * Casts the host without checking. The signup screens read and write their shared phone/email
     * mode on this activity.
     */
    protected AuthenticationActivity activity() {
        return (AuthenticationActivity)getActivity();
    }

    public void setSignUpEnable(boolean enable) {
        mFFFontButtonChina.setEnabled(enable);
    }

    public void setTitle(String text){
        mSignUpTitleTv.setText(text);
    }

    public boolean isErrorVisible() {
        return errorVisible;
    }
    public void showErrorMessage(FFbInputTextLayout inputTextLayout, String errorMessage){
        errorVisible = true;
        inputTextLayout.setInputIsValid(false, false);
        inputTextLayout.setDescriptionTextColor(ContextCompat
                .getColor(getContext(), R.color.error_red));
        inputTextLayout.showErrorWithDescription(true, errorMessage);
    }

    public void hideErrorMessage(FFbInputTextLayout inputTextLayout){
        errorVisible = false;
        inputTextLayout
                .showErrorWithDescription(false, "");
    }

    public void setButtonText(String text){
        mFFFontButtonChina.setText(text);
    }

    public void setButtonVisible(boolean visible){
        if(visible) {
            mFFFontButtonChina.setVisibility(View.VISIBLE);
        } else {
            mFFFontButtonChina.setVisibility(View.GONE);
        }
    }

    public void setLastStepAction(){
        lastStep = true;
        // Clears all four compound drawables, which removes any icon the layout placed on the
        // button for this final action.
        mFFFontButtonChina.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Maps the internal step to a displayed position. Steps 1 to 3 belong to a three-step flow and
     * steps 4 to 7 to a four-step flow, so 2 shows "2/3" and 6 shows "3/4". A value outside 1 to 7
     * adds no number, so 0 shows "/3" and 8 shows "/4".
     */
    public void setCurrentStep(int currentStep){
        StringBuilder stringBuilder = new StringBuilder();
        switch (currentStep){
            case 1:
                stringBuilder.append("1");
                break;
            case 2:
                stringBuilder.append("2");
                break;
            case 3:
                stringBuilder.append("3");
                break;
            case 4:
                stringBuilder.append("1");
                break;
            case 5:
                stringBuilder.append("2");
                break;
            case 6:
                stringBuilder.append("3");
                break;
            case 7:
                stringBuilder.append("4");
                break;
        }
        if(currentStep >= 4) {
            stringBuilder.append("/4");
        } else {
            stringBuilder.append("/3");
        }
        mSignUpStepsTv.setText(stringBuilder.toString());
    }

    /**
     * Does nothing here and is reached only after setLastStepAction.
     * ChinaCreateAccountPasswordNameFragment overrides it to submit the registration.
     */
    public void registerUser(){

    }

    public void setAgreeReceiveNewSmsListener(OnAgreeReceiveNewSmsListener listener) {
        mAgreeReceiveNewSmsListener = listener;
    }

    public OnAgreeReceiveNewSmsListener getAgreeReceiveNewSmsListener() {
        return mAgreeReceiveNewSmsListener;
    }

    /**
     * Implemented by AuthenticationActivity in the shown subclasses, so the news/SMS choice is
     * kept on the host rather than in any single fragment.
     */
    public interface OnAgreeReceiveNewSmsListener {
        void setReceiveNewsAccepted(boolean receiveNewsAccepted);
        boolean isReceiveNewsAccepted();
    }
}
