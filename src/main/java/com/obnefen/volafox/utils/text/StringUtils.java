package com.obnefen.volafox.utils.text;

import com.obnefen.volafox.utils.number.DecimalUtils;

import java.math.BigDecimal;

/**
 * Text helpers.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * A money or price text from the server as shown in lists: "1234.5" gives "1,234.50".
     */
    public static String formatMoney(String money) {
        return DecimalUtils.format(toBigDecimal(money));
    }

    /**
     * The number in a money text, grouping commas allowed; an empty or non-numeric text is zero.
     */
    public static BigDecimal toBigDecimal(String money) {
        String plain = money == null ? "" : money.replace(",", "").trim();
        return plain.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)") ? new BigDecimal(plain) : BigDecimal.ZERO;
    }
}
