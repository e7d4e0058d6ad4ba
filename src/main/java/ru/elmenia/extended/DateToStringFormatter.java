/*
 * Turns a Date into Russian-locale text through one SimpleDateFormat built at construction from
 * the default pattern or a given one. A null date gives an empty string instead of being
 * formatted.
 */
package ru.elmenia.extended;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Форматирует дату для заголовков списков, например «05 марта 2024, вторник».
 */
public class DateToStringFormatter {

    public static final String DEFAULT_PATTERN = "dd MMMM yyyy, EEEE";

    private final SimpleDateFormat format;

    public DateToStringFormatter() {
        this(DEFAULT_PATTERN);
    }

    public DateToStringFormatter(String pattern) {
        // SimpleDateFormat keeps internal state while formatting, so one instance of this class
        // belongs to one thread at a time.
        format = new SimpleDateFormat(pattern, new Locale("ru"));
    }

    /**
     * Пустая строка для отсутствующей даты.
     */
    public String getFormattedDate(Date date) {
        if (date == null)
            return "";
        return format.format(date);
    }
}
