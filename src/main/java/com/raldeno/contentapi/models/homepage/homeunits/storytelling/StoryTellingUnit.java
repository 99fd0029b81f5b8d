/*
 * A HomeUnit that keeps an ordered list of Component entries, added one at a time, and includes
 * them in its string form.
 */
package com.raldeno.contentapi.models.homepage.homeunits.storytelling;

import com.raldeno.contentapi.models.homepage.homeunits.HomeUnit;

import java.util.ArrayList;
import java.util.List;

public class StoryTellingUnit extends HomeUnit {

    private final List<Component> mComponents = new ArrayList<>();

    public void addComponent(final Component component) {
        mComponents.add(component);
    }

    public List<Component> getComponents() {
        // Returns the backing list itself, so changes made by callers change this unit.
        return mComponents;
    }

    @Override
    public String toString() {
        return "StoryTellingUnit{" +
                super.toString() +
                "mComponents=" + mComponents;
    }
}
