package app.ocrutil;

import android.icu.util.ULocale;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Whether the system language is written in a script the text recognizers read (Latin, Chinese,
 * Devanagari); OCR requests are refused for other languages.
 */
public final class LogHelper {
    private static final List<String> SCRIPTS = Arrays.asList("Latn", "Hans", "Hant", "Deva");

    private LogHelper() {
    }

    public static boolean isLanguageSupported() {
        ULocale locale = ULocale.addLikelySubtags(ULocale.forLocale(Locale.getDefault()));
        return SCRIPTS.contains(locale.getScript());
    }
}
