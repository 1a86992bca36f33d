package com.obnefen.volafox.utils.text;

import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Shows a body text (a share, a comment) in a TextView.
 */
public class ContentTextUtils {

    /**
     * With linkify, web addresses, e-mail addresses and phone numbers in the text become links
     * that open the browser, the mail app or the dialer.
     */
    public static void setText(TextView view, String content, boolean linkify) {
        view.setText(content);
        if (linkify) {
            Linkify.addLinks(view, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
