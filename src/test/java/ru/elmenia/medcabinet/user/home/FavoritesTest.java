/*
 * One Robolectric test that stars a doctor in the all-doctors list and then finds the doctor on
 * the favourites' doctors tab. It checks that a typed query keeps filtering after leaving and
 * returning. It then un-stars the doctor there and expects a newly opened favourites screen to
 * show its empty text. star walks up from the row's text to the row itself to reach its favourite
 * button.
 */
package ru.elmenia.medcabinet.user.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.user.home.all.AllDoctorsActivity;

/** A doctor starred in the list of all doctors shows in the favourites; un-starred there, it is gone the next time. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FavoritesTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void starredDoctorIsFavouriteUntilUnstarred() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        Activity all = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), AllDoctorsActivity.class));
        assertTrue(AppRun.visibleTexts(all).toString(), AppRun.waitUntil(() -> AppRun.rows(all).contains("Попов Дмитрий Сергеевич")));
        View star = star(all, "Попов Дмитрий Сергеевич");
        AppRun.click(star);
        // Starring shows as the star's selected state, which is polled because it is set after the
        // tap.
        assertTrue("starred", AppRun.waitUntil(star::isSelected));

        Activity favorites = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), FavoritesActivity.class));
        AppRun.click(favorites, R.id.searchEntryDoctors);
        assertTrue(AppRun.visibleTexts(favorites) + " " + AppRun.lists(favorites),
                AppRun.waitUntil(() -> AppRun.rows(favorites).contains("Попов Дмитрий Сергеевич")));
        // A typed query filters the favourites, and still does once they reload on return.
        AppRun.type(favorites, R.id.etSearchQuery, "Смирнов");
        // No favourite matches the query, so the search placeholder shows.
        assertTrue(AppRun.waitUntil(() -> favorites.findViewById(R.id.placeholderSearch).isShown()));
        AppRun.leaveAndReturn();
        // 80 rounds of idling plus a 25 ms sleep, about two seconds of sleep in all, give a reload
        // after the return time to run before the check.
        for (int i = 0; i < 80; i++) { AppRun.idle(25); Thread.sleep(25); }
        assertTrue(AppRun.rows(favorites).toString(), favorites.findViewById(R.id.placeholderSearch).isShown());
        // Clearing the query brings the row back for the un-star tap.
        AppRun.type(favorites, R.id.etSearchQuery, "");
        assertTrue(AppRun.waitUntil(() -> AppRun.rows(favorites).contains("Попов Дмитрий Сергеевич")));
        View favoriteStar = star(favorites, "Попов Дмитрий Сергеевич");
        AppRun.click(favoriteStar);
        assertTrue("unstarred", AppRun.waitUntil(() -> !favoriteStar.isSelected()));

        Activity again = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), FavoritesActivity.class));
        AppRun.click(again, R.id.searchEntryDoctors);
        assertTrue(AppRun.visibleTexts(again).toString(), AppRun.waitUntil(() -> AppRun.visibleTexts(again).contains("В избранном пока пусто")));
    }

    /** The star of the list row showing the text. */
    private static View star(Activity screen, String text) {
        // Climbs from the view showing the text to the ancestor whose parent is the RecyclerView,
        // that is the row, and takes its favourite view; reaching the root without one fails.
        for (View v = AppRun.scrolledTo(screen, text); v != null; v = (View) v.getParent()) {
            if (v.getParent() instanceof androidx.recyclerview.widget.RecyclerView) return v.findViewById(R.id.favorite);
        }
        throw new AssertionError("no row " + text + " in " + AppRun.visibleTexts(screen));
    }
}
