/*
 * Phone number input that turns each entered number into a rounded, tappable chip (a
 * RadiusDeleteSpan) and allows at most three chips. bindEvents first builds chips from the bean's
 * stored phones, then initEditor installs the input filter and the editor listener. Text typed
 * after the chips stays plain until commitSpans runs. That happens on done, send or enter, on a
 * single typed separator, on losing focus, or inside getPhoneNumbers. commitSpans uses
 * splitUnspanned to find the plain runs and wraps each one in a chip. checkValues stores the
 * comma-joined chip contents under the field name.
 */
package com.obnefen.volafox.ui.field.view;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.field.bean.JYTextPhoneBean;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.span.ClickableMovementMethod;
import com.obnefen.volafox.widget.span.RadiusDeleteSpan;
import com.obnefen.volafox.widget.span.UnSpanText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PhoneFieldView extends TextInputField {

    /**
     * Chip colours, read from resources in bindEvents; they must be set before addSpan or the
     * stored-value chips are built.
     */
    int phoneBgColor;
    int phoneTextColor;


    private void addSpan(final Editable et, UnSpanText phoneText) {
        // Tapping a chip removes its text and then the span itself. The span's bounds are looked
        // up at tap time, so this still works after earlier chips have been removed.
        RadiusDeleteSpan imageSpan = new RadiusDeleteSpan(phoneBgColor, phoneTextColor, 5, context, phoneText.showText, new RadiusDeleteSpan.OnRadiusClickLister() {
            @Override
            public void onClickSpan(RadiusDeleteSpan radiusSpan, String content) {
                inputView.getText().replace(inputView.getText().getSpanStart(radiusSpan), inputView.getText().getSpanEnd(radiusSpan), "");
                inputView.getText().removeSpan(radiusSpan);
            }
        });
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the chip, so that text stays
        // a plain run until the next commit.
        et.setSpan(imageSpan, phoneText.start, phoneText.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    boolean handleEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean dealed = false;
        // Returns true only for done, send, or an enter key-down. Everything else, including an
        // enter key-up, is left to the TextView.
        if (actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN)) {
            commitSpans();
            dealed = true;
        }
        return dealed;
    }

    private void initEditor() {
        inputView.setMovementMethod(ClickableMovementMethod.getInstance());
        inputView.setHighlightColor(Color.TRANSPARENT);
        inputView.setLineSpacing(0, 1.5f);
        inputView.setOnEditorActionListener(PhoneEditorActionListener.create(this));
        //内容过滤处理
        InputFilter[] filters = new InputFilter[1];

        // Runs on each insertion. Digits, '+' and '-' are kept as typed. Comma, full-width comma
        // and space act as separators and are stripped out. Any other character rejects the whole
        // insertion. For example, pasting "138,139" inserts "138139", and pasting "138a" inserts
        // nothing.
        filters[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // 是否含有分隔符（逗号、全角逗号、空格）
                boolean isChinese = false;
                // 是否全部为允许输入的字符
                boolean isSpecialChar = true;
                CharSequence tempStr;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if ((c < '0' || c > '9') && (c != '+') && (c != '-')) {
                        if ((',' == c) || ('，' == c) || (' ' == c)) {
                            isChinese = true;
                        } else {
                            isSpecialChar = false;
                            break;
                        }
                    }
                }

                if (isChinese) {
                    tempStr = source.toString();
                    tempStr = tempStr.toString().replaceAll(",", "");
                    tempStr = tempStr.toString().replaceAll("，", "");
                    tempStr = tempStr.toString().replaceAll(" ", "");
                    // end == 1 holds for a single typed character, so only a typed separator
                    // commits the pending text; pasted separators are just stripped.
                    if (end == 1) {
                        commitSpans();
                    }
                } else {
                    tempStr = source;
                }

                if (isSpecialChar) {
                    RadiusDeleteSpan[] spans = inputView.getText().getSpans(0, inputView.getText().length(), RadiusDeleteSpan.class);
                    // Once three chips exist, a single typed character is blocked and the limit
                    // toast is shown. Longer insertions get through here, and splitUnspanned trims
                    // any excess at the next commit.
                    if ((end == 1) && (spans.length >= 3)) {
                        Toast.makeText(context, "最多填写3个号码", Toast.LENGTH_SHORT).show();
                        tempStr = "";
                    }
                } else {
                    tempStr = "";
                }
                return tempStr;
            }
        };
        inputView.setFilters(filters);
    }

    //提交列表span
    private void commitSpans() {
        // Chips are added to the current Editable in place. Setting the text again and moving the
        // cursor to the end means further typing continues after the last chip.
        Editable et = inputView.getText();
        List<UnSpanText> phoneTexts = splitUnspanned(et);
        for (UnSpanText text : phoneTexts) {
            addSpan(et, text);
        }
        inputView.setText(et);
        inputView.setSelection(et.length());
    }

    /**
     * Finds the plain runs between existing chips and returns those that may become new chips.
     * Runs beyond the three-chip limit are deleted from the text and trigger a toast.
     */
    public List<UnSpanText> splitUnspanned(Editable et) {
        List<UnSpanText> phoneTexts = new ArrayList<>();

        RadiusDeleteSpan[] spans = et.getSpans(0, et.length(), RadiusDeleteSpan.class);
        List<Integer> splits = new ArrayList<>();
        //添加span起止坐标
        splits.add(0);
        for (RadiusDeleteSpan span : spans) {
            splits.add(et.getSpanStart(span));
            splits.add(et.getSpanEnd(span));
        }
        splits.add(et.length());
        //排序
        Collections.sort(splits);

        List<UnSpanText> redundances = new ArrayList<>();
        for (int i = 0; i < splits.size(); i += 2) {
            int start = splits.get(i);
            int end = splits.get(i + 1);
            CharSequence text = et.subSequence(start, end);
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            // Only 3 minus the number of existing chips runs are kept. With two chips already
            // present, the first non-empty run is kept and any later runs are collected for
            // deletion.
            if (phoneTexts.size() >= 3 - spans.length) {
                //超过发送最多数量的号码
                redundances.add(new UnSpanText(start, end, text.toString()));
            } else {
                phoneTexts.add(new UnSpanText(start, end, text.toString()));
            }
        }

        if (redundances.size() > 0) {
            // Kept runs all come before the removed ones. Deleting from the last run backwards
            // therefore leaves the offsets of the kept runs valid for the chips built next.
            for (int i = redundances.size() - 1; i >= 0; i--) {
                UnSpanText phones = redundances.get(i);
                et.delete(phones.start, phones.end);
            }
            Toast.makeText(context,"最多填写3个号码",Toast.LENGTH_SHORT).show();
        }
        return phoneTexts;
    }

    @Override
    protected void onFocusChanged(View v, boolean hasFocus) {
        // Leaving the field turns any plain text into chips.
        if (!hasFocus) {
            commitSpans();
        }
    }

    @Override
    public boolean checkValues(Map<String, String> routeParams) {
        boolean pass = false;
        // Runs validate first. Only non-empty input is written, and the value comes from
        // getPhoneNumbers, which also commits any pending plain text into chips.
        if (validate()) {
            if (!StringUtils.isEmpty(inputView.getText().toString())) {
                routeParams.put(field.getFiledName(), getPhoneNumbers());
            }
            pass = true;
        }
        return pass;
    }


    @Override
    public void bindEvents() {
        inputView.setInputType(InputType.TYPE_CLASS_PHONE);
        JYTextPhoneBean bean = (JYTextPhoneBean) field;
        phoneBgColor = context.getResources().getColor(R.color.color_field_phone_bg);
        phoneTextColor = context.getResources().getColor(R.color.color_add_content);

        // Chips for the stored value are placed end to end with no separator, and index tracks
        // where each phone starts. For example, phones "123" and "4567" give chips at 0..3 and
        // 3..7.
        if (!TextUtils.isEmpty(bean.getFieldValue())) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            int index = 0;
            for (int i = 0; i < bean.getPhones().length; i++) {
                builder.append(bean.getPhones()[i]);
                UnSpanText phoneText = new UnSpanText(index, index + bean.getPhones()[i].length(), bean.getPhones()[i]);
                RadiusDeleteSpan imageSpan = new RadiusDeleteSpan(phoneBgColor, phoneTextColor, 5, context,phoneText.showText, new RadiusDeleteSpan.OnRadiusClickLister() {
                    @Override
                    public void onClickSpan(RadiusDeleteSpan radiusSpan, String content) {
                        inputView.getText().replace(inputView.getText().getSpanStart(radiusSpan), inputView.getText().getSpanEnd(radiusSpan), "");
                        inputView.getText().removeSpan(radiusSpan);
                    }
                });
                Logger.log(index +"-----------"+phoneText.showText+"-----"+phoneText.start+"----------"+phoneText.end);

                builder.setSpan(imageSpan, phoneText.start, phoneText.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index += bean.getPhones()[i].length();
            }
            setValue(builder);
        }
        initEditor();
    }

    /**
     * Commits pending text first, then joins the chip contents with commas in the order getSpans
     * returns them and removes the trailing comma. For example, chips "123" and "456" give
     * "123,456".
     */
    public String getPhoneNumbers() {
        commitSpans();
        RadiusDeleteSpan[] spans = inputView.getText().getSpans(0, inputView.getText().length(), RadiusDeleteSpan.class);
        //号码的间的","
        StringBuilder mBuilder = new StringBuilder();
        for (RadiusDeleteSpan span : spans) {
            mBuilder.append(span.getSpanContent() + ",");
        }
        return mBuilder.deleteCharAt(mBuilder.length() - 1).toString();
    }
}
