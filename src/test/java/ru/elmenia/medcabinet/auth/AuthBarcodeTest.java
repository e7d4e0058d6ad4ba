package ru.elmenia.medcabinet.auth;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.share.ProfileStorage;
import ru.elmenia.medcabinet.share.SchedApplication;

/**
 * A profile from the clinic's QR code. The scanner screen needs the camera and the ZBar decoder's native
 * libraries, which a JVM lacks: the test stops at its start and goes on from the profile a scan of
 * https://127.0.0.1:8443/?login=ivanov yields, which asks for the password and signs in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AuthBarcodeTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void scannedProfileSignsInWithItsPassword() throws Exception {
        LoginActivity login = AppRun.loginScreen();
        AppRun.click(login, R.id.btnSignInQr);
        assertEquals(ReadBarcodeActivity.class.getName(), AppRun.next(login).getComponent().getClassName());

        SchedApplication app = (SchedApplication) RuntimeEnvironment.getApplication();
        ProfileStorage.ProfileItem scanned = app.getProfileStorage().createProfileItem();
        scanned.profileType = ProfileStorage.ProfileItem.PI_PROFILE_CLIENT;
        scanned.profileName = "ivanov";
        scanned.userLogin = "ivanov";
        scanned.userPassword = "";
        scanned.userRefreshToken = "";
        scanned.initSiteAddress(app, "127.0.0.1:8443");
        app.getProfileStorage().setEditProfile(scanned);

        Activity password = AppRun.open(new android.content.Intent(app, AuthBarcodeActivity.class));
        AppRun.type(password, R.id.editPassword, "Test1234");
        AppRun.click(password, R.id.continueBtn);
        assertEquals("SelectProfileActivity", AppRun.follow(password).getClass().getSimpleName());
    }
}
