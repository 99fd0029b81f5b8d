/*
 * Registers one content module with one child in a new ContentTrackingManager, pushes tap events
 * through its event trigger and reads getModuleExitInteraction after each. The test expects each
 * read to clear the value, so every read checks the one tap before it.
 */
package com.raldeno.tracking.omnitracking.manager.content;

import static org.junit.Assert.assertEquals;

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract.ModuleState;
import com.raldeno.tracking.omnitracking.manager.content.events.ContentTrackingEvent.ModuleTappedTrackingEvent;
import com.raldeno.tracking.omnitracking.manager.content.models.ContentChildrenModuleModel;
import com.raldeno.tracking.omnitracking.manager.content.models.ContentModuleModel;
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingId;

import java.util.List;

import org.junit.Test;

public class ModuleExitInteractionRulesTest {
    /**
     * A tapped content module (and child) is the screen's exit interaction, pipe-separated, reported once;
     * a tap on a module or child the screen does not hold gives none.
     */
    @Test
    public void tappedModuleIsTheExitInteractionOnce() {
        ContentTrackingManager manager = new ContentTrackingManager();
        // Taps name their module by this id.
        ContentTrackingId hero = new ContentTrackingId("hero");
        // Of these arguments, the id, "2" and the first date string appear in the expected output,
        // as do the child's "c1", "3" and its date string.
        manager.getContentTrackingModel().getModulesModel().add(new ContentModuleModel(hero, "2", "2026-01-01", null, ModuleState.Load,
                null, null, "", "", List.of(new ContentChildrenModuleModel("c1", "3", "2026-02-01", null, "", "")), "", 0L, 0L, false));
        // With no tap yet the result is an empty string, not null.
        assertEquals("", manager.getModuleExitInteraction());

        manager.getEventTrigger().onNext(new ModuleTappedTrackingEvent(hero, "c1"));
        // Traced: the prefix inspirationModule, then the module's id, "2" and date, then the
        // child's id, "3" and date, seven fields joined by pipes.
        assertEquals("inspirationModule|hero|2|2026-01-01|c1|3|2026-02-01", manager.getModuleExitInteraction());
        // A second read right after the first gives an empty string, so one tap is reported once.
        assertEquals("", manager.getModuleExitInteraction());

        manager.getEventTrigger().onNext(new ModuleTappedTrackingEvent(hero));
        // A tap without a child leaves the three child fields empty, so the string ends in three
        // pipes.
        assertEquals("inspirationModule|hero|2|2026-01-01|||", manager.getModuleExitInteraction());

        // A module id the screen does not hold yields nothing.
        manager.getEventTrigger().onNext(new ModuleTappedTrackingEvent(new ContentTrackingId("other"), "c1"));
        assertEquals("", manager.getModuleExitInteraction());
        // A known module with an unknown child "c9" also yields nothing, not the module alone.
        manager.getEventTrigger().onNext(new ModuleTappedTrackingEvent(hero, "c9"));
        assertEquals("", manager.getModuleExitInteraction());
    }
}
