/*
 * Holds the text, colour, drawable, padding and margin settings for a button as an immutable
 * object. It can only be created through its nested Builder: a caller chains the Builder's setters
 * and then calls build(), which copies every Builder field into the final fields of a new
 * instance. Both classes expose the same getters, so the settings can be read before and after
 * building. The Builder's setters mark paddings and margins as dp values, colours as colour
 * resources and the drawable as a drawable resource; the stored ints keep those units and are
 * never converted here.
 */
package com.raldeno.farfetchshop.views.builders;

import androidx.annotation.ColorRes;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;

public class FFButton {

    @ColorRes
    private final int textColor;
    @DrawableRes
    private final int drawable;
    /**
     * Plain int with no annotation; the code places no limit on its values and only stores and
     * returns it.
     */
    private final int drawableSide;
    private final String text;
    /**
     * Space between the drawable and the text, in dp as set through the Builder.
     */
    private final int drawablePadding;
    /**
     * Defaults to false when the Builder never sets it.
     */
    private final boolean fullWidth;
    private final int marginBottom;
    private final int marginEnd;
    private final int marginStart;
    private final int marginTop;
    private final int padding;

    public int getDrawable() {
        return drawable;
    }

    public int getDrawablePadding() {
        return drawablePadding;
    }

    public int getDrawableSide() {
        return drawableSide;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getMarginEnd() {
        return marginEnd;
    }

    public int getMarginStart() {
        return marginStart;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getPadding() {
        return padding;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isFullWidth() {
        return fullWidth;
    }

    /**
     * Private, so an instance can only come from Builder.build(). It copies each field once, so
     * later changes to the Builder do not reach an instance that was already built.
     */
    private FFButton(Builder builder) {
        this.textColor = builder.textColor;
        this.drawable = builder.drawable;
        this.drawableSide = builder.drawableSide;
        this.text = builder.text;
        this.drawablePadding = builder.drawablePadding;
        this.fullWidth = builder.fullWidth;
        this.marginBottom = builder.marginBottom;
        this.marginEnd = builder.marginEnd;
        this.marginStart = builder.marginStart;
        this.marginTop = builder.marginTop;
        this.padding = builder.padding;
    }

    /**
     * Mutable and chainable: every setter returns this. Any field that is never set keeps the Java
     * default, which is 0 for the ints and null for text, so a button built with no calls has no
     * text and zero resources and margins.
     */
    public static class Builder{

        @ColorRes private int textColor;
        @DrawableRes private int drawable;
        private int drawableSide;
        private String text;
        private int drawablePadding;
        private boolean fullWidth;
        private int marginBottom;
        /**
         * The explicit 0 is the same as the int default, so marginEnd starts out like the other
         * margins.
         */
        private int marginEnd = 0;
        private int marginStart;
        private int marginTop;
        private int padding;

        /**
         * Each call makes a new, independent FFButton from the current values, so one Builder can
         * be reused to build variants.
         */
        public FFButton build() {
            return new FFButton(this);
        }

        public int getDrawable() {
            return drawable;
        }

        public int getDrawablePadding() {
            return drawablePadding;
        }

        public int getDrawableSide() {
            return drawableSide;
        }

        public int getMarginBottom() {
            return marginBottom;
        }

        public int getMarginEnd() {
            return marginEnd;
        }

        public int getMarginStart() {
            return marginStart;
        }

        public int getMarginTop() {
            return marginTop;
        }

        public int getPadding() {
            return padding;
        }

        public String getText() {
            return text;
        }

        public int getTextColor() {
            return textColor;
        }

        public boolean isFullWidth() {
            return fullWidth;
        }

        /**
         * Overloads the no-argument getter of the same name: with a boolean argument it acts as a
         * chainable setter.
         */
        public Builder isFullWidth(boolean fullWidth) {
            this.fullWidth = fullWidth;
            return this;
        }

        public Builder setDrawable(@DrawableRes int drawable) {
            this.drawable = drawable;
            return this;
        }

        public Builder setDrawablePadding(@Dimension(unit = Dimension.DP) int drawablePadding) {
            this.drawablePadding = drawablePadding;
            return this;
        }

        public Builder setDrawableSide(int drawableSide) {
            this.drawableSide = drawableSide;
            return this;
        }

        public Builder setMarginBottom(@Dimension(unit = Dimension.DP) int marginBottom) {
            this.marginBottom = marginBottom;
            return this;
        }

        public Builder setMarginEnd(@Dimension(unit = Dimension.DP) int marginEnd) {
            this.marginEnd = marginEnd;
            return this;
        }

        public Builder setMarginStart(@Dimension(unit = Dimension.DP) int marginStart) {
            this.marginStart = marginStart;
            return this;
        }

        public Builder setMarginTop(@Dimension(unit = Dimension.DP) int marginTop) {
            this.marginTop = marginTop;
            return this;
        }

        public Builder setPadding(@Dimension(unit = Dimension.DP) int padding) {
            this.padding = padding;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTextColor(@ColorRes int textColor) {
            this.textColor = textColor;
            return this;
        }
    }
}
