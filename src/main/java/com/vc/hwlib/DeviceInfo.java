/*
 * Collects device, CPU and runtime facts for diagnostics and feature choices. Most values are
 * computed on demand from Build fields, /proc and /sys files, system services, and the native and
 * codec managers reached through the engine. A few are cached in static fields: the emulator
 * verdict, the neon flag, the DeviceFeatures singleton, and the camera list and current camera
 * pushed in by setActualInfo and setCurrentVideoDevice. getModeInfo and getFullInfo combine many
 * of these into single strings. isMinrray also sends two broadcasts while ownSN is empty and the
 * app store is installed.
 */
package com.vc.hwlib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaFormat;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.vc.hwlib.audio.AudioConfig;
import com.vc.hwlib.audio.PrilavelAudioManager;
import com.vc.hwlib.video.VideoDevice;
import com.vc.jnilib.FSM;
import com.vc.model.VCEngine;
import com.vc.utils.PackageHelper;
import com.vc.utils.log.AppLogger;
import com.vc.utils.txt.AppName;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class DeviceInfo
{
    public final static String DEVICE_PLATFORM = android.os.Build.BOARD;
    public final static String DEVICE_MODEL = android.os.Build.MODEL;
    public final static String DEVICE = android.os.Build.DEVICE;
    /**
     * Public, and not written anywhere in this class. While it stays empty, isMinrray keeps
     * sending its requests.
     */
    public static String ownSN = "";
    private static final String GO_TO_NEXT_LINE = "\n";
    private static final String TAG = DeviceInfo.class.getSimpleName();
    private static VideoDevice currentVideoDevice;
    /**
     * Emulator verdict cache: -1 means not yet computed, 0 means no, 1 means yes.
     */
    private static int m_isEmulator = -1;
    /**
     * Shallow copy of the last list given to setActualInfo; null until then.
     */
    private static ArrayList<VideoDevice> videoDevices;


    public static String getDeviceManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    public static String readCPUinfo() {
        return readInfo("/proc/cpuinfo");
    }

    public static String readCPUFrequencyMax() {
        return readInfo("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }

    public static int getNumCores() {
        class CpuFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {

                // Matches only cpu followed by one digit. At most cpu0 to cpu9 are counted, and
                // entries such as cpufreq or cpuidle are left out.
                if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                    return true;
                }
                return false;
            }
        }

        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuFilter());
            // listFiles returns null when the directory cannot be listed. The resulting exception
            // is caught, and the method falls back to one core.
            return files.length;
        } catch (final Exception exc) {
            return 1;
        }
    }

    /**
     * Returns the file with every line ending in a newline. A missing file gives an empty string,
     * and an IOException keeps whatever was read before it.
     */
    private static String readInfo(String fileName){
    	StringBuffer sb = new StringBuffer();
    	File am = new File(fileName);
    	if (am.exists()) {
    		try {
    			BufferedReader br = new BufferedReader(new FileReader(new File(fileName)));
    			String a;
    			while ((a = br.readLine()) != null) {

    				sb.append(a).append(GO_TO_NEXT_LINE);
    			}
    			br.close();
    		} catch (IOException e) {
                AppLogger.printStackTraceI(e);
    		}
    	}
    	return sb.toString();
    }

    public static boolean isPhilipsTv()
    {
        // Each model check compares Build.MANUFACTURER and Build.MODEL. Some checks ignore case;
        // others need an exact match.
        return android.os.Build.MANUFACTURER.equalsIgnoreCase("Philips") && android.os.Build.MODEL.equalsIgnoreCase("TPM181HE");
    }

    public static boolean IsMinrrayUT30()
    {
        return android.os.Build.MANUFACTURER.equals("Minrray") && android.os.Build.MODEL.equals("UT30_31");
    }

    public static boolean IsMinrrayUT600()
    {
        // Because && binds tighter than ||, this is true for the first manufacturer with either
        // listed model, or for the second manufacturer with only the second model.
        return (android.os.Build.MANUFACTURER.equals("Minrray") &&
                (android.os.Build.MODEL.equals("UT600") ||
                 android.os.Build.MODEL.equals("UT680")) ||
                (android.os.Build.MANUFACTURER.equals("rockchip") &&
                        android.os.Build.MODEL.equals("UT680")));
    }

    public static boolean isMinrray()
    {
        boolean isMinrray = android.os.Build.MANUFACTURER.equals("Minrray");

        // This test runs on every call, so both broadcasts repeat each time until ownSN is
        // non-empty.
        if (isMinrray && ownSN.isEmpty() && PackageHelper.isAppStoreInstalled())
        {
            requestOwnSN();
            requestNotification();
        }

        return isMinrray;
    }

    public static boolean isWeDoHDX2()
    {
        return android.os.Build.MANUFACTURER.equalsIgnoreCase("WeDo") && android.os.Build.MODEL.equalsIgnoreCase("hdx2");
    }

    public static boolean IsVHDT730P() {
        return android.os.Build.MANUFACTURER.equals("VHD") && android.os.Build.MODEL.equals("T730P");
    }

    private static void requestOwnSN()
    {
        Intent intent = new Intent();
        intent.setAction("com.prilavel.appstore.action_sn_request");
        // The action string is repeated as an extra under the key intent_action.
        intent.putExtra("intent_action", "com.prilavel.appstore.action_sn_request");
        VCEngine.appInfo().getAppCtx().sendBroadcast(intent);
    }

    private static void requestNotification()
    {
        Intent intent = new Intent();
        intent.setAction("com.prilavel.appstore.action_notification_request");
        intent.putExtra("intent_action", "com.prilavel.appstore.action_notification_request");
        VCEngine.appInfo().getAppCtx().sendBroadcast(intent);
    }

    public static boolean isEmulator() {
        // Scored once; every later call returns the cached verdict.
        if( m_isEmulator < 0 ) {
            boolean emu = false;
            int rating = 0;

            try {
                final Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
                final Method get = systemPropertiesClass.getMethod("get", String.class);
                // Read through reflection. A non-empty value adds 2; any reflection failure adds
                // nothing.
                final String qemu = (String)get.invoke(systemPropertiesClass, "ro.kernel.qemu");
                rating += qemu.length() > 0 ? 2 : 0;
                AppLogger.i(TAG, "Qemu string " + qemu + " rating " + rating );
            } catch (final Exception ignore) {
            }

            // Each of the seven Build checks from here on adds 1, so the score runs from 0 to 9.
            if (Build.PRODUCT.contains("sdk") &&
                    (Build.PRODUCT.equals("sdk") ||
                     Build.PRODUCT.contains("_sdk") ||
                     Build.PRODUCT.contains("sdk_"))
                || Build.PRODUCT.equals("vbox86p") )
            {
                rating++;
            }
            if (Build.MANUFACTURER.equals("unknown") || Build.MANUFACTURER.equals("Genymotion")) {
                rating++;
            }
            if (Build.BRAND.equals("generic") || Build.BRAND.contains("generic_x86")) {
                rating++;
            }
            if (Build.DEVICE.equals("generic") || Build.DEVICE.equals("generic_x86") || Build.DEVICE.equals("vbox86p")) {
                rating++;
            }
            if (Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk") || Build.MODEL.equals("Android SDK built for x86")) {
                rating++;
            }
            if (Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("vbox86") || Build.HARDWARE.equals("ranchu")) {
                rating++;
            }
            if (Build.FINGERPRINT.contains("generic/sdk/generic")
                    || Build.FINGERPRINT.contains("generic_x86/sdk_x86/generic_x86")
                    || Build.FINGERPRINT.contains("generic/google_sdk/generic")
                    || Build.FINGERPRINT.contains("generic/vbox86p/vbox86p")
                )
            {
                rating++;
            }
            AppLogger.i(TAG, "Product " + Build.PRODUCT + " Manufacturer " + Build.MANUFACTURER + " Brand " + Build.BRAND +
                    " Device " + Build.DEVICE + " Model " + Build.MODEL + " Hw " + Build.HARDWARE + " Fingerprint " + Build.FINGERPRINT +
                    " rating " + rating );

            // Needs at least 5. Example: the property (2) plus matching model, hardware and
            // fingerprint (3) gives 5, an emulator. The property plus one check gives 3, not an
            // emulator.
            emu = rating > 4;
            if (emu) {
                m_isEmulator = 1;
                AppLogger.e(TAG, "Running on emulator");
            }
            else
                m_isEmulator = 0;
        }
        return m_isEmulator > 0? true : false;
    }

    public static String isNeonCPUStr() {
        return isNeonCPU() ?  "neon" : "no neon";
    }

    private static Boolean hasNeonCpuFeature = null;

    public static boolean isNeonCPU() {
        if (hasNeonCpuFeature == null) {
            // Set to false before reading, so a missing file or a read error is cached as no neon
            // and never retried.
            hasNeonCpuFeature = false;
            File am = new File("/proc/cpuinfo");
            if (am.exists()) {
                try {
                    BufferedReader br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                    String a;
                    while ((a = br.readLine()) != null) {
                        if (a!= null && a.contains("Features")) {
                            // Only lines containing Features are examined. The flag needs a space
                            // on both sides, so neon at the very end of a line is not matched.
                            if( a.contains(" neon ")) {
                                hasNeonCpuFeature = true;
                                break;
                            }
                        }
                    }
                    br.close();
                } catch (IOException e) {
                    AppLogger.printStackTraceI(e);
                }
            }
        }
        return hasNeonCpuFeature;
    }

    private enum DeviceType
    {
        PHONE,
        TABLET
    }

    /**
     * Platform features read once, on first use through getDeviceFeatures, and never refreshed.
     */
    public static class DeviceFeatures
    {
        public final boolean hasTelephony;
        public final boolean hasTelephonyGSM;
        public final boolean hasTelephonyCDMA;
        public final DeviceType deviceType;
        public final boolean hasNeonCpu;
        public final boolean hasMicrophone;
        public final boolean hasBluetooth;
        public final boolean isEmulator;

        private DeviceFeatures()
        {
            final PackageManager pm = VCEngine.appInfo().getAppCtx().getPackageManager();
            hasTelephony = pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
            hasTelephonyGSM = pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_GSM);
            hasTelephonyCDMA = pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_CDMA);
            // A device reporting none of the three telephony features is classed as a tablet; any
            // one of them makes it a phone.
            if (!hasTelephony && !hasTelephonyGSM && !hasTelephonyCDMA)
            {
                deviceType = DeviceType.TABLET;
            }
            else
            {
                deviceType = DeviceType.PHONE;
            }
            hasNeonCpu = isNeonCPU();
            hasMicrophone = pm.hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
            hasBluetooth = pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
            isEmulator = DeviceInfo.isEmulator();
        }

        private static DeviceFeatures getInstance()
        {
            return SingletonHolder.HOLDER_INSTANCE;
        }

        /**
         * The JVM initialises this holder on first access to HOLDER_INSTANCE. That builds the
         * single instance lazily and only once.
         */
        private static class SingletonHolder
        {
            public static final DeviceFeatures HOLDER_INSTANCE = new DeviceFeatures();
        }
    }

    public static boolean isTabletDevice() {
        return getDeviceFeatures().deviceType == DeviceType.TABLET;
    }

    public static String getAudioPropertiesAsString()
    {
        final AudioConfig audioConfig = AudioConfig.getInstance();
        // echoCancellation is true when the setting is always off, which writes aec0; any other
        // setting writes aec1. Example result: aec1 lowl:0 pro:1.
        final boolean echoCancellation = VCEngine.getManagers().getData().getPreferenceHolder().getEchoCancellationMode() == PrilavelAudioManager.ECHO_CANCELLATION_SETTING_ALWAYS_OFF;
        return "aec" + (echoCancellation ? "0" : "1") + " lowl:" + (audioConfig.getSystemLowLatency() ? "1" : "0") + " pro:" + (audioConfig.getSystemProfessionalAudio() ? "1" : "0");
    }

    public static String getPhone() {
        // Returns the line number only for GSM or CDMA phone types. No phone, other types, a null
        // number and a SecurityException all give an empty string.
        final TelephonyManager tm = (TelephonyManager) VCEngine.appInfo().getAppCtx().getSystemService(Context.TELEPHONY_SERVICE);
        String number = "";
        try {
            number = tm.getLine1Number();

            final int phoneType = tm.getPhoneType();

            switch (phoneType) {
                case (TelephonyManager.PHONE_TYPE_CDMA):
                case (TelephonyManager.PHONE_TYPE_GSM):
                    break;
                case (TelephonyManager.PHONE_TYPE_NONE):
                default:
                    number = "";
                    break;
            }

            if (number == null) {
                number = "";
            }

            AppLogger.d(TAG, "number = " + number);

        } catch (SecurityException e) {
            number = "";
        }
        return number;
    }

    /**
     * audioProperties must hold at least three entries: index 0 is appended first, 1 and 2 form
     * the video part, and a fourth entry is added when present.
     */
    public static String getModeInfo(boolean withAudioProperties, final List<String> audioProperties) {
        StringBuilder sb = new StringBuilder();
        final String gl = VCEngine.getManagers().getAppLogic().getJniManager().GetLibraryBuild();
        final String abi = VCEngine.getManagers().getAppLogic().getJniManager().GetLibraryAbi();
        // The device's first supported ABI, shown beside the ABI the native library reports.
        final String sabi = android.os.Build.SUPPORTED_ABIS[0];
        sb.append(AppName.formatVersion()).append(" ").append(abi).append(" (sys:").append(sabi).append("), ");
        // Newlines in the library build string become spaces, so the whole result stays on one
        // line.
        sb.append(gl.replace(GO_TO_NEXT_LINE, " ")).append(", server: ").append(FSM.GetSID());
        sb.append(" (").append(FSM.GetServerAddress()).append(":").append(FSM.GetServerPort());
        String ka_stat = getKeepAlliveStatus();
        sb.append(" ").append(ka_stat).append(")");
        sb.append(", ").append(audioProperties.get(0));
        sb.append(", video: (").append(audioProperties.get(1)).append(") ").append(audioProperties.get(2));
        if (audioProperties.size() > 3) {
            sb.append(", ").append(audioProperties.get(3));
        }

        sb.append(", max dec vp8/h264: ").append(VCEngine.getManagers().getAppLogic().getCodecManager().getMaxDecoderInstances(MediaFormat.MIMETYPE_VIDEO_VP8))
                .append("/").append(VCEngine.getManagers().getAppLogic().getCodecManager().getMaxDecoderInstances(MediaFormat.MIMETYPE_VIDEO_AVC));
        sb.append(", max enc vp8/h264: ").append(VCEngine.getManagers().getAppLogic().getCodecManager().getMaxEncoderInstances(MediaFormat.MIMETYPE_VIDEO_VP8))
                .append("/").append(VCEngine.getManagers().getAppLogic().getCodecManager().getMaxEncoderInstances(MediaFormat.MIMETYPE_VIDEO_AVC));

        if(withAudioProperties)
            sb.append(" ").append(DeviceInfo.getAudioPropertiesAsString());

        sb.append(", device type: ").append(getDeviceFeatures().deviceType);
        sb.append(", current camera: ").append(getCamerasInfo(true));
        // Because of its side effect, this call may also send the serial-number and notification
        // broadcasts.
        if( isMinrray() )
            sb.append(", SN:").append(ownSN).append("/").append(android.os.Build.SERIAL);
        return sb.toString();
    }

    private static String getDeviceInfo(VideoDevice device)
    {
        return device == null ? "None" : device.toString();
    }

    public static boolean hasVideoDevices()
    {
        return videoDevices != null && videoDevices.size() > 0;
    }

    public static void setActualInfo(ArrayList<VideoDevice> devices, VideoDevice currentVideoDevice)
    {
        // Cloning means later changes to the caller's list do not affect hasVideoDevices or
        // getCamerasInfo, though the device objects are shared.
        videoDevices = (ArrayList)devices.clone();
        DeviceInfo.currentVideoDevice = currentVideoDevice;
    }

    public static void setCurrentVideoDevice(VideoDevice videoDevice)
    {
        currentVideoDevice = videoDevice;
    }
    
    /**
     * With current true, describes only the current camera, or None. Otherwise lists each stored
     * camera followed by a blank line, and returns None when no list is stored or it is empty.
     */
    public static String getCamerasInfo(boolean current) {
        if (current) {
            return getDeviceInfo(currentVideoDevice);
        } else {
            String res = "";

            if (videoDevices != null) {
                for (VideoDevice videoDevice : videoDevices) {
                    String item = getDeviceInfo(videoDevice);
                    res += item + GO_TO_NEXT_LINE + GO_TO_NEXT_LINE;
                }
            }

            return res.isEmpty() ? "None" : res;
        }
    }

    private static String getKeepAlliveStatus() {
        if (VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().isKeepAlive()) {
            return "ka+";
        }

        return "ka-";
    }

    public static List<String> getHWCapabilities() {
        final String str_capabilities = VCEngine.getManagers().getAppLogic().getJniManager().GetHardwareCapabilities();
        // Pattern.quote makes | a literal separator instead of regex alternation. Copying into an
        // ArrayList lets the remove below work.
        List<String> list_capabilities = new ArrayList<>(Arrays.asList(str_capabilities.split(Pattern.quote("|"))));
        int len = list_capabilities.size();
        // split already drops trailing empty strings. So this removes only the single empty
        // element from an empty input, leaving an empty list.
        if (len > 0 && list_capabilities.get(len - 1).isEmpty() ) {
            list_capabilities.remove(len - 1);
        }
        return list_capabilities;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(VCEngine.appInfo().getAppCtx().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getUname() {
        // Joins the OS name, kernel version and architecture from system properties with the
        // Android release, separated by spaces.
        StringBuffer sbuf = new StringBuffer();
        sbuf.append(System.getProperty("os.name")).append(" ");
        sbuf.append(System.getProperty("os.version")).append(" ");
        sbuf.append(System.getProperty("os.arch")).append(" ");
        sbuf.append("Android ").append(android.os.Build.VERSION.RELEASE);
        return sbuf.toString();
    }

    public static String getAbi() {
        StringBuffer abi = new StringBuffer();
        abi.append("abi:").append(android.os.Build.CPU_ABI).append(" abi-2:").append(android.os.Build.CPU_ABI2);
        return abi.toString();
    }

    public static String getFullInfo() {
        StringBuffer info = new StringBuffer();
        // Each section is a heading line followed by its value. The last section, device name, has
        // no trailing newline.
        info.append("sys_conf:").append(GO_TO_NEXT_LINE).append(getUname()).append(GO_TO_NEXT_LINE);
        info.append("/proc/cpuinfo:").append(GO_TO_NEXT_LINE).append(readCPUinfo()).append(GO_TO_NEXT_LINE);
        info.append("Architecture:").append(GO_TO_NEXT_LINE).append(getAbi()).append(GO_TO_NEXT_LINE);
        info.append("Manufacturer:").append(GO_TO_NEXT_LINE).append(getDeviceManufacturer()).append(GO_TO_NEXT_LINE);
        info.append("OEM name:").append(GO_TO_NEXT_LINE).append(DEVICE_MODEL).append(GO_TO_NEXT_LINE);
        info.append("Platform name:").append(GO_TO_NEXT_LINE).append(DEVICE_PLATFORM).append(GO_TO_NEXT_LINE);
        info.append("Device name:").append(GO_TO_NEXT_LINE).append(DEVICE);
        return info.toString();
    }

    public static DeviceFeatures getDeviceFeatures()
    {
        return DeviceFeatures.getInstance();
    }

    public static String getDeviceModel()
    {
        return DEVICE_MODEL;
    }

    public static String getOpenGl() {
        return "";
    }
}
