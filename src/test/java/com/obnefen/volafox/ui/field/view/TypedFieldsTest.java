/*
 * Robolectric tests for the plain input fields: text, integer, decimal, money, percent, long text
 * and auto number, each built from a descriptor made by json. They check length cutting, format
 * checks with their toasts, unit labels in the name, drafts kept across forms, and a read-only
 * display.
 */
package com.obnefen.volafox.ui.field.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.obnefen.volafox.ui.field.Fields;
import com.obnefen.volafox.ui.field.bean.JYAutoNumBean;
import com.obnefen.volafox.ui.field.bean.JYTextAreaBean;
import com.obnefen.volafox.ui.field.bean.JYTextBean;
import com.obnefen.volafox.ui.field.bean.JYTextDecimalBean;
import com.obnefen.volafox.ui.field.bean.JYTextMoneyBean;
import com.obnefen.volafox.ui.field.bean.JYTextNumBean;
import com.obnefen.volafox.ui.field.bean.JYTextPercentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TypedFieldsTest {

    private final Fields form = new Fields();

    /**
     * Builds a descriptor whose display name is name plus a fixed suffix. extra is appended
     * directly after isRequired, so it must be empty or begin with a comma.
     */
    private static String json(String type, String name, int required, String extra) {
        return "{fieldType:'" + type + "',fieldName:'" + name + "',displayName:'" + name + "名',isRequired:"
                + required + extra + "}";
    }

    @Test
    public void textIsCutToItsLengthAndSubmittedUnderItsName() throws Exception {
        TextFieldView text = form.add(new JYTextBean(), json("fieldText", "title", 1, ",textSize:5"));
        assertNull(Fields.submit(text));
        assertEquals("请输入title名", Fields.toast());

        // Seven characters are entered against textSize 5, so only the first five are kept and
        // submitted.
        text.inputView.setText("一二三四五六七");
        assertEquals(Collections.singletonMap("title", "一二三四五"), Fields.submit(text));
    }

    @Test
    public void numbersAreCheckedBeforeTheyAreSubmitted() throws Exception {
        NumberFieldView count = form.add(new JYTextNumBean(), json("fieldInt", "count", 0, ""));
        // An optional field left empty submits an empty map, not null.
        assertEquals(Collections.emptyMap(), Fields.submit(count));
        // A minus sign inside the number is rejected, while the leading minus in -12 below is
        // accepted.
        count.inputView.setText("1-2");
        assertNull(Fields.submit(count));
        assertEquals("请输入正确count名", Fields.toast());
        count.inputView.setText("-12");
        assertEquals("-12", Fields.submit(count).get("count"));

        DecimalFieldView rate = form.add(new JYTextDecimalBean(), json("fieldDecimal", "rate", 0, ",digit:2"));
        // With digit 2, three decimal places fail the check and two pass.
        rate.inputView.setText("12.345");
        assertNull(Fields.submit(rate));
        assertEquals("请输入正确的rate名(2位小数)", Fields.toast());
        rate.inputView.setText("12.34");
        assertEquals("12.34", Fields.submit(rate).get("rate"));
    }

    @Test
    public void moneyAndPercentShowTheirUnitAndKeepTheirDigits() throws Exception {
        // unit 2 and moneyType 2 add the unit label to the name. digit 0 forbids decimals, so 12.5
        // is refused and 12 is accepted.
        MoneyFieldView money = form.add(new JYTextMoneyBean(), json("fieldMoney", "amount", 1, ",unit:2,moneyType:2,digit:0"));
        assertEquals("amount名(美元/万元)", money.nameView.getText().toString());
        money.inputView.setText("12.5");
        assertNull(Fields.submit(money));
        money.inputView.setText("12");
        assertEquals("12", Fields.submit(money).get("amount"));

        PercentFieldView percent = form.add(new JYTextPercentBean(), json("fieldPercentage", "ratio", 0, ",digit:1,fieldValue:'50.5'"));
        assertEquals("ratio名(%)", percent.nameView.getText().toString());
        assertEquals("50.5", Fields.submit(percent).get("ratio"));
        // A comma is not accepted as the decimal separator.
        percent.inputView.setText("50,5");
        assertNull(Fields.submit(percent));
    }

    @Test
    public void longTextKeepsItsDraftUntilRemoved() throws Exception {
        TextAreaFieldView remark = form.add(new JYTextAreaBean(), json("fieldArea", "remark", 0, ""));
        // updateIndex sets the key the draft is stored under, here 7 and customer. A new form with
        // the same key and field name therefore finds the typed text.
        remark.updateIndex(7, "customer");
        remark.inputView.setText("下周再联系");

        TextAreaFieldView again = new Fields().add(new JYTextAreaBean(), json("fieldArea", "remark", 0, ""));
        again.updateIndex(7, "customer");
        assertEquals("下周再联系", Fields.submit(again).get("remark"));

        // removeValue drops the stored draft, so the third form with the same key starts empty and
        // submits nothing.
        again.removeValue();
        TextAreaFieldView third = new Fields().add(new JYTextAreaBean(), json("fieldArea", "remark", 0, ""));
        third.updateIndex(7, "customer");
        assertEquals(Collections.emptyMap(), Fields.submit(third));
    }

    @Test
    public void autoNumberIsShownButNotEditable() throws Exception {
        ReadOnlyTextField number = form.add(new JYAutoNumBean(), json("fieldAutoNum", "code", 0, ",fieldValue:'KH-0001'"));
        // The input is disabled, but its fieldValue is still submitted.
        assertFalse(number.inputView.isEnabled());
        assertEquals("KH-0001", Fields.submit(number).get("code"));
    }
}
