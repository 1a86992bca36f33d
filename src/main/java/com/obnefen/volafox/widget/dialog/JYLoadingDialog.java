package com.obnefen.volafox.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.obnefen.volafox.R;

/**
 * A small "loading" dialog shown while something loads; a touch outside does not close it.
 */
public class JYLoadingDialog extends Dialog {

    public JYLoadingDialog(Context context) {
        super(context, R.style.JYLoadingDialog);
        setContentView(R.layout.dialog_jy_loading);
        setCanceledOnTouchOutside(false);
    }
}
