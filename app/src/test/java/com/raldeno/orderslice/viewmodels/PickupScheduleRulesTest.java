/*
 * Checks that PickupScheduleSelectionViewModel pairs each local pickup day with that same day's
 * courier slots. A proxied OrderService returns, for every day string in its second argument, a
 * capability at UTC midnight with one 09:00–12:00 UTC slot. The default zone is set to UTC+8 and
 * the clock fixed at 22:00 UTC on 9 May, which is 06:00 on 10 May locally. The first slot of the
 * first day offered must start on 10 May in UTC. Both the zone and the clock are restored in
 * finally.
 */
package com.raldeno.orderslice.viewmodels;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.raldeno.appservice.order.OrderReturn;
import com.raldeno.appservice.order.OrderService;
import com.raldeno.appservice.order.ReturnPickupCapability;
import com.raldeno.farfetchshop.AppServiceRoundTripTest;
import com.raldeno.orderslice.models.PickupScheduleSelectionUiState;
import com.raldeno.orderslice.repos.OrderRepository;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pickup days a return's pickup selection offers, with the courier's slots of each day. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickupScheduleRulesTest {
    /** At 06:00 on 10 May in UTC+8 (still 9 May in UTC), the first day offered is 10 May, with 10 May's slot. */
    @Test
    @SuppressWarnings("unchecked")
    public void eachLocalDayGetsTheSlotsOfThatDay() {
        AppServiceRoundTripTest.connectAppServices();
        // The courier offers 09:00-12:00 UTC on every day asked for.
        OrderService service = (OrderService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{OrderService.class},
                (p, m, a) -> ((List<String>) a[1]).stream().map(day -> new ReturnPickupCapability(DateTime.parse(day + "T00:00:00Z"),
                        Collections.singletonList(new OrderReturn.PickupSchedule(DateTime.parse(day + "T09:00:00Z"), DateTime.parse(day + "T12:00:00Z"))),
                        null)).collect(Collectors.toList()));
        // The current default zone is saved so finally can restore it for later tests.
        DateTimeZone zone = DateTimeZone.getDefault();
        DateTimeZone.setDefault(DateTimeZone.forOffsetHours(8));
        // Joda's clock is fixed at 2024-05-09 22:00 UTC, which is 2024-05-10 06:00 at UTC+8.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 5, 9, 22, 0, DateTimeZone.UTC).getMillis());
        try {
            // The ui state is read right after the view model is built.
            PickupScheduleSelectionUiState state = new PickupScheduleSelectionViewModel(new OrderRepository(service),
                    new PickupScheduleSelectionParameter("7001", null, null, null)).getUiState().getValue();
            DateTime slotStart = state.getScheduleDateUiStates().get(0).getScheduleTimeSlotUiStates().get(0).getSchedule().getStart();
            // A slot from 9 May would print 2024-05-09 here, meaning the view model had asked by
            // UTC day and not by local day.
            assertEquals("2024-05-10", slotStart.withZone(DateTimeZone.UTC).toString("yyyy-MM-dd"));
        } finally {
            // The system clock goes back before the zone, so no later test sees either value that
            // was fixed here.
            DateTimeUtils.setCurrentMillisSystem();
            DateTimeZone.setDefault(zone);
        }
    }
}
