/*
 * Pairs one address line schema with the state built around it: the bound FFAddressText, a line
 * type and a zip-code-exclusive flag, both set by the caller. Validation and name or autocorrect
 * checks read the schema. The static isInputValid checks length bounds first and then the optional
 * regex.
 */
package com.raldeno.business.models.address;

import android.text.TextUtils;

import com.raldeno.business.helpers.FFAddressHelper;
import com.raldeno.business.models.ui.FFAddressText;

public class FFAddressField{

    public boolean isInputValid(String inputTyped) {
        return isInputValid(mLineSchema.getRegex(), mLineSchema.getMaxLength(), mLineSchema.getMinLength(), inputTyped);
    }

    public boolean shouldDisableAutoCorrect() {
        return FFAddressHelper.shouldDisableAutoCorrect(mLineSchema.getApiMapping());
    }

    public boolean isMandatory() {
        return mLineSchema.isMandatory();
    }

    /**
     * Empty input is always invalid, even with minLength 0. Bounds are inclusive: with min 2 and
     * max 5, "abc" (length 3) passes, "abcdef" fails. String.matches must match the whole input,
     * not just part of it.
     */
    public static boolean isInputValid(String regex, int maxLenght, int minLenght, String input) {
        boolean isMinMaxLenght = !TextUtils.isEmpty(input) && input.length() <= maxLenght && input.length() >= minLenght;
        if(!TextUtils.isEmpty(regex)) {
            return isMinMaxLenght && input.matches(regex);
        }
        return isMinMaxLenght;
    }

    private FFAddressText mAddressText;
    private final FFAddressLineSchema mLineSchema;
    /**
     * Separate from the schema's own line type; isValuesSet reads only this one, which is null and
     * so false until setLineType is called.
     */
    private FFAddressLineSchema.Type mLineType;
    private boolean mZipCodeExclusiveField;

    public FFAddressField(FFAddressLineSchema addressItem) {
        this.mLineSchema = addressItem;
    }

    public FFAddressText getAddressText() {
        return mAddressText;
    }

    public String getApiMapping() {
        return mLineSchema.getApiMapping();
    }

    public FFAddressLineSchema getLineSchema() {
        return mLineSchema;
    }

    public FFAddressLineSchema.Type getLineType() {
        return mLineType;
    }

    public boolean isFieldName() {
        return FFAddressHelper.fieldIsName(mLineSchema.getApiMapping());
    }

    public boolean isValuesSet() {
        return mLineType == FFAddressLineSchema.Type.VALUES_SET;
    }

    public boolean isZipCodeExclusiveField(){
        return mZipCodeExclusiveField;
    }

    public void setAddressText(FFAddressText addressText) {
        mAddressText = addressText;
    }

    public void setLineType(FFAddressLineSchema.Type lineType) {
        this.mLineType = lineType;
    }

    public void setZipCodeExclusiveField(boolean isExclusiveField) {
        this.mZipCodeExclusiveField = isExclusiveField;
    }
}
