package com.obnefen.volafox.ui.field;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;

import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.ui.field.bean.JYBaseFieldBean;
import com.obnefen.volafox.ui.field.callback.FieldItem;
import com.obnefen.volafox.ui.field.view.BaseFieldView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** A form on a plain screen: fields built from a server field's JSON, bound in, then submitted. */
public final class Fields {

    public final ActivityController<JYActivity> screen = Robolectric.buildActivity(JYActivity.class).setup();
    public final JYActivity host = screen.get();
    public final LinearLayout form = new LinearLayout(host);

    public Fields() {
        form.setOrientation(LinearLayout.VERTICAL);
        host.setContentView(form);
    }

    /** Builds the field as FieldFactory does (bean.bindData, then setField) and binds it in. */
    @SuppressWarnings("unchecked")
    public <T extends BaseFieldView> T add(JYBaseFieldBean bean, String json) throws Exception {
        BaseFieldView field = bean.bindData(new JSONObject(json));
        field.setField(bean);
        field.bindView(form, host);
        return (T) field;
    }

    /** The values the field submits, or null when it refuses the form. */
    public static Map<String, String> submit(FieldItem field) {
        Map<String, String> values = new HashMap<>();
        return field.checkValues(values) ? values : null;
    }

    /** On the date picker the field opened: picks year, month (0-based) and day, then 确定. */
    public void pickDate(int year, int month, int day) {
        Screens.idle();
        DialogFragment picker = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("datePicker");
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) picker.getDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    /** On the time picker the field opened: 确定 on the time it shows. */
    public void confirmTime() {
        Screens.idle();
        DialogFragment picker = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("timePicker");
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
