/*
 * Runs password recovery in two server steps. recoverPassword starts recovery for a login: it
 * stores the recovery token and the offered email and phone channels in SharedCheckCode, starts
 * the resend timer and can open the code check screen. recoverPasswordComplete sends the code
 * without dashes and the new password, then writes the password into every saved profile with that
 * login and clears their tokens. Errors show the server's first error message in a dialog when the
 * screen can still display it.
 */
package ru.elmenia.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import ru.elmenia.common.utils.Helpers;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.auth.CheckCodeActivity;
import ru.elmenia.medcabinet.share.ProfileStorage;
import ru.elmenia.medcabinet.share.SchedApplication;
import ru.elmenia.medcabinet.share.SharedCheckCode;
import ru.elmenia.medcabinet.share.SharedPref;
import ru.elmenia.medframework.CommonFrameworkManager;
import ru.elmenia.medframework.LocalCommonFrameworkManager;
import ru.elmenia.protocol.RecoveryCompleteRequest;
import ru.elmenia.protocol.RecoveryInitRequest;

public class RecoverPassword {

    /**
     * With isOpenNextActivity true the result is wrapped so CheckCodeActivity opens after the
     * caller's onSuccess. A null result gives a null wrapper, so no screen opens either. For
     * example, passing true and null sends the request but neither calls back nor navigates.
     */
    public static void recoverPassword(final Context context, String site, String username, String captcha, boolean isOpenNextActivity, final OnRequestResult result) {
        OnRequestResult checkCodePage = result == null ? null : new OnRequestResult() {
            @Override public void onSuccess() {
                result.onSuccess();

                // The intent has no new-task flag, which Android accepts only when the context is
                // an Activity.
                Intent intent = new Intent(context, CheckCodeActivity.class);
                context.startActivity(intent);
            }

            @Override public void onError() {
                result.onError();
            }
        };
        if(isOpenNextActivity) {
            recoverPassword(context, site, username, captcha, checkCodePage);
        }
        else {
            recoverPassword(context, site, username, captcha, result);
        }
    }

    public static void recoverPassword(final Context context, String site, String username, String captcha, final OnRequestResult result) {
        // The app id and secret are set again before every recovery start.
        LocalCommonFrameworkManager.getInstance().initApplicationParams(context.getString(R.string.app_id), context.getString(R.string.secretKey));
        LocalCommonFrameworkManager.getInstance().recoverInit(site, username, captcha, new CommonFrameworkManager.RecoverInitListener() {
            @Override
            public void onSuccess(String _recoveryToken, boolean supportCodeCheck, String _email, String _sms) {
                SharedCheckCode sharedCheckCode = SharedCheckCode.Companion.getInstance(context);
                sharedCheckCode.setEmail(!_email.isEmpty());
                sharedCheckCode.setSMS(!_sms.isEmpty());
                sharedCheckCode.setRegistrationToken(_recoveryToken);
                if (!_email.isEmpty()) {
                    sharedCheckCode.setEmail(_email);
                }
                if (!_sms.isEmpty()) {
                    sharedCheckCode.setPhone(_sms);
                }

                sharedCheckCode.setRecoverPassword(true);
                if (result != null) {
                    result.onSuccess();
                }

                new SharedPref(context).setTimeSendCode();
                SharedCheckCode.Companion.getInstance(context).checkTimer();
            }

            @Override
            public void onError(RecoveryInitRequest request, final String message) {
                if (result != null) {
                    result.onError();
                }
                // result.onError is always called. The dialog appears only for an Activity that is
                // not finishing, and it is built on the UI thread because the listener's thread is
                // not guaranteed.
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    ((Activity) context).runOnUiThread(() -> new AlertDialog.Builder(context, R.style.MedCabinetNewThemeWithoutActionBarAlertDialog)
                            .setNegativeButton(R.string.dialog_ok, (di, which) -> di.dismiss())
                            .setMessage(Helpers.getFirstErrorMessage(request.getErrorsList()))
                            .show());
                }
            }
        });
    }

    public static void recoverPasswordComplete(final Activity context, String site, String username, String code, final String newPass, final OnRecoverPasswordComplete result) {
        final SchedApplication app = (SchedApplication) context.getApplicationContext();
        // Dashes are stripped from the code, so "123-456" is sent as "123456".
        LocalCommonFrameworkManager.getInstance().recoverComplete(site, username, code.replace("-", ""), newPass, new CommonFrameworkManager.RecoverCompleteListener() {
            @Override
            public void onSuccess(String _nextToken) {
                // Every saved profile whose login equals the edited profile's, on any site, gets
                // the new password and empty tokens. authProfile then sees an empty access token
                // and performs a full login next time.
                ProfileStorage.ProfileItem editProfile = app.getProfileStorage().getEditProfile();
                if (editProfile != null) {
                    ArrayList<ProfileStorage.ProfileItem> arrayList = app.getProfileStorage().getProfileList();
                    for (int i = 0; i < arrayList.size(); i++) {
                        ProfileStorage.ProfileItem item = arrayList.get(i);
                        if (item.userLogin.equals(editProfile.userLogin)) {
                            item.userPassword = newPass;
                            item.userRefreshToken = "";
                            item.userAccessToken = "";
                        }
                    }
                    try {
                        editProfile.userPassword = newPass;
                        app.getProfileStorage().setEditProfile(editProfile);
                        app.getProfileStorage().saveProfile(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // result.onSuccess is reached only through this dialog's button. If the root view
                // is not shown, no dialog appears and the caller is never notified.
                if (context.getWindow().getDecorView().getRootView().isShown()) {
                    context.runOnUiThread(() -> new AlertDialog.Builder(context, R.style.MedCabinetNewThemeWithoutActionBarAlertDialog)
                            .setNegativeButton(R.string.dialog_ok, (di, which) -> {
                                result.onSuccess();
                            })
                            .setCancelable(false)
                            .setMessage(context.getString(R.string.recover_password_complete))
                            .show());
                }
            }

            @Override
            public void onError(RecoveryCompleteRequest request, final String message) {
                // Unlike recoverPassword, no error callback exists here. The dialog is the only
                // sign of failure, and it appears only while the window is shown.
                if (context.getWindow().getDecorView().getRootView().isShown()) {
                    context.runOnUiThread(() -> new AlertDialog.Builder(context, R.style.MedCabinetNewThemeWithoutActionBarAlertDialog)
                            .setNegativeButton(R.string.dialog_ok, (di, which) -> di.dismiss())
                            .setMessage(Helpers.getFirstErrorMessage(request.getErrorsList()))
                            .show());
                }

            }
        });
    }

    /**
     * Always returns the configured site address, and userName does not affect the result.
     */
    public static String getSiteAddress(Context activity, String userName) {
        return activity.getString(R.string.config_site_address);
    }

    private static String checkSiteProtocol(String siteAddress) {
        if (siteAddress == null) {
            return "";
        }
        int index = siteAddress.indexOf("http://");
        if (index != -1) {
            index += "http://".length();
            if (index < siteAddress.length()) {
                siteAddress = siteAddress.substring(index);
            }
        } else {
            index = siteAddress.indexOf("https://");
            if (index != -1) {
                index += "https://".length();
                if (index < siteAddress.length()) {
                    siteAddress = siteAddress.substring(index);
                }
            }
        }
        return siteAddress.trim();
    }

    /**
     * onSuccess and onError are each called at most once per recovery start.
     */
    public interface OnRequestResult {
        void onSuccess();

        void onError();
    }

    @FunctionalInterface
    public interface OnRecoverPasswordComplete {
        void onSuccess();
    }

}
