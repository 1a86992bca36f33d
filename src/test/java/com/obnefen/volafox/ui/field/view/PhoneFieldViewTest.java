/*
 * Robolectric tests for the phone field, which turns separated numbers into chip spans, submits
 * all of them joined by commas, and allows at most three.
 */
package com.obnefen.volafox.ui.field.view;

import static org.junit.Assert.assertEquals;

import com.obnefen.volafox.ui.field.Fields;
import com.obnefen.volafox.ui.field.bean.JYTextPhoneBean;
import com.obnefen.volafox.widget.span.RadiusDeleteSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneFieldViewTest {

    private final Fields form = new Fields();

    /**
     * Appends one character at a time, as a keyboard would, so any per-change handling sees every
     * keystroke.
     */
    private static void type(PhoneFieldView phone, String text) {
        for (char c : text.toCharArray()) {
            phone.inputView.append(String.valueOf(c));
        }
    }

    /**
     * Counts chips as RadiusDeleteSpan instances across the whole input text.
     */
    private static int chips(PhoneFieldView phone) {
        return phone.inputView.getText().getSpans(0, phone.inputView.length(), RadiusDeleteSpan.class).length;
    }

    @Test
    public void separatorsTurnNumbersIntoChipsSubmittedTogether() throws Exception {
        PhoneFieldView phone = form.add(new JYTextPhoneBean(), "{fieldType:'fieldPhone',fieldName:'tel',displayName:'电话'}");
        // The comma and the trailing space each close a number, giving two chips. The 400123 typed
        // next stays plain text but is still submitted as the third number.
        type(phone, "13800000000,021-5555 ");
        assertEquals(2, chips(phone));
        type(phone, "400123");
        assertEquals("13800000000,021-5555,400123", Fields.submit(phone).get("tel"));
    }

    @Test
    public void keepsAtMostThreeNumbers() throws Exception {
        // A fieldValue of three comma-separated numbers starts with three chips, which is the
        // limit. A fourth keystroke is refused with a toast, and the value stays unchanged.
        PhoneFieldView phone = form.add(new JYTextPhoneBean(), "{fieldType:'fieldPhone',fieldName:'tel',displayName:'电话',fieldValue:'111,222,333'}");
        assertEquals(3, chips(phone));
        type(phone, "4");
        assertEquals("最多填写3个号码", Fields.toast());
        assertEquals("111,222,333", Fields.submit(phone).get("tel"));
    }
}
