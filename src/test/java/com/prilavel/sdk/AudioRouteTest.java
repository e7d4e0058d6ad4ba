/*
 * Drives a call screen under Robolectric with a fake set of audio devices and checks the route
 * choice end to end. It gives the shadow AudioManager a built-in mic, earpiece and speaker, starts
 * a call and opens the call activity from the intent the call started. From the audio sheet it
 * picks a route other than the current one and waits for the audio manager to report it. It then
 * plugs a wired and a USB headset in and out and checks that the active pair follows. Last, it
 * checks that a fresh CallViewModel starts with a non-empty device list.
 */
package com.prilavel.sdk;

import static com.prilavel.sdk.PrilaVelSDKTest.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioGain;
import android.media.AudioManager;
import android.media.AudioProfile;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.prilavel.sdk.presentation.activities.CallCast;
import com.vc.data.AudioDeviceConstants.DevicePairVariant;
import com.vc.gui.activities.call.CallViewModel;
import com.vc.hwlib.audio.AudioDevicePair;
import com.vc.hwlib.audio.AudioDevicesManager;
import com.vc.hwlib.audio.PrilavelAudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.AudioProfileBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import ru.elmenia.medcabinet.AppRun;

/** J9: in a call, the speaker button opens the audio sheet with the device's routes; the one picked goes to the engine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioRouteTest {

    /**
     * A device as the host reports it: its own id, its type and its PCM profile (sample rates, channels). The builder's
     * port skips the constructor that gives a host's port its role, rates and channels from the profiles, so the port
     * is made again through it (with the input type of an input: the builder knows output types only).
     */
    public static AudioDeviceInfo device(int id, boolean input, int type, int channels) throws Exception {
        // Every device gets the same two sample rates and only the channel mask passed in, so
        // devices differ only by mask, type and id.
        AudioProfile profile = AudioProfileBuilder.newBuilder().setFormat(AudioFormat.ENCODING_PCM_16BIT)
                .setSamplingRates(new int[]{16000, 48000}).setChannelMasks(new int[]{channels}).build();
        // The builder's device is kept only for its port: the port's class and, for outputs, its
        // internal type.
        Object built = ReflectionHelpers.getField(AudioDeviceInfoBuilder.newBuilder().setType(type).setProfiles(List.of(profile)).build(), "mPort");
        Class<?> handle = Class.forName("android.media.AudioHandle"), port = built.getClass();
        // The port is rebuilt with a handle holding the given id, the name "Device " plus the id,
        // the one profile, no gains and the internal type; the remaining string, arrays and list
        // are empty.
        Object host = ReflectionHelpers.callConstructor(port, from(handle, ReflectionHelpers.callConstructor(handle, from(int.class, id))),
                from(String.class, "Device " + id), from(List.class, List.of(profile)), from(AudioGain[].class, new AudioGain[0]),
                from(int.class, input ? ReflectionHelpers.<Integer>callStaticMethod(AudioDeviceInfo.class, "convertDeviceTypeToInternalInputDevice",
                        from(int.class, type)) : ReflectionHelpers.<Integer>getField(built, "mType")), from(String.class, ""), from(int[].class, new int[0]),
                from(int[].class, new int[0]), from(List.class, List.of()));
        // The rebuilt port is wrapped by the AudioDeviceInfo constructor that takes a port, so the
        // id passed in is the one the device reports.
        return ReflectionHelpers.callConstructor(AudioDeviceInfo.class, from(port, host));
    }

    @Test
    public void speakerListsTheRoutesAndThePickReachesTheEngine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = app.getSystemService(AudioManager.class);
        // One input and two outputs: the earpiece and the speaker give the sheet at least the two
        // routes it waits for below.
        shadowOf(audio).setInputDevices(List.of(device(1, true, AudioDeviceInfo.TYPE_BUILTIN_MIC, AudioFormat.CHANNEL_IN_MONO)));
        shadowOf(audio).setOutputDevices(List.of(device(2, false, AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, AudioFormat.CHANNEL_OUT_MONO),
                device(3, false, AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, AudioFormat.CHANNEL_OUT_STEREO)));
        final PrilaVelSDKTest.Recorder rec = PrilaVelSDKTest.start("ivanov");
        PrilaVelSDK.getConferenceManager().callTo("petrov@127.0.0.1");
        PrilaVelSDKTest.grantCallPermissions();
        assertTrue("in the call", await(() -> rec.inConference));
        Intent screen;
        // Started activities are taken one by one until the one for CallCast, so other screens
        // started before it are skipped.
        do screen = shadowOf(app).getNextStartedActivity(); while (screen != null && !CallCast.class.getName().equals(screen.getComponent().getClassName()));
        Activity call = Robolectric.buildActivity(CallCast.class, screen).setup().get();
        // Its theme is dark: a host's own call fragment draws light text on the black screen.
        assertTrue(ColorUtils.calculateLuminance(new TextView(call).getCurrentTextColor()) > 0.5);

        AppRun.click(call.findViewById(com.prilavel.media.R.id.speaker));
        ListView routes = call.findViewById(com.prilavel.media.R.id.audio_list);
        assertTrue("the sheet lists the routes", await(() -> routes.isShown() && routes.getAdapter().getCount() >= 2));

        // Takes the first route unless it is already the current pair, in which case the second:
        // if item 0 is current, other is 1.
        int other = routes.getAdapter().getItem(0).equals(PrilavelAudioManager.Instance().GetCurrentAudioPair()) ? 1 : 0;
        AudioDevicePair picked = (AudioDevicePair) routes.getAdapter().getItem(other);
        // Position and id are both other, the same index used to read picked.
        routes.performItemClick(AppRun.reachable(routes.getChildAt(other)), other, other);
        assertTrue("the engine selected it", await(() -> picked.equals(PrilavelAudioManager.Instance().GetCurrentAudioPair())));

        // A headset plugged in, then a USB headset: the call moves to each. Both unplugged, it goes back to a route the
        // phone still has.
        AudioDevicesManager devices = ReflectionHelpers.getField(PrilavelAudioManager.Instance(), "mADevManager");
        AudioDeviceInfo headsetIn = device(4, true, AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioFormat.CHANNEL_IN_MONO);
        AudioDeviceInfo headsetOut = device(5, false, AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioFormat.CHANNEL_OUT_STEREO);
        AudioDeviceInfo usbIn = device(6, true, AudioDeviceInfo.TYPE_USB_DEVICE, AudioFormat.CHANNEL_IN_MONO);
        AudioDeviceInfo usbOut = device(7, false, AudioDeviceInfo.TYPE_USB_DEVICE, AudioFormat.CHANNEL_OUT_STEREO);
        // The true argument asks the shadow to notify registered device callbacks, which is how
        // the audio manager learns of the change.
        shadowOf(audio).addInputDevice(headsetIn, true);
        shadowOf(audio).addOutputDevice(headsetOut, true);
        assertTrue("on the headset", await(() -> devices.getActivePair().GetVariant() == DevicePairVariant.HEADSET_MIC_AND_SPEAKER));
        shadowOf(audio).addInputDevice(usbIn, true);
        shadowOf(audio).addOutputDevice(usbOut, true);
        assertTrue("on the USB headset", await(() -> devices.getActivePair().GetVariant() == DevicePairVariant.USB_MIC_AND_SPEAKER));
        AudioDevicePair usb = devices.getActivePair();
        // The USB input is removed while its output stays, so the check below requires the call to
        // leave the USB pair as soon as its mic is gone.
        shadowOf(audio).removeInputDevice(headsetIn, true);
        shadowOf(audio).removeOutputDevice(headsetOut, true);
        shadowOf(audio).removeInputDevice(usbIn, true);
        assertTrue("off the USB headset", await(() -> devices.getSelectedPair().IsOk() && !devices.getSelectedPair().equals(usb)));
        shadowOf(audio).removeOutputDevice(usbOut, true);
        // Waits until no headset or USB pair remains in the list before checking where the call
        // ended up.
        assertTrue("both unplugged", await(() -> devices.getDevicePairs().stream().noneMatch(p ->
                p.GetVariant() == DevicePairVariant.HEADSET_MIC_AND_SPEAKER || p.GetVariant() == DevicePairVariant.USB_MIC_AND_SPEAKER)));
        // The selected pair must be one the manager still lists and also the one it has made
        // active.
        assertTrue("the call is on a route the phone has", await(() -> devices.getDevicePairs().contains(devices.getSelectedPair())
                && devices.getActivePair().equals(devices.getSelectedPair())));

        // A call page opened now starts from the audio state the manager last reported: the routes, not an empty list.
        ViewModelStore page = new ViewModelStore();
        // A fresh ViewModelStore forces a new CallViewModel instead of reusing the call
        // activity's; page.clear() after the check releases it.
        CallViewModel model = new ViewModelProvider(page, ViewModelProvider.AndroidViewModelFactory.getInstance(app)).get(CallViewModel.class);
        assertFalse("the page has the routes", model.getCurrentAudioState().getValue().getAudioDeviceList().isEmpty());
        page.clear();
    }
}
