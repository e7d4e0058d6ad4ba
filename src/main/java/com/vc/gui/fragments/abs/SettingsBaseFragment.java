/*
 * Provides a base preference screen for call settings. Its hardware codec switches are shown or
 * removed according to the device preset's support status for each codec. Changing a switch
 * updates CodecState right away and saves the value through PreferencesManager. Subclasses are
 * expected to call init and the helpers. initAntiBandingSettings needs mVideoGroup to be assigned
 * first, and setProximitySensorSettingDefaultValue needs the proximity switch to be a CustomSwitch
 * on the screen. The clear-history helpers ask for confirmation first, then run the database or
 * chat deletion on a one-thread executor.
 */
package com.vc.gui.fragments.abs;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.prilavel.media.R;
import com.vc.data.contacts.MyProfile;
import com.vc.data.preference.PreferencesManager;
import com.vc.gui.logic.preference.CompatFindPrefs;
import com.vc.gui.logic.preference.SettingsHelper;
import com.vc.gui.views.preference.CustomSwitch;
import com.vc.hwlib.DevicePreset;
import com.vc.hwlib.codec.CodecState;
import com.vc.jnilib.chat.ChatManagerHelper;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class SettingsBaseFragment extends PreferenceFragmentCompat {

    protected PreferenceCategory mAudioGroup;
    /**
     * Built from the application context when the fragment is constructed, so the engine's app
     * info must already be available.
     */
    protected PreferencesManager pm = new PreferencesManager(VCEngine.appInfo().getAppCtx());
    /**
     * The activity is passed as a method reference, so it is looked up when the helper needs it,
     * not at construction.
     */
    protected final SettingsHelper sh = new SettingsHelper(this::getActivity, this);
    protected PreferenceCategory mVideoGroup;
    /**
     * Always reset to null by initAntiBandingSettings.
     */
    protected int[] mAvailableAntiBandingParams;

    public SettingsBaseFragment() {
    }

    protected abstract void init();

    protected void setProximitySensorSettingDefaultValue() {
        boolean isTabletMode = ConfigurationHelper.isTablet(getActivity());
        if (isTabletMode) {
            // For tablets application will use ignore proximity sensor settings.
            VCEngine.getManagers().getData().getPreferenceHolder().setIgnoreProximitySensor(true);
            // The switch in the settings is shown as checked as well.
            int id = R.string.pr_cb_key_custom_use_proximity_sensor;
            CustomSwitch aSwitch = (CustomSwitch) getPreferenceScreen().findPreference(getResources().getString(id));
            aSwitch.setChecked(true);
        }
    }

    protected void initHwCodecPreferences(PreferenceScreen screen) {

        PreferenceCategory hwEncodePreferenceCategory = (PreferenceCategory)screen.findPreference(getResources().getString(R.string.pr_category_key_pref_config_hardware_encode));
        PreferenceCategory hwDecodePreferenceCategory = (PreferenceCategory)screen.findPreference(getResources().getString(R.string.pr_category_key_pref_config_hardware_decode));

        DevicePreset devPreset = VCEngine.getDevPreset();

        Preference vp8EncPref = screen.findPreference(getResources().getString(R.string.pr_cd_key_use_hardware_encoded_VP8));
        Preference h264EncPref = screen.findPreference(getResources().getString(R.string.pr_cd_key_use_hardware_encoded_h264));
        Preference vp8DecPref = screen.findPreference(getResources().getString(R.string.pr_cd_key_use_hardware_decoded_VP8));
        Preference h264DecPref =  screen.findPreference(getResources().getString(R.string.pr_cd_key_use_hardware_decoded_h264));

        // The single | makes both calls run, so each preference is shown or removed even when the
        // first one returns true.
        boolean encodePreferenceWereAdded =
                setHwCodecPreferencesVisibility(hwEncodePreferenceCategory, vp8EncPref, devPreset.VP8_ENC) |
                setHwCodecPreferencesVisibility(hwEncodePreferenceCategory, h264EncPref, devPreset.H264_ENC);

        boolean decodePreferenceWereAdded = setHwCodecPreferencesVisibility(hwDecodePreferenceCategory, vp8DecPref, devPreset.VP8_DEC) |
                setHwCodecPreferencesVisibility(hwDecodePreferenceCategory, h264DecPref, devPreset.H264_DEC);

        // An empty category is removed: it goes when neither of its codecs is supported.
        if(!encodePreferenceWereAdded){
            screen.removePreference(hwEncodePreferenceCategory);
        }

        if(!decodePreferenceWereAdded){
            screen.removePreference(hwDecodePreferenceCategory);
        }

        // Marked after the defaults are applied, so later visits keep the user's switch values
        // instead of resetting them.
        pm.markThatDefaultCodecValuesAdded();
    }

    /**
     * Returns false only when the preference is removed. Status 2 defaults the switch to off and 3
     * to on, but only before defaults are marked configured. Any other status, such as 4, keeps
     * the preference unchanged and returns true.
     */
    protected boolean setHwCodecPreferencesVisibility(PreferenceCategory category, Preference preferenceToVisibility, int hwSupportStatus) {

        switch(hwSupportStatus){
            case 0:
            case 1:{
                // Hardware codec is not available: hide its preference.
                category.removePreference(preferenceToVisibility);
                return false;
            } case 2:{
                if(preferenceToVisibility instanceof SwitchPreference){
                    SwitchPreference switchPref = (SwitchPreference) preferenceToVisibility;
                    setClickListener(switchPref);

                    if(!pm.isDefaultCodecValuesConfigured()) {
                        switchPref.setChecked(false);
                    }
                }
                break;
            } case 3:{
                if(preferenceToVisibility instanceof SwitchPreference){
                    SwitchPreference switchPref = (SwitchPreference) preferenceToVisibility;
                    setClickListener(switchPref);

                    if(!pm.isDefaultCodecValuesConfigured()) {
                        switchPref.setChecked(true);
                    }
                }
                break;
            }
        }
        return true;
    }

    private void setClickListener(SwitchPreference preference){
        preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Returning false rejects a non-boolean value, so the switch keeps its old state.
                if(!(newValue instanceof Boolean)){
                    return false;
                }
                Boolean enabled = (Boolean)newValue;
                if (pm == null){
                    pm = new PreferencesManager(VCEngine.appInfo().getAppCtx());
                }

                // Each key is checked against all four codec keys; the matching one sets the live
                // codec state and saves the choice.
                String key = preference.getKey();
                if(key.equals(sh.isUseHardwareEncoded_VP8())){
                    CodecState.setHardwareVideoEncode_VP8(enabled);
                    pm.putUseHardwareEncoded_VP8(enabled);
                }

                if(key.equals(sh.isUseHardwareEncoded_H264())){
                    CodecState.setHardwareVideoEncode_H264(enabled);
                    pm.putUseHardwareEncoded_H264(enabled);
                }

                if(key.equals(sh.isUseHardwareDecoded_VP8())){
                    CodecState.setHardwareVideoDecode_VP8(enabled);
                    pm.putUseHardwareDecoded_VP8(enabled);
                }

                if(key.equals(sh.isUseHardwareDecoded_H264())){
                    CodecState.setHardwareVideoDecode_H264(enabled);
                    pm.putUseHardwareDecoded_H264(enabled);
                }
                // Returning true lets the preference store the new value too.
                return true;
            }
        });
    }

    protected void initAntiBandingSettings() {
        mAvailableAntiBandingParams = null;
        // The anti-banding option is always taken out of the video group, whatever the camera
        // supports.
        Preference antiBandingPref = getPreferenceScreen().findPreference(getResources().getString(R.string.pr_list_key_antibanding_setting));
        mVideoGroup.removePreference(antiBandingPref);
    }

    protected void configureClearHistoryPreferences() {

        CompatFindPrefs.getInstance(getPreferenceManager()).findPreference(VCEngine.appInfo().getAppCtx().getString(R.string.pr_key_clear_call_history))
                .setOnPreferenceClickListener(key -> {
                    clearCallHistory();
                    // Returning false leaves the click open to any other default handling.
                    return false;});

        if(VCEngine.getConfig().isDebug) {
            ConfigurationHelper.isAndroidTvMode();
        }
    }

    protected void clearCallHistory() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());

        builder.setMessage(getString(R.string.clear_history_confirm));
        builder.setPositiveButton(getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // A one-thread executor keeps the database deletion off the UI thread.
                        ExecutorService execService = Executors
                                .newScheduledThreadPool(1);

                        execService.execute(() -> VCEngine.getManagers().getData().getCallDbManager().clearUserCallHistory(MyProfile.getMyId()));
                        // shutdown still lets the queued task finish, then the thread ends.
                        execService.shutdown();
                        // Runs at once on the UI thread and does not wait for the database task.
                        VCEngine.getManagers().getAppLogic().getJniManager().LastCallsClear();
                    }
                });

        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder.show();
    }

    protected void clearChatHistory() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.delete_all_chats) + "?");

        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Each confirmation gets its own executor; shutdown after execute lets the
                // deletion finish and then frees the thread.
                ExecutorService execService = Executors.newScheduledThreadPool(1);
                execService.execute(ChatManagerHelper::deleteAllChats);
                execService.shutdown();
            }
        });

        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder.show();
    }
}
