/*
 * Android input filter that accepts an edit only when the full resulting text parses as an int
 * within the inclusive range between the two bounds, given in either order.
 */
package ru.elmenia.extended;

import android.text.InputFilter;
import android.text.Spanned;

class InputFilterMinMax implements InputFilter {

    private final int min;
    private final int max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Non-numeric bounds make the constructor throw NumberFormatException.
     */
    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            String startText = dest.toString();
            // Rebuilds the text as it would be after the edit: dest with the replaced span
            // [dstart, dend) removed, then all of source inserted at dstart. For example, dest
            // "12" with "3" typed at 2 gives "123".
            startText = startText.substring(0, dstart) + startText.substring(dend, dest.toString().length());
            startText = startText.substring(0, dstart) + source.toString() + startText.substring(dstart, startText.length());
            int input = Integer.parseInt(startText);
            // Returning null keeps the edit as typed, while "" rejects it. Text that does not
            // parse, such as "" after deleting every digit, is also rejected.
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) {
        }
        return "";
    }

    /**
     * Inclusive, and the order of the bounds does not matter: isInRange(10, 1, 5) is true.
     */
    private boolean isInRange(int a, int b, int c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
