/*
 * Keeps a list of audio input/output pairs in step with the devices AudioManager reports, and
 * decides which pair to switch to. Device callbacks and explicit scans feed descriptors into the
 * shared AudioDevicesList, and updateDevicePairs then rebuilds every pair from the variant table,
 * compares it with the old list, notifies the listener and picks a pair. Selection has two steps:
 * selectPair only asks the listener through requestSelectPair, while pairSelected records the
 * chosen pair and setActivePair records the pair in use, keeping the previous one as a fallback.
 * registerAudioDeviceCallback must run first, because most methods read m_devList.
 */
package com.vc.hwlib.audio;

import android.hardware.usb.UsbDevice;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import com.vc.data.AudioDeviceConstants.DevicePairVariant;
import com.vc.data.enums.AudioInDeviceType;
import com.vc.data.enums.AudioOutDeviceType;
import com.vc.data.enums.HeadsetType;
import com.vc.data.enums.Oboe;
import com.vc.hwlib.DeviceInfo;
import com.vc.jnilib.data.DeviceConfig;
import com.vc.utils.log.AppLogger;
import com.vc.utils.log.TraceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.vc.data.AudioDeviceConstants.DevicePairVariant.BT_MIC_AND_SPEAKER;
import static com.vc.data.AudioDeviceConstants.DevicePairVariant.BUILTIN_MIC_AND_LOUD_SPEAKER;
import static com.vc.data.AudioDeviceConstants.DevicePairVariant.BUILTIN_MIC_AND_QUIET_SPEAKER;
import static com.vc.data.AudioDeviceConstants.DevicePairVariant.DOCK_AND_DOCK;
import static com.vc.data.AudioDeviceConstants.DevicePairVariant.HEADSET_MIC_AND_SPEAKER;
import static com.vc.data.AudioDeviceConstants.DevicePairVariant.USB_MIC_AND_HDMI;
import static com.vc.data.AudioDeviceConstants.DevicePairVariant.USB_MIC_AND_SPEAKER;
import static com.vc.data.AudioDeviceConstants.isEmbedded;
import static com.vc.jnilib.data.DeviceConfig.DeviceChangingCause.AUTO;

public final class AudioDevicesManager {
    private final static String TAG = "AudioDevicesManager(oboe)";
    /**
     * Variants that win over built-in pairs, in this order: setDefaultPair takes the first listed
     * variant that has any pair, and autoSwitchToNewPair switches to a newly appeared pair only
     * when its variant is listed here.
     */
    private final static DevicePairVariant[] PAIR_PRIORITY = {
            BT_MIC_AND_SPEAKER,
            HEADSET_MIC_AND_SPEAKER,
            DOCK_AND_DOCK,
            USB_MIC_AND_SPEAKER
    };

    /**
     * Kept in a field so that unregisterAudioDeviceCallback passes the same callback object that
     * was registered.
     */
    private final AudioDeviceCallback m_devListChangeListener = new AudioDevicesListListener();
    private final boolean m_autoSwitchDevices = true;
    protected final IDevicesListEventListener m_devListEventListener;
    protected AudioManager mAudioManager;
    protected AudioDevicesList m_devList;
    private boolean m_isAndroidTV = false;
    /**
     * Stays true until a first-run auto pick happens, so autoSwitchToFirstPair is consulted on
     * every update until one qualifying pair has been selected.
     */
    private boolean m_firstRun = true;
    /**
     * Together with m_audioCall, decides whether setDefaultPair falls back to the quiet or the
     * loud built-in speaker pair.
     */
    private boolean m_proximity = false;
    private boolean m_audioCall = false;

    public final AtomicReference<HeadsetType> mWiredHeadset = new AtomicReference<>(HeadsetType.NONE);

