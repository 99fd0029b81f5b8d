/*
 * UI model for a favourite designer. It is identified by an id and name fixed at construction, and
 * carries an item count and an exclusive flag that callers set afterwards.
 */
package com.raldeno.farfetchshop.models;

import com.raldeno.farfetchshop.models.ui.UIModel;

public class FFFavouriteDesigner extends UIModel {

    private boolean exclusive;
    private final String designerName;
    private final int designerId;
    /**
     * Stays 0 until setNumberItems is called; nothing here derives it from the designer.
     */
    private int numberItems;

    public FFFavouriteDesigner(int designerId, String designerName) {
        this.designerName = designerName;
        this.designerId = designerId;
    }

    public int getDesignerId() {
        return designerId;
    }

    public String getDesignerName() {
        return designerName;
    }

    public int getNumberItems() {
        return numberItems;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public void setNumberItems(int numberItems) {
        this.numberItems = numberItems;
    }
}
