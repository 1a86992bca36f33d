/*
 * Lets the user name a saved filter and mark it as default in a frameless dialog. The filter and
 * save callback come in through the constructor; onCreateView fills the name field and check icon
 * from the filter or, with no filter, starts a fresh one, and the defaultChecked flag follows the
 * icon as the row is tapped. On confirm, a non-blank trimmed name and the flag are written into
 * that same filter object, which is handed to the callback before the dialog closes. Both buttons
 * close through dismiss, which hides the keyboard first.
 */
package com.obnefen.volafox.utils.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.OftenFilterBean;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.keyboard.KeyboardUtils;

@SuppressLint("ValidFragment")
public class EditOftenFilterDialogFragment extends DialogFragment {

    private EditText nameInput;
    private OftenFilterBean filter;
    private boolean defaultChecked = false;
    private OnFilterSavedListener callback;

    public EditOftenFilterDialogFragment() {
    }

    public EditOftenFilterDialogFragment(OftenFilterBean filterBean, OnFilterSavedListener callback) {
        this.filter = filterBean;
        this.callback = callback;
    }

    /**
     * The current time in milliseconds, as a string, serves as the fragment tag.
     */
    public static EditOftenFilterDialogFragment show(final FragmentManager manager, final OftenFilterBean filterBean, final OnFilterSavedListener callback) {
        String uuid = System.currentTimeMillis() + "";
        EditOftenFilterDialogFragment dialog = new EditOftenFilterDialogFragment(filterBean, callback);
        dialog.show(manager, uuid);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.UpdateAlertDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_often_filter, null);
        nameInput = (EditText) view.findViewById(R.id.et_name);
        ImageView check_iv = (ImageView) view.findViewById(R.id.iv_check);
        LinearLayout ll_set_default = (LinearLayout) view.findViewById(R.id.ll_set_default);
        if (filter != null) {
            if (!TextUtils.isEmpty(filter.getName())) {
                nameInput.setText(filter.getName());
                // Puts the cursor after the prefilled name so typing continues from its end.
                nameInput.setSelection(filter.getName().length());
            }
            if (filter.isDefault()) {
                check_iv.setImageResource(R.drawable.icon_check_dept);
            } else {
                check_iv.setImageResource(R.drawable.icon_uncheck);
            }
            // Starting the flag from the filter makes the first tap on the row invert the stored
            // default; a newly created filter starts unchecked.
            defaultChecked = filter.isDefault();
        } else {
            // An empty filter lets onConfirm fill in and return a bean even when none was passed
            // in.
            filter = new OftenFilterBean();
        }
        ll_set_default.setOnClickListener(v -> toggleDefault(check_iv, v));
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> onCancel(v));
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> onConfirm(v));
        return view;
    }

    /**
     * Flips defaultChecked and swaps the icon to match, so the icon shown and the value saved on
     * confirm stay in step.
     */
    final void toggleDefault(ImageView check_iv, View v) {
        if (defaultChecked) {
            check_iv.setImageResource(R.drawable.icon_uncheck);
            defaultChecked = false;
        } else {
            check_iv.setImageResource(R.drawable.icon_check_dept);
            defaultChecked = true;
        }
    }

    final void onCancel(View v) {
        this.dismiss();
    }

    final void onConfirm(View v) {
        // Trimming makes a name of only spaces count as empty; it is rejected with a toast and the
        // dialog stays open.
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToastString(getActivity(), "常用筛选名称不能为空");
            return;
        }
        // The filter passed in is changed in place, so the caller's own object already holds the
        // new name and flag when onSaved runs.
        filter.setName(name);
        filter.setDefault(this.defaultChecked);
        if (callback != null) {
            callback.onSaved(filter);
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Hides the keyboard for nameInput before the fragment is removed; both the cancel and the
        // confirm buttons end up here.
        KeyboardUtils.hideKeyboard(nameInput, getActivity());
        super.dismiss();
    }

    public interface OnFilterSavedListener {
        void onSaved(OftenFilterBean filterBean);
    }
}
