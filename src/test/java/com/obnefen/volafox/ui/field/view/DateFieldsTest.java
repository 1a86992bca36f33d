/*
 * Robolectric tests that build date and time fields from JSON descriptors with the shared Fields
 * helper, open their pickers by clicking the field view, answer them with pickDate and
 * confirmTime, and then check the map returned by Fields.submit, or the toast left behind when it
 * returns null. JUnit creates a new test instance for each method, so each test gets its own form.
 */
package com.obnefen.volafox.ui.field.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.obnefen.volafox.ui.field.Screens;
import com.obnefen.volafox.ui.field.Fields;
import com.obnefen.volafox.ui.field.bean.JYSelectDateBean;
import com.obnefen.volafox.ui.field.bean.JYSelectTimePairBean;
import com.obnefen.volafox.utils.text.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DateFieldsTest {

    /**
     * Rebuilt for every test method, so fields and screens never carry over between tests.
     */
    private final Fields form = new Fields();

    @Test
    public void aPickedDateIsSubmittedWithItsCalendarMonth() throws Exception {
        // With isRequired 1, submit returns null and toasts until a date is picked; as the final
        // assertion shows, dateType 2 yields a date-only value.
        DateTimeField day = form.add(new JYSelectDateBean(), "{fieldType:'fieldDate',fieldName:'day',displayName:'日期',isRequired:1,dateType:2}");
        assertNull(Fields.submit(day));
        assertEquals("请选择日期", Fields.toast());

        day.view.performClick();
        // The month argument is zero-based like Calendar's, so 4 is May and the submitted value is
        // 2024-05-03.
        form.pickDate(2024, 4, 3);
        assertEquals("2024-05-03", Fields.submit(day).get("day"));
    }

    @Test
    public void dateThenTimeGivesBoth() throws Exception {
        // With dateType 1, the date picker is followed by a time picker, and the value includes
        // seconds.
        DateTimeField visit = form.add(new JYSelectDateBean(), "{fieldType:'fieldDate',fieldName:'visitTime',displayName:'拜访时间',dateType:1}");
        ((JYSelectDateBean) visit.getField()).setDefaultTime(14);
        // Because the default hour was set to 14 just above, confirming the time picker unchanged
        // gives 14:00:00.
        visit.view.performClick();
        // Month 11 is December, so day 31 is valid and the date part is 2024-12-31.
        form.pickDate(2024, 11, 31);
        form.confirmTime();
        assertEquals("2024-12-31 14:00:00", Fields.submit(visit).get("visitTime"));
    }

    @Test
    public void aPickerRebuiltWhenTheScreenTurnsClosesAsItsFieldIsGone() throws Exception {
        DateTimeField day = form.add(new JYSelectDateBean(), "{fieldType:'fieldDate',fieldName:'day',displayName:'日期',dateType:2}");
        // This second field, with dateType 3, opens its own picker, so two picker fragments exist
        // before the screen is rebuilt.
        DateTimeField time = form.add(new JYSelectDateBean(), "{fieldType:'fieldDate',fieldName:'time',displayName:'时间',dateType:3}");
        day.view.performClick();
        time.view.performClick();
        // Runs queued main-looper work so both pickers are really shown before the activity is
        // recreated.
        Screens.idle();
        // recreate behaves like a configuration change, such as a rotation. The restored pickers
        // have no field left to report to, so the test expects neither tag to remain and the last
        // dialog to be closed.
        form.screen.recreate();
        Screens.idle();
        assertNull(form.screen.get().getSupportFragmentManager().findFragmentByTag("datePicker"));
        assertNull(form.screen.get().getSupportFragmentManager().findFragmentByTag("timePicker"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTimePairSubmitsItsMinutesAndRefusesAnEndBeforeTheStart() throws Exception {
        JYSelectTimePairField pair = form.add(new JYSelectTimePairBean(),
                "{fieldType:'fieldTime',fieldName:'leave',displayName:'请假时间',dateType:1,isCaculate:1}");
        String today = DateUtils.getNowDate();
        assertEquals("时长9小时", pair.timeSumView.getText().toString());
        Map<String, String> values = Fields.submit(pair);
        assertEquals("540", values.get("leave"));
        assertEquals(today + " 09:00", values.get("leaveStart"));
        assertEquals(today + " 18:00", values.get("leaveEnd"));

        pair.endTimeLayout.performClick();
        form.pickDate(2020, 0, 2);
        form.confirmTime();
        assertEquals("2020年01月02日", pair.endDateView.getText().toString());
        assertNull(Fields.submit(pair));
        assertEquals("请假时间的结束时间必须大于开始时间", Fields.toast());
    }
}
