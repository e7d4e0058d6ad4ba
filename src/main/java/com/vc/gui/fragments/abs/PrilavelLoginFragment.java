/*
 * Serves as an abstract base for a login screen: it reads a login id from the etPass field and
 * starts the engine's login activity with it. There are two entry points. The keyboard's Done
 * action checks that the field is not empty and passes the id through FirebaseDataHolderBase. The
 * click listener sends whatever text is present as the "login" extra. After a failed login,
 * loginFailedActions shows the error on the field and hides the login button for three seconds,
 * then a posted runnable undoes both. etPass and llLoginBtn are not assigned in this class and
 * must be set before any of these run.
 */
package com.vc.gui.fragments.abs;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prilavel.media.R;
import com.vc.gui.dialogs.AlertGenerator;
import com.vc.interfaces.observer.OnFragmentStartListener;
import com.vc.model.ActivitySwitcher;
import com.vc.model.ButtonsBlocker;
import com.vc.model.VCEngine;
import com.vc.service.fcm.FirebaseDataHolderBase;
import com.vc.utils.log.AppLogger;
import com.vc.utils.log.TraceHelper;

public abstract class PrilavelLoginFragment extends Fragment {

    private static final String TAG = "NewLogin";
    /**
     * Argument key written by setShowRegistrationAbility.
     */
    protected static final String mBundleKey = "isShowRegister";
    protected Button llLoginBtn;
    /**
     * Holds the most recent id sent to the login activity; empty until the first attempt.
     */
    public String id = "";
    protected EditText etPass;
    protected InputMethodManager mInputManager;
    private OnFragmentStartListener mOnFragmentStartListener;
    private final ButtonsBlocker buttonBlocker = new ButtonsBlocker(ButtonsBlocker.BlockType.CLICK_DISABLE, 500);
    /**
     * Undoes loginFailedActions: it clears the error and shows the login button again.
     */
    private final Runnable mHideErrorRunnable = new Runnable() {

        @Override public void run() {
            etPass.setError(null);
            llLoginBtn.setVisibility(View.VISIBLE);
        }
    };
    protected TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // An empty field shows a toast instead of starting the login activity.
                if(!etPass.getText().toString().isEmpty()){
                    id = etPass.getText().toString();
                    Intent intent = new Intent(getActivity(), VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.LOGIN));
                    FirebaseDataHolderBase.GetInstance().putLogin(intent, id);
                    getActivity().startActivity(intent);
                } else
                    AlertGenerator.showToast(getString(R.string.server_login_text,getString(R.string.app_name)));
            }
            // Returns false so the action is not treated as consumed.
            return false;
        }
    };
    protected View.OnClickListener onLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unlike the Done action, this sends the text even when it is empty.
            id = etPass.getText().toString();
            Intent intent = new Intent(getActivity(), VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.LOGIN));
            intent.putExtra("login", id);
            getActivity().startActivity(intent);
        }
    };

    public PrilavelLoginFragment() {

    }

    @Override
    public void onStart() {
        super.onStart();
        TraceHelper.traceActivityLifeCycle();
        if (mOnFragmentStartListener != null) {
            mOnFragmentStartListener.onFragmentStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Replaces any arguments already set. Android only allows this before the fragment's state is
     * saved.
     */
    public void setShowRegistrationAbility(boolean isShowRegister) {
        Bundle args = new Bundle();
        args.putBoolean(mBundleKey, isShowRegister);
        setArguments(args);
    }

    protected void isShowRecoveryPassword() {
    }

    protected void isShowRegistrate(boolean isShowRegister) {
    }

    public void loginFailedActions(CharSequence message) {
        log(message.toString());

        etPass.setText("");
        etPass.requestFocus();

        etPass.setError(message);

        llLoginBtn.setVisibility(View.INVISIBLE);

        // Removing the pending runnable first restarts the timer: failures at 0 ms and 2000 ms
        // clear the error at 5000 ms, not at 3000 ms.
        etPass.removeCallbacks(mHideErrorRunnable);
        etPass.postDelayed(mHideErrorRunnable, 3000);
        log("TCFL LoginFailed");
    }

    protected void loginErrorAction() {
        // Posting clears focus after the events already queued on the view.
        etPass.post(new Runnable() {
            @Override public void run() {
                etPass.clearFocus();
            }
        });
    }

    protected boolean loginValidation(String id) {
        // Accepts ids from 1 to 255 characters; an empty string or a 256-character string returns
        // false.
        return (id.length() > 0) && (id.length() <= 255);
    }

    protected void log(String msg) {
        AppLogger.i(TAG, "TCLF " + msg);
    }

    public void setOnFragmentStartListener(OnFragmentStartListener mOnFragmentStartListener) {
        this.mOnFragmentStartListener = mOnFragmentStartListener;
    }

}