    /**
     * Pair last accepted by pairSelected; it starts as an empty pair rather than null, and
     * checkCurrentPair treats a pair that is not IsOk as nothing selected.
     */
    private AudioDevicePair m_selectedPair = new AudioDevicePair();
    /**
     * Pair recorded by setActivePair as the one actually in use.
     */
    private AudioDevicePair m_activePair = new AudioDevicePair();
    /**
     * Active pair from before the last change; updateDevicePairs switches back to it when the
     * active pair disappears.
     */
    private AudioDevicePair m_prevPair = new AudioDevicePair();
    /**
     * Each update replaces this list with a freshly built one in variant order instead of editing
     * it in place.
     */
    private ArrayList<AudioDevicePair> m_devicePairs = new ArrayList<>();
    private AudioDevicePair m_notificationPair;
    private AudioDevicePair m_systemDefault;

    public AudioDevicesManager(AudioManager audioManager, IDevicesListEventListener eventListener, boolean isAndroidTV) {
        m_devListEventListener = eventListener;
        mAudioManager = audioManager;
        m_isAndroidTV = isAndroidTV;
        // The default pair is built from one input-only and one output-only descriptor of unknown
        // type; the notification pair is the same object.
        AudioDeviceDescriptor defaultInput = new AudioDeviceDescriptor(AudioInDeviceType.TYPE_UNKNOWN, AudioOutDeviceType.NONEXISTENT);
        AudioDeviceDescriptor defaultOutput = new AudioDeviceDescriptor(AudioInDeviceType.NONEXISTENT, AudioOutDeviceType.TYPE_UNKNOWN);

        m_systemDefault = new AudioDevicePair(DevicePairVariant.SYSTEM_DEFAULT, defaultInput, defaultOutput);
        m_notificationPair = m_systemDefault;
    }

    /**
     * The initial scan adds only devices whose system id is not yet in the list, so a device
     * already reported after registration is not added twice.
     */
    public void registerAudioDeviceCallback(AudioDevicesList listener) {
        m_devList = listener;
        mAudioManager.registerAudioDeviceCallback(m_devListChangeListener, null);
        checkConnectedDevices(false);
    }

    public void unregisterAudioDeviceCallback() {
        mAudioManager.unregisterAudioDeviceCallback(m_devListChangeListener);
        m_devList = null;
    }

