package com.obnefen.volafox.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnefen.volafox.R;
import com.obnefen.volafox.core.bus.ActionBus;

/**
 * The base of every screen: its layout sits under a title bar, which shows once a title or a
 * button is set; ButterKnife binds the layout; eventBus is the app-wide bus, and what the screen
 * registered on it is dropped when the screen is destroyed.
 */
public class JYActivity extends AppCompatActivity {

    public ActionBus eventBus = new ActionBus();

    private Unbinder unbinder;
    private View titleBar;
    private TextView titleText;
    private TextView subtitleText;
    private LinearLayout rightButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, getStatusBarColor()));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_jy_base);
        titleBar = findViewById(R.id.jy_title_bar);
        titleText = findViewById(R.id.jy_title_text);
        subtitleText = findViewById(R.id.jy_title_subtitle);
        rightButtons = findViewById(R.id.jy_title_right);
        findViewById(R.id.jy_title_back).setOnClickListener(v -> goBack());
        ViewGroup content = findViewById(R.id.jy_content);
        LayoutInflater.from(this).inflate(layoutResID, content, true);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        eventBus.clear();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    /** The status bar's colour, as a colour resource. */
    protected int getStatusBarColor() {
        return R.color.colorPrimary;
    }

    /** The title bar's back button. */
    protected void goBack() {
        finish();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void setTitleText(String title) {
        titleBar.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    public void setTitleText(int titleRes) {
        setTitleText(getString(titleRes));
    }

    public void setSubtitleText(String subtitle) {
        subtitleText.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        subtitleText.setText(subtitle);
    }

    /**
     * Adds a button at the right of the title bar, with a text, an icon (a drawable resource), or
     * both.
     */
    public View setRightButton(String text, Integer icon, View.OnClickListener listener) {
        titleBar.setVisibility(View.VISIBLE);
        TextView button = (TextView) LayoutInflater.from(this).inflate(R.layout.item_jy_title_button, rightButtons, false);
        button.setTag(icon == null ? "text" : "icon");
        button.setText(text);
        if (icon != null) {
            button.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }
        button.setOnClickListener(listener);
        rightButtons.addView(button);
        return button;
    }

    /** Changes the icon of the first right button. */
    public void setRightActionIcon(int icon) {
        ((TextView) rightButtons.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }

    /** Shows or hides the right buttons that carry a text and no icon. */
    public void setTextMenuVisibility(int visibility) {
        setMenuVisibility("text", visibility);
    }

    /** Shows or hides the right buttons that carry an icon. */
    public void setIconMenuVisibility(int visibility) {
        setMenuVisibility("icon", visibility);
    }

    private void setMenuVisibility(String kind, int visibility) {
        for (int i = 0; i < rightButtons.getChildCount(); i++) {
            View button = rightButtons.getChildAt(i);
            if (kind.equals(button.getTag())) {
                button.setVisibility(visibility);
            }
        }
    }

    /** Changes the text and icon of the first right button that has no icon. */
    public void updateRightMenu(String text, Integer icon) {
        for (int i = 0; i < rightButtons.getChildCount(); i++) {
            TextView button = (TextView) rightButtons.getChildAt(i);
            if ("text".equals(button.getTag())) {
                button.setText(text);
                button.setCompoundDrawablesWithIntrinsicBounds(icon == null ? 0 : icon, 0, 0, 0);
                return;
            }
        }
    }
}
