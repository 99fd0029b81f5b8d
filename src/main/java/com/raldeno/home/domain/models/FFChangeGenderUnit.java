/*
 * Home unit that holds an integer gender and fixes its custom type to changeGenderUnit at
 * construction; click listeners receive the unit and its current gender.
 */
package com.raldeno.home.domain.models;

public class FFChangeGenderUnit extends FFHomeUnit {

    public interface OnChangeGenderUnitClickListener {
        void onChangeGenderUnitClick(FFHomeUnit homeUnit, int currentGender);
    }

    private int gender;

    public FFChangeGenderUnit(final int gender) {
        setCustomType("changeGenderUnit");
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(final int gender) {
        this.gender = gender;
    }
}
