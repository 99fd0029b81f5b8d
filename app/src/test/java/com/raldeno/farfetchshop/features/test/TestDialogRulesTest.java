package com.raldeno.farfetchshop.features.test;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rewards test dialog can be re-created as a FragmentManager re-creates a shown dialog after rotation or a process restore. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TestDialogRulesTest {
    @Test
    public void rewardDetailsDialogIsRecreatedOnRestore() {
        assertTrue(new FragmentFactory().instantiate(getClass().getClassLoader(), AccessRewardDetailsTestDialog.class.getName())
                instanceof AccessRewardDetailsTestDialog);
    }
}
