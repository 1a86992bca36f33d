/*
 * Renders a labelled free-text input row and collects its text into a parameter map. render
 * inflates the row, attaches a focus listener and calls the subclass's bindEvents before adding
 * the row to the parent. On each focus change the listener first notifies any FocusListener given
 * through setListener, then marks the label and underline selected or not, hides the label on
 * focus, shows it again on blur only if the input is empty, and finally calls the onFocusChanged
 * hook. validate, checkValues and getKey all read the current input text.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.field.callback.FieldListener;
import com.obnefen.volafox.ui.field.callback.FocusListener;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.Map;

public abstract class TextInputField extends BaseFieldView implements FieldListener {

    protected TextView nameView;
    protected EditText inputView;
    protected View lineView;
    /**
     * Optional; while it is null, focus changes are not forwarded outward.
     */
    private FocusListener listener;

    @Override
    public void render(LinearLayout parent, Context context, int position) {
        this.context = context;
        view = View.inflate(context, R.layout.item_input_text, null);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        inputView = (EditText) view.findViewById(R.id.et_input);
        lineView = view.findViewById(R.id.line);

        nameView.setText(field.getDisplayName());
        if (!field.isRequired()) {
            nameView.setCompoundDrawables(null, null, null, null);
        }
        inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (listener != null){
                    listener.onFocusChanged(inputView, hasFocus);
                }
                if (hasFocus) {
                    nameView.setSelected(true);
                    lineView.setSelected(true);
                } else {
                    nameView.setSelected(false);
                    lineView.setSelected(false);
                }
                // Leaving an empty input restores the label, while leaving one that holds "abc"
                // keeps it hidden.
                if (hasFocus && !hidden) {
                    hide(nameView);
                } else if (!hasFocus && hidden) {
                    String s = inputView.getText().toString();
                    if (StringUtils.isEmpty(s))
                        show(nameView);
                }
                // Called after the built-in label and underline handling, so subclasses see the
                // updated state.
                onFocusChanged(view, hasFocus);
            }
        });

        // Subclasses attach their own listeners here, once all three views have been found.
        bindEvents();

        if (position < 0) {
            parent.addView(view);
        } else {
            parent.addView(view, position);
        }
        ViewCompat.setPivotX(nameView, 0);
        ViewCompat.setPivotY(nameView, 0);
    }

    /**
     * Empty by default; subclasses override it to react to focus after the label is updated.
     */
    protected void onFocusChanged(View view, boolean hasFocus) {
    }

   @Override
    public void setListener(FocusListener listener) {
            this.listener = listener;
    }

    protected abstract void bindEvents();

    /**
     * No text watcher is attached, so clearing the text leaves the label as it was until the next
     * focus change.
     */
    public void clearInput() {
        inputView.setText("");
    }

    public boolean validate() {
        boolean require = field.isRequired();
        boolean isEmpty = StringUtils.isEmpty(inputView.getText().toString());
        if (require && isEmpty) {
            ToastUtils.showToastString(context, "请输入" + field.getDisplayName());
            return false;
        } else {
            return true;
        }
    }

    public void setValue(CharSequence value) {
       // Empty values and calls made before render are ignored, so an empty value never clears
       // existing text.
       if(!StringUtils.isEmpty(value)&&nameView!=null&&inputView!=null){
            if(!hidden) {
                hide(nameView);
            }
           inputView.setText(value);
        }
    }

    @Override
    public String getKey(){
        // Returns the raw current text, which is an empty string when nothing has been typed.
        return inputView.getText().toString();
    }
    @Override
    public boolean checkValues(Map<String, String> map){
        if (validate()) {
            // An optional empty input passes validation but adds nothing to the map.
            if (!StringUtils.isEmpty(inputView.getText().toString())) {
                map.put(field.getFiledName(), inputView.getText().toString());
            }
            return true;
        } else {
            return false;
        }
    }
}
