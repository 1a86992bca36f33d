package com.obnefen.volafox.core.db;

import com.obnefen.volafox.ui.home.mock.JYContact;

import java.util.Comparator;

/**
 * Orders contacts by one text column, "initial" or "username". Letters come first in alphabetical
 * order, ignoring case; values that do not start with a letter ("#", digits, empty or null) come
 * after them, compared as text among themselves.
 */
public class JYComparator implements Comparator<JYContact> {

    private final String column;

    public JYComparator(String column) {
        this.column = column;
    }

    @Override
    public int compare(JYContact left, JYContact right) {
        String a = valueOf(left);
        String b = valueOf(right);
        boolean aLetter = startsWithLetter(a);
        boolean bLetter = startsWithLetter(b);
        if (aLetter != bLetter) {
            return aLetter ? -1 : 1;
        }
        return a.compareToIgnoreCase(b);
    }

    private String valueOf(JYContact contact) {
        String value;
        if ("initial".equalsIgnoreCase(column)) {
            value = contact.getInitial();
        } else if ("username".equalsIgnoreCase(column)) {
            value = contact.getUserName();
        } else {
            throw new IllegalArgumentException("JYComparator cannot order by " + column);
        }
        return value == null ? "" : value;
    }

    private static boolean startsWithLetter(String value) {
        if (value.isEmpty()) {
            return false;
        }
        char first = Character.toUpperCase(value.charAt(0));
        return first >= 'A' && first <= 'Z';
    }
}
