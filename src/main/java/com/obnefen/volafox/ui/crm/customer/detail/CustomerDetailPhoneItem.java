/*
 * A tappable contact row for the customer summary. The constructor inflates the row into this view
 * and makes the whole view a click target. Callers fill the label with setTvPhone and the number
 * list with setMobile, and a tap runs dial, which uses only the first number.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.utils.text.StringUtils;

/**
 * One contact on the customer summary: "name(first phone)" over a divider. A tap dials the
 * contact's first number.
 */
public class CustomerDetailPhoneItem extends LinearLayout {

    private final TextView phoneView;
    private final View lineView;
    private String mobile;

    public CustomerDetailPhoneItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_customer_detail_phone, this, true);
        phoneView = (TextView) findViewById(R.id.tv_linkman_phone);
        lineView = findViewById(R.id.line_phone);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dial();
            }
        });
    }

    /** The contact's name, read out for the row. */
    public void setName(String name) {
        // Stored only as the content description, for accessibility services; the visible text
        // comes from setTvPhone.
        setContentDescription(name);
    }

    /** The contact's numbers, several joined by commas. */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTvPhone(String text) {
        phoneView.setText(text);
    }

    public void setLineVisible(int visibility) {
        lineView.setVisibility(visibility);
    }

    private void dial() {
        // For "123,456", split gives ["123","456"] and 123 is dialled. A null or empty mobile
        // gives an empty number and nothing happens; so does a value starting with a comma.
        String number = StringUtils.isEmpty(mobile) ? "" : mobile.split(",")[0];
        if (!StringUtils.isEmpty(number)) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        }
    }
}
