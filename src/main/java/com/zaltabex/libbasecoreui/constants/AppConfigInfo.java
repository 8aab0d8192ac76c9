package com.zaltabex.libbasecoreui.constants;

/**
 * Keys of the app's key-value store (MmkvUtils).
 */
public class AppConfigInfo {
    /** Int: source characters translated since the day in TRANSLATION_DATE. */
    public static final String TRANSLATION_WORD_COUNT = "translation_word_count";
    /** Long: start of the day of the last translation (DateUtil.getDayStart()). */
    public static final String TRANSLATION_DATE = "translation_date";
}
