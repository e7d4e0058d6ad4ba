/*
 * Checks that a detail line built from a string resource and a value reads "Врач: Иванов И. И.".
 * It should carry exactly one bold StyleSpan, ending after the heading: "Врач:".length() is 5, so
 * the bold stops before the space and the value.
 */
package ru.elmenia.medcabinet.treat.details;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.treat.details.presentation.ParamResString;

/** J38: a line of a visit record's description, its heading in bold. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParamResStringTest {

    @Test
    public void headingIsBoldAndValueFollows() {
        CharSequence line = new ParamResString(R.string.treat_place_details_doctor, "Иванов И. И.")
                .getString(RuntimeEnvironment.getApplication());

        assertEquals("Врач: Иванов И. И.", line.toString());
        StyleSpan[] spans = ((Spanned) line).getSpans(0, line.length(), StyleSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Typeface.BOLD, spans[0].getStyle());
        // Only the end is checked, so the span may start anywhere up to offset 5.
        assertEquals("Врач:".length(), ((Spanned) line).getSpanEnd(spans[0]));
    }
}
