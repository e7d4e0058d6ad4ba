/*
 * Checks that PreferenceRadioButtonAdapter binds the title and subtitle of the asked position even
 * when handed a row it built for another position, as a ListView does when it recycles rows.
 */
package com.vc.gui.views.preference;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prilavel.media.R;
import com.prilavel.sdk.PrilaVelSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** A settings choice list: each row shows its own title and subtitle, also in a row the list reuses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceRadioButtonAdapterTest {

    @Test
    public void reusedRowShowsItsOwnTexts() {
        PrilaVelSDK.getInstance().registerApp(RuntimeEnvironment.getApplication());
        // Titles and subtitles are parallel lists: position 1 takes "Высокое" and "Лучше видно".
        final PreferenceRadioButtonAdapter adapter = new PreferenceRadioButtonAdapter(
                List.of("Низкое", "Высокое"), List.of("Меньше трафика", "Лучше видно"));
        final ListView list = new ListView(RuntimeEnvironment.getApplication());

        // Row 0 is built with no view to reuse and then passed back as the reused view for
        // position 1; both texts must now come from position 1, not row 0.
        final View row = adapter.getView(1, adapter.getView(0, null, list), list);

        assertEquals("Высокое", ((TextView) row.findViewById(R.id.radio_button)).getText().toString());
        assertEquals("Лучше видно", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());
    }
}
