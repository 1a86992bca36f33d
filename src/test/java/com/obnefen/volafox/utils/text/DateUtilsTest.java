package com.obnefen.volafox.utils.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The date texts the app sends: a check-in's addTime from the server's day text, the time pair
 * field's start and end, and the weekday of the date-and-time field.
 */
public class DateUtilsTest {

    @Test
    public void serverDayTextsAreSentAsYearMonthDay() {
        assertEquals("2024-05-03", DateUtils.formatDate("2024年5月3日", "yyyy-MM-dd"));
        assertEquals("2024-05-03", DateUtils.formatDate("2024/05/03", "yyyy-MM-dd"));
        assertEquals("2024-05-03", DateUtils.formatDate("2024-05-03", "yyyy-MM-dd"));
        assertEquals("周五", DateUtils.getWeekDay("2024/05/03"));
        assertEquals("2024/05/03", DateUtils.formatDate(2024, 5, 3, "/"));
    }

    @Test
    public void parseTakesOnlyTextOfTheWholePattern() {
        assertEquals("2024-05-03 09:30",
                DateUtils.format(DateUtils.parse("2024-05-03 09:30", "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm"));
        assertNotNull(DateUtils.parse("2024-05-03", "yyyy-MM-dd"));
        assertNull(DateUtils.parse("2024-05-03", "yyyy-MM-dd HH:mm"));
        assertNull(DateUtils.parse("2024-13-03", "yyyy-MM-dd"));
    }
}