    /**
     * Returns true exactly when the variant appears in PAIR_PRIORITY; for example a newly
     * connected Bluetooth pair qualifies, a built-in mic and speaker pair does not.
     */
    private boolean autoSwitchToNewPair(AudioDevicePair newPair) {
        if (m_autoSwitchDevices) {
            for (DevicePairVariant variant : PAIR_PRIORITY) {
                if (newPair.GetVariant().equals(variant)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same four variants as PAIR_PRIORITY, plus USB_MIC_AND_HDMI on Android TV only;
     * updateDevicePairs uses this only while m_firstRun is set.
     */
    private boolean autoSwitchToFirstPair(AudioDevicePair newPair) {
        return m_autoSwitchDevices && ((m_isAndroidTV && newPair.GetVariant() == USB_MIC_AND_HDMI) ||
                (newPair.GetVariant() == BT_MIC_AND_SPEAKER ||
                        newPair.GetVariant() == HEADSET_MIC_AND_SPEAKER ||
                        newPair.GetVariant() == DOCK_AND_DOCK ||
                        newPair.GetVariant() == USB_MIC_AND_SPEAKER));
    }

    /**
     * Returns null when no pair of that variant exists.
     */
    public AudioDevicePair getFirstAudioPair(DevicePairVariant variant) {
        List<AudioDevicePair> pairs = findAudioDevicePair(variant);
        return pairs.isEmpty() ? null : pairs.get(0);
    }

    /**
     * Keeps the order of m_devicePairs, so the first match is the lowest-ordinal variant's first
     * input/output combination.
     */
    private List<AudioDevicePair> findAudioDevicePair(DevicePairVariant pairType) {
        ArrayList<AudioDevicePair> result = new ArrayList<>();
        List<AudioDevicePair> pairs = m_devicePairs;
        for (AudioDevicePair pair : pairs) {
            if (pair.GetVariant() == pairType) {
                result.add(pair);
            }
        }
        return result;
    }

    /**
     * Acts only when the selection is empty or not IsOk: it prefers the quiet built-in pair during
     * an audio call and the loud one otherwise, and falls back to the first pair of any variant.
     * Unlike setDefaultPair, the proximity flag is not consulted.
     */
    private void checkCurrentPair() {
        List<AudioDevicePair> pairs;
        if (m_devicePairs.isEmpty()) return;
        if (!m_selectedPair.IsOk()) {
            pairs = findAudioDevicePair(m_audioCall ? BUILTIN_MIC_AND_QUIET_SPEAKER : BUILTIN_MIC_AND_LOUD_SPEAKER);
            AudioDevicePair pair;
            if (pairs.isEmpty()) {
                pair = m_devicePairs.get(0);
            } else {
                pair = pairs.get(0);
            }
            selectPair(pair, AUTO);

            return;
        }
    }

    /**
     * Rebuilds the pairs, diffs them against the old list by AudioDevicePair.equals, notifies the
     * listener of the change and then selects a pair. Example: built-in pairs exist and a
     * Bluetooth headset connects; its BT_MIC_AND_SPEAKER pair is new, the list was not empty and
     * the variant is a priority one, so it becomes selectedPair and is requested. Returns true
     * only when some pair was added or removed.
     */
    private boolean updateDevicePairs() {
        ArrayList<AudioDevicePair> newPairs = getAvailablePairs();
        ArrayList<AudioDevicePair> addedPairs = new ArrayList<>();
        ArrayList<AudioDevicePair> removedPairs = new ArrayList<>();
        boolean devListUpdated = false;
        AudioDevicePair selectedPair = null;
        // On the very first fill the new-pair rule is off, so only the first-run rule can
        // auto-select.
        boolean wasEmpty = m_devicePairs.isEmpty();

        for (AudioDevicePair pair : newPairs) {
            if (!m_devicePairs.contains(pair)) {
                // Later qualifying pairs overwrite earlier ones, so when several appear together
                // the last one in variant order wins.
                if ((!wasEmpty && autoSwitchToNewPair(pair)) ||
                        (m_firstRun && autoSwitchToFirstPair(pair))) {
                    m_firstRun = false;
                    selectedPair = pair;
                }
                addedPairs.add(pair);
            }
        }

        for (AudioDevicePair pair : m_devicePairs) {
            if (!newPairs.contains(pair)) {
                // This loop runs after the one above, so losing the active pair overrides any new
                // pair picked there with the previously active pair, if that pair is still available.
                if (m_activePair.equals(pair)) {
                    clearActivePair();
                    if (newPairs.contains(m_prevPair)) {
                        selectedPair = m_prevPair;
                    }
                }
                if (m_selectedPair.equals(pair)) {
                    // Clearing the selection here lets checkCurrentPair pick a built-in pair when
                    // no other pair was chosen.
                    m_selectedPair = new AudioDevicePair();
                }
                removedPairs.add(pair);
            }
        }
        // Replaced before notifying, so the listener and getDevicePairs already see the new list.
        m_devicePairs = newPairs;
        if (!addedPairs.isEmpty() || !removedPairs.isEmpty()) {
            devListUpdated = true;
            m_devListEventListener.notifyDevlistObservers(m_devicePairs, addedPairs, removedPairs);
        }

        // When nothing was chosen, checkCurrentPair only fills an empty selection and leaves a
        // still-valid one alone.
        if (selectedPair != null && selectedPair.IsOk()) {
            selectPair(selectedPair, AUTO);
        } else {
            checkCurrentPair();
        }

        return devListUpdated;
    }

    /**
     * Both ids must match the same pair; returns null when no pair has that input and output.
     */
    public AudioDevicePair findDevicePair(int input_id, int output_id) {
        for (AudioDevicePair pair : m_devicePairs) {
            if (pair.GetInputDevice().getId() == input_id && pair.GetOutputDevice().getId() == output_id) {
                return pair;
            }
        }
        return null;
    }

    /**
     * Returns true when the current selection already fits and false when it has just requested a
     * different pair. Example: with Bluetooth and headset pairs present, the Bluetooth variant is
     * checked first; if one of its pairs is selected the result is true, otherwise its first pair
     * is requested and false is returned. Without priority pairs, Android TV keeps the selection;
     * other devices fall back to the quiet built-in pair when proximity or a call is on, else the
     * loud one.
     */
    public boolean setDefaultPair() {
        updateDevicePairs();

        for (DevicePairVariant variant : PAIR_PRIORITY) {
            List<AudioDevicePair> pairs = findAudioDevicePair(variant);
            if (pairs.isEmpty()) {
                continue;
            } else {
                for (AudioDevicePair pair : pairs) {
                    if (m_selectedPair.equals(pair)) {
                        return true;
                    }
                }
                // Returns right after the request; m_selectedPair changes only if pairSelected is
                // called later.
                selectPair(pairs.get(0), AUTO);
                return false;
            }
        }

        if (m_isAndroidTV) return true;

        AudioDevicePair pairDevice = getFirstAudioPair(m_proximity || m_audioCall ?
                BUILTIN_MIC_AND_QUIET_SPEAKER :
                BUILTIN_MIC_AND_LOUD_SPEAKER
        );

        if (pairDevice != null && !m_selectedPair.equals(pairDevice)) {
            selectPair(pairDevice, AUTO);
            return false;
        }
        return true;
    }

    public void clearActivePair() {
        m_activePair = new AudioDevicePair();
    }

    public boolean hasAudioDevicePair(AudioDevicePair pair) {
        if (pair == null) return false;
        return m_devicePairs.contains(pair);
    }

    /**
     * When the variant has no pair, null is passed on; pairSelected rejects null with an error
     * log.
     */
    public void requestPairByVariant(DevicePairVariant pairVariant, DeviceConfig.DeviceChangingCause cause) {
        List<AudioDevicePair> pairs = findAudioDevicePair(pairVariant);
        selectPair(pairs.isEmpty() ? null : pairs.get(0), cause);
    }

    /**
     * Only forwards the request; no state of this class changes here.
     */
    private void selectPair(AudioDevicePair newPair, DeviceConfig.DeviceChangingCause cause) {
        m_devListEventListener.requestSelectPair(newPair, cause);
    }

    /**
     * Null is logged and ignored; a pair equal to the active one changes nothing. Otherwise the
     * pair is stored as selected, and the listener hears of it only if the pair is IsOk.
     */
    public void pairSelected(AudioDevicePair newPair, DeviceConfig.DeviceChangingCause cause) {
        if (newPair == null) {
            AppLogger.e(TAG, "Trying to set null audio pair!");
            TraceHelper.print();
            return;
        }

        if (m_activePair.equals(newPair)) {
            AppLogger.i(TAG, "Oboe: this pair " + newPair + " is set already!");
        } else {
            AppLogger.i(TAG, "Oboe: select pair " + newPair);

            m_selectedPair = newPair;
            if (m_selectedPair.IsOk()) {
                m_devListEventListener.audioPairSelected(m_selectedPair, cause);
            }
        }
    }

    /**
     * Fires only on a real change; the replaced pair is saved in m_prevPair for the fallback in
     * updateDevicePairs.
     */
    public void setActivePair(AudioDevicePair newPair, DeviceConfig.DeviceChangingCause cause) {
        if (!m_activePair.equals(newPair)) {
            m_prevPair = m_activePair;
            m_activePair = newPair;
            m_devListEventListener.activePairChanged(newPair, m_prevPair, cause);
        }
    }

    /**
     * Walks each variant below UNKNOWN by ordinal, looks up devices of its input and output types
     * and pairs every input with every output, keeping only combinations where the input is an
     * input device and the output an output device. Example: one built-in mic and two matching
     * outputs give two pairs for that variant; a variant whose lookup returns null gives none.
     */
    private ArrayList<AudioDevicePair> getAvailablePairs() {
        ArrayList<AudioDevicePair> newPairs = new ArrayList<>();
        for (int i = 0; i < DevicePairVariant.UNKNOWN.ordinal(); ++i) {
            DevicePairVariant variant = DevicePairVariant.FromInt(i);
            // skip quiet speaker pairs on Minrray devices
            if (!DeviceInfo.isMinrray() || variant.OUTPUT_DEVICE != AudioOutDeviceType.QUIET_SPEAKER) {
                List<AudioDeviceDescriptor> inputs = m_devList.getInputDevice(variant.INPUT_DEVICE);
                List<AudioDeviceDescriptor> outputs = m_devList.getOutputDevice(variant.OUTPUT_DEVICE);
                if (inputs == null || outputs == null) {
                    continue;
                }
                // Only the first built-in mic is used, so several built-in mics do not multiply
                // the built-in pairs.
                if (variant.INPUT_DEVICE == AudioInDeviceType.TYPE_BUILTIN_MIC && inputs.size() > 1) {
                    AudioDeviceDescriptor builtin = inputs.get(0);
                    inputs = new ArrayList<>();
                    inputs.add(builtin);
                }
                for (AudioDeviceDescriptor input : inputs) {
                    for (AudioDeviceDescriptor output : outputs) {
                        if (input.isInput() && output.isOutput()) {
                            newPairs.add(new AudioDevicePair(variant, input, output));
                        }
                    }
                }
            }
        }
        return newPairs;
    }

    boolean hasOutputDevices() {
        return !m_devList.getDevicesByDirection(Oboe.Direction.Output).isEmpty();
    }

    boolean hasInputDevices() {
        return !m_devList.getDevicesByDirection(Oboe.Direction.Input).isEmpty();
    }

    private AudioDeviceDescriptor getDeviceBySysId(AudioDeviceInfo devInfo) {
        return m_devList.getDeviceBySysId(devInfo.getId());
    }

    /**
     * With forceNotify, observers get the current pairs with empty added and removed lists even
     * when nothing new was found.
     */
    public void checkConnectedDevices(boolean forceNotify) {
        AudioDeviceInfo[] devInfos = mAudioManager.getDevices(AudioManager.GET_DEVICES_ALL);
        List<AudioDeviceDescriptor> newDevices = new ArrayList<>();
        for (AudioDeviceInfo devInfo : devInfos) {
            if (getDeviceBySysId(devInfo) == null) {
                newDevices.add(new AudioDeviceDescriptor(devInfo));
            }
        }
        boolean devListUpdated = addDevices(newDevices);
        if (!devListUpdated && forceNotify) {
            m_devListEventListener.notifyDevlistObservers(m_devicePairs, new ArrayList<>(), new ArrayList<>());
        }
    }

    /**
     * On API 31 and later, each new descriptor whose system device is among the available
     * communication devices is flagged as one. An empty list returns false without rebuilding
     * pairs.
     */
    private boolean addDevices(List<AudioDeviceDescriptor> devicesToAdd) {
        if (!devicesToAdd.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                List<AudioDeviceInfo> comDevices = mAudioManager.getAvailableCommunicationDevices();
                for (AudioDeviceDescriptor audioDevice : devicesToAdd) {
                    for (AudioDeviceInfo comDevice : comDevices) {
                        if (comDevice.equals(audioDevice.getParams().getSysParams())) {
                            audioDevice.SetCommunicationDevice(true);
                        }
                    }
                }
            }

            m_devList.addDevices(devicesToAdd);
            return updateDevicePairs();
        }
        return false;
    }

    private void removeDevices(List<AudioDeviceDescriptor> devicesToRemove) {
        if (!devicesToRemove.isEmpty()) {
            // An empty list skips the pair rebuild.
            m_devList.removeDevices(devicesToRemove);
            updateDevicePairs();
        }
    }

    private void addDevices(AudioDeviceInfo[] audioDevices) {
        ArrayList<AudioDeviceDescriptor> devicesToAdd = new ArrayList<>();
        for (AudioDeviceInfo audioDevice : audioDevices) {
            // On Android TV, device types that isEmbedded accepts are left out before any
            // descriptor is built.
            if (m_isAndroidTV && isEmbedded(audioDevice.getType())) continue;
            devicesToAdd.add(new AudioDeviceDescriptor(audioDevice));
        }
        addDevices(devicesToAdd);
    }

    private void removeDevices(AudioDeviceInfo[] audioDevices) {
        ArrayList<AudioDeviceDescriptor> devicesToRemove = new ArrayList<>();
        for (AudioDeviceInfo audioDevice : audioDevices) {
            devicesToRemove.add(new AudioDeviceDescriptor(audioDevice));
        }
        removeDevices(devicesToRemove);
    }

    /**
     * True as soon as one device of that direction supports stereo; false for an empty list.
     */
    private boolean hasStereo(Oboe.Direction direction) {
        List<AudioDeviceDescriptor> asd = m_devList.getDevicesByDirection(direction);
        for (AudioDeviceDescriptor audioDevice : asd) {
            if (audioDevice.getParams().supportStereo) {
                return true;
            }
        }
        return false;
    }

    public boolean hasStereoInput() {
        return hasStereo(Oboe.Direction.Input);
    }

    public boolean hasStereoOutput() {
        return hasStereo(Oboe.Direction.Output);
    }

    /**
     * Highest sample rate among the devices, or 0 when the list is empty; for example 44100 and
     * 48000 give 48000.
     */
    private int getMaxFrequency(List<AudioDeviceDescriptor> devices) {
        int frequency = 0;
        for (AudioDeviceDescriptor device : devices) {
            if (device.getParams().sampleRate > frequency) {
                frequency = device.getParams().sampleRate;
            }
        }
        return frequency;
    }

    public int getMaxInputFrequency() {
        return getMaxFrequency(m_devList.getDevicesByDirection(Oboe.Direction.Input));
    }

    public int getMaxOutputFrequency() {
        return getMaxFrequency(m_devList.getDevicesByDirection(Oboe.Direction.Output));
    }

    /**
     * Clears state without notifying the listener; m_prevPair and m_firstRun keep their values.
     */
    public void removeAllDevices() {
        m_selectedPair = new AudioDevicePair();
        m_activePair = new AudioDevicePair();
        m_devicePairs.clear();
        m_devList.removeAllDevices();
    }

    public void CheckUSBDeviceApplicability(UsbDevice usbDevice) {
    }

    /**
     * Passes the full current device array so the list can drop devices the system no longer
     * reports, then rebuilds pairs even if nothing was dropped.
     */
    public void checkDisconnectedDevices() {
        AudioDeviceInfo[] devInfos = mAudioManager.getDevices(AudioManager.GET_DEVICES_ALL);
        m_devList.removeUnavailableDevices(devInfos);
        updateDevicePairs();
    }

    /**
     * Feeds system add and remove events into the same add/remove paths as the explicit scans.
     */
    private class AudioDevicesListListener extends AudioDeviceCallback {

        @Override
        public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
            addDevices(addedDevices);
        }

        @Override
        public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
            removeDevices(removedDevices);
        }
    }

    public AudioDevicePair getActivePair() {
        return m_activePair;
    }

    public ArrayList<AudioDevicePair> getDevicePairs() {
        // Returns the internal list itself, not a copy.
        return m_devicePairs;
    }

    public AudioDevicePair getNotificationPair() {
        // Only the constructor assigns this field, so it is the system default pair.
        return m_notificationPair;
    }

    public AudioDevicePair getSelectedPair() {
        return m_selectedPair;
    }

    public void setAudioCall(boolean audioCall) {
        m_audioCall = audioCall;
    }

    public void setProximity(boolean proximity) {
        m_proximity = proximity;
    }

    /**
     * Callbacks this manager makes: selection requests, accepted selections, active-pair changes
     * and pair-list diffs.
     */
    public interface IDevicesListEventListener {
        void activePairChanged(AudioDevicePair newPair, AudioDevicePair prevPair, DeviceConfig.DeviceChangingCause cause);

        void audioPairSelected(AudioDevicePair newPair, DeviceConfig.DeviceChangingCause cause);

        void requestSelectPair(AudioDevicePair newPair, DeviceConfig.DeviceChangingCause cause);

        void notifyDevlistObservers(List<AudioDevicePair> allDevices, List<AudioDevicePair> addedDevices, List<AudioDevicePair> removedDevices);
    }
}
