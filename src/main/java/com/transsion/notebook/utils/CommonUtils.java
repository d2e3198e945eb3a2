/*
 * Stateless helpers: a bounded random integer from one shared Random, a hex colour check, an
 * untyped ternary and a digits-only test.
 */
package com.transsion.notebook.utils;

import java.util.Random;
import java.util.regex.Pattern;

public final class CommonUtils {
    private static final Random RANDOM = new Random();
    private static final Pattern HEX_COLOR = Pattern.compile("^#?([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");

    private CommonUtils() {
    }

    /** A random number from min to max, both included. */
    public static int randomInt(int min, int max) {
        // Gives min whenever max is not above it; min 3 and max 5 give 3 + nextInt(3), so 3, 4 or
        // 5.
        return max <= min ? min : min + RANDOM.nextInt(max - min + 1);
    }

    /** #RRGGBB or #AARRGGBB, the # optional. */
    public static boolean isHexColor(String text) {
        // Null gives false instead of throwing; "#FF0000" and "80FF0000" match, "#FFF" does not.
        return text != null && HEX_COLOR.matcher(text).matches();
    }

    public static Object select(boolean condition, Object whenTrue, Object whenFalse) {
        return condition ? whenTrue : whenFalse;
    }

    public static boolean isDigitsOnly(CharSequence text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Character.isDigit also accepts digits of other scripts, not only ASCII 0-9.
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
