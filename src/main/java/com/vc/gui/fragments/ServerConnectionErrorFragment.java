/*
 * Shows a server connection error message in a container. runServerErrorFragment stores the error
 * code both in the fragment's arguments and in a static field, then replaces the container's
 * content under a fixed tag. When the view is created, initUI reads the code back and getErrorDesc
 * turns it into text.
 */
package com.vc.gui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prilavel.media.R;

// фрагмент, отображающий ошибку соединения в клиенте
public class ServerConnectionErrorFragment extends Fragment {

    /**
     * Static, so it is shared by all instances. Used only when an instance has no error code in its
     * arguments. If it was never set, it stays 0 and falls to the default text.
     */
    private static int mError;
    private static final String ARG_ERROR = "error";
    private TextView tvErrorDesc;

    /**
     * The arguments travel with the fragment when it is recreated; the static copy is only the
     * fallback that initUI reads.
     */
    public static ServerConnectionErrorFragment runServerErrorFragment(FragmentManager fm, int targetLayoutId, int error) {
        mError = error;
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        ServerConnectionErrorFragment fragmentInstance = new ServerConnectionErrorFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ERROR, error);
        fragmentInstance.setArguments(args);
        fragmentTransaction.replace(targetLayoutId, fragmentInstance, "ServerConnectionErrorFragment");
        fragmentTransaction.commit();

        return fragmentInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_server_connection_error, container, false);
        initUI(root);
        return root;
    }

    private void initUI(View root) {
        tvErrorDesc = root.findViewById(R.id.tv_error_desc);
        Bundle args = getArguments();
        // Prefers the argument value; mError is used when there are no arguments or the bundle
        // lacks the error key.
        int error = args != null ? args.getInt(ARG_ERROR, mError) : mError;
        tvErrorDesc.setText(getErrorDesc(error));
    }

    /**
     * Maps each listed code to its own string resource. Code 0x100 throws IllegalStateException
     * instead of returning, and any unlisted code, including 0, returns a fixed English literal
     * rather than a resource.
     */
    private String getErrorDesc(int error) {
        switch (error) {
            case 1:
                return getResources().getString(R.string.error_1);
            case 2:
                return getResources().getString(R.string.error_2);
            case 3:
                return getResources().getString(R.string.error_3);
            case 4:
                return getResources().getString(R.string.error_4);
            case 5:
                return getResources().getString(R.string.error_5);
            case 6:
                return getResources().getString(R.string.error_6);
            case 0xFF:
                return getResources().getString(R.string.error_7);
            case 0x100:
                throw new IllegalStateException(
                        "Problem with JNI, got SSL NO ERROR");
            case 0x101:
                return getResources().getString(R.string.error_8);
            case 0x102:
                return getResources().getString(R.string.error_9);
            case 0x103:
                return getResources().getString(R.string.error_10);

            case 0x104:
                return getResources().getString(R.string.error_11);
            case 0x105:
                return getResources().getString(R.string.error_12);
            case 0x106:
                return getResources().getString(R.string.error_13);
            case 0x107:
                return getResources().getString(R.string.error_14);
            case 0x108:
                return getResources().getString(R.string.error_15);

            default:
                return "Very BAD ERROR";
        }
    }
}
