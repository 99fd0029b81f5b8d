/*
 * Checks that TaskViewModel treats a channel as claimed once a success result has been posted to
 * its claim live data, even after an observer has consumed that event. The TaskService is a proxy
 * that returns null for every call, so no request leaves the test.
 */
package com.raldeno.pandakit.taskbanner;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.raldeno.appkit.common.Event;
import com.raldeno.appkit.common.Result;
import com.raldeno.appservice.taskcenter.TaskService;
import com.raldeno.farfetchshop.AppServiceRoundTripTest;
import com.raldeno.pandakit.repos.GamificationChannel;
import com.raldeno.pandakit.repos.TaskRepository;

import java.lang.reflect.Proxy;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A task banner's claim: a task claimed on a channel is not claimed there again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskClaimRulesTest {
    @Test
    public void aSuccessTheScreenHasShownStillCountsAsClaimed() {
        AppServiceRoundTripTest.connectAppServices();
        // Every TaskService call on the proxy returns null.
        TaskViewModel model = new TaskViewModel(new TaskRepository((TaskService) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{TaskService.class}, (p, m, a) -> null)));
        MutableLiveData<Event<Result<Unit>>> claim = model.getClaimResultLiveData(GamificationChannel.PDP);
        // A Success holding Unit, with its two other fields null.
        Result<Unit> success = new Result.Success<>(Unit.INSTANCE, null, null);
        claim.setValue(new Event<>(success));
        // The bag's observer handles the event, as it shows the success.
        claim.getValue().getContentIfNotHandled();

        // isClaimSuccessful must still answer true after getContentIfNotHandled has consumed the
        // event, so it cannot depend on the event being unhandled.
        assertTrue(model.isClaimSuccessful(GamificationChannel.PDP));
    }
}
