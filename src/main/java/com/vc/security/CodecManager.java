/*
 * Scans the device's MediaCodec list for usable VP8 and H.264 encoders and decoders, then hands
 * them to native code. A codec is dropped when the device preset ignores it, when its name marks
 * it as secure, when it offers no accepted colour format, or when the preset blacklists it.
 * inquiryInstalledCodecList fills the encoder and decoder lists and the two indices. It turns the
 * lists into descriptors for SetMediaCodecs and then syncs hardware-use preferences into
 * CodecState. The mime, support and instance queries below read what that call stored, so it must
 * run first.
 */
package com.vc.security;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import com.vc.data.preference.PreferencesManager;
import com.vc.hwlib.DevicePreset;
import com.vc.hwlib.codec.CodecState;
import com.vc.interfaces.ICodecHelper;
import com.vc.jnilib.data.VCodecDescriptor;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Vector;

public class CodecManager implements ICodecHelper {
    private static final boolean PRINT_LOG = false;

    /**
     * Any codec whose lowercase name contains this text is skipped during enumeration.
     */
    private static final String SECURE_SUBSTR = ".secure";
    /**
     * Upper bound on how many decoder instances getMaxCodecInstanceByName tries to open.
     */
    private final static int TEST_MAX_CODECS = 64;

    public final static String TAG = "CodecManager";

    public final static String CODEC_TAG_VP8 = "video/x-vnd.on2.vp8";
    public final static String CODEC_TAG_MP4 = "video/avc";
    /**
     * -1 means no encoder. Otherwise it holds the SetMediaCodecs result, which getEncoderMime uses
     * as an index into encoderList.
     */
    private int encoderIndex = -1;
    /**
     * Set to 0 when at least one decoder was found, otherwise -1. getDecoderMime uses it to index
     * decoderList.
     */
    private int decoderIndex = -1;
    /**
     * Mime types accepted during enumeration, filled by the constructor and compared
     * case-insensitively.
     */
    private final ArrayList<String> supportedMimeList = new ArrayList<String>();
    private final ArrayList<CMCodecInfo> encoderList = new ArrayList<CMCodecInfo>();
    private final ArrayList<CMCodecInfo> decoderList = new ArrayList<CMCodecInfo>();

    public CodecManager() {
        supportedMimeList.add(CODEC_TAG_VP8);
        supportedMimeList.add(CODEC_TAG_MP4);
    }

    public void configureManager() {
    }

    /**
     * Allocates the result with a's runtime component type, so the array class matches a, then
     * copies a followed by b. For example, [x, y] and [z] give [x, y, z].
     */
    private <T> T[] concatenate(T[] a, T[] b) {
        int aLen = a.length;
        int bLen = b.length;

        @SuppressWarnings("unchecked")
        T[] c = (T[]) Array.newInstance(a.getClass().getComponentType(), aLen + bLen);
        System.arraycopy(a, 0, c, 0, aLen);
        System.arraycopy(b, 0, c, aLen, bLen);

        return c;
    }

    /**
     * The match ignores case. Any other tag throws; inside inquiryInstalledCodecList that
     * exception is caught and rethrown as a RuntimeException.
     */
    public static int fourccByTag(String tag) {
        if (tag.equalsIgnoreCase(CODEC_TAG_VP8))
            return CodecState.VP8_FOURCC;
        if (tag.equalsIgnoreCase(CODEC_TAG_MP4))
            return CodecState.h264_FOURCC;
        throw new IllegalStateException("Unknown codec tag " + tag);
    }

    public void startManager() {

    }

    public void stopManager() {

    }


    /**
     * Rebuilds all codec state from scratch. It enumerates codecs, builds one descriptor per
     * usable codec, passes them to native code with preset tuning values, and then applies the
     * stored hardware preferences.
     */
    public void inquiryInstalledCodecList() {
        try {
            // Clearing first keeps repeated calls from piling up entries from earlier scans.
            encoderIndex = -1;
            encoderList.clear();
            decoderIndex = -1;
            decoderList.clear();

            selectCodec21();

            int amountEnc = encoderList.size();
            int amountDec = decoderList.size();

            VCodecDescriptor vcodecList[] = null;

            // Defaults passed to native code when no codec was found. In that case vcodecList also
            // stays null.
            int hwStep = 1;
            boolean maxWin = false;

            if (amountEnc + amountDec > 0) {
                DevicePreset preset = VCEngine.getDevPreset();

                // Encoders take slots 0 to amountEnc-1 and decoders follow. With 2 encoders and 3
                // decoders, the decoders sit at slots 2, 3 and 4.
                vcodecList = new VCodecDescriptor[amountEnc + amountDec];

                for (int n = 0; n < amountEnc; n++) {
                    CMCodecInfo info = encoderList.get(n);
                    vcodecList[n] = new VCodecDescriptor();
                    vcodecList[n].name = info.name;
                    vcodecList[n].tag = info.tag;
                    vcodecList[n].fourCC = fourccByTag(vcodecList[n].tag);
                    vcodecList[n].isEncoder = true;
                    vcodecList[n].colourFormat = info.color;
                    // Encoders never decode to a surface. Only decoders take the surface flag from
                    // the preset below.
                    vcodecList[n].decodeToSurface = false;
                }

                for (int n = 0; n < amountDec; n++) {
                    CMCodecInfo info = decoderList.get(n);
                    vcodecList[amountEnc + n] = new VCodecDescriptor();
                    vcodecList[amountEnc + n].name = info.name;
                    vcodecList[amountEnc + n].tag = info.tag;
                    vcodecList[amountEnc + n].fourCC = fourccByTag(vcodecList[amountEnc + n].tag);
                    vcodecList[amountEnc + n].isEncoder = false;
                    // A non-zero preset format overrides the codec's own colour format
                    if (vcodecList[amountEnc + n].fourCC == CodecState.h264_FOURCC)
                        vcodecList[amountEnc + n].colourFormat = preset.H264_DEC_FMT == 0 ? info.color : preset.H264_DEC_FMT;
                    else
                        vcodecList[amountEnc + n].colourFormat = preset.VP8_DEC_FMT == 0 ? info.color : preset.VP8_DEC_FMT;

                    // The surface-output choice for decoders comes only from the preset, per codec
                    // family.
                    if (vcodecList[amountEnc + n].fourCC == CodecState.h264_FOURCC)
                        vcodecList[amountEnc + n].decodeToSurface = preset.H264_DEC_SURFACE;
                    else
                        vcodecList[amountEnc + n].decodeToSurface = preset.VP8_DEC_SURFACE;
                }

                hwStep = preset.HW_ENC_STEP;
                maxWin = preset.MAX_WINDOW_GEOMETRY;
            }
            // isEncodingSupported treats any returned value above -1 as encoding being available.
            encoderIndex = VCEngine.getManagers().getAppLogic().getJniManager().SetMediaCodecs(vcodecList, hwStep, maxWin);
            // The first decoder found is always the one reported by getDecoderMime.
            decoderIndex = decoderList.isEmpty() ? -1 : 0;

            AppLogger.i("CodecState", "Setting Media Codecs finished");
            PreferencesManager pm = new PreferencesManager(VCEngine.appInfo().getAppCtx());
            // Runs only after native setup succeeded, so preferences are applied to a configured
            // codec set.
            updateCodecStates(pm);
        } catch (Exception e) {
            encoderIndex = -1;
            encoderList.clear();
            decoderIndex = -1;
            decoderList.clear();
            AppLogger.printStackTraceI(e);
            RuntimeException newEx = new RuntimeException(e.getMessage());
            throw newEx;
        }
    }

    /**
     * On the first app launch the preference defaults are seeded from the preset before they are
     * read. The four hardware flags in CodecState are then always overwritten from preferences.
     */
    private void updateCodecStates(PreferencesManager pm) {
        if (pm.isFirstAppLaunch()) {
            firstInit(pm);
            pm.firstLaunchOccurred();
        }

        CodecState.setHardwareVideoEncode_VP8(pm.isUseHardwareEncoded_VP8());
        CodecState.setHardwareVideoEncode_H264(pm.isUseHardwareEncoded_H264());
        CodecState.setHardwareVideoDecode_VP8(pm.isUseHardwareDecoded_VP8());
        CodecState.setHardwareVideoDecode_H264(pm.isUseHardwareDecoded_H264());

    }

    /**
     * Each hardware flag becomes true only when its preset state equals WHITE_LISTED. Every other
     * state turns hardware use off for that codec.
     */
    private void firstInit(PreferencesManager pm) {
        DevicePreset preset = VCEngine.getDevPreset();

        pm.putUseHardwareEncoded_VP8(isWhiteListed(preset.VP8_ENC));
        pm.putUseHardwareEncoded_H264(isWhiteListed(preset.H264_ENC));
        pm.putUseHardwareDecoded_VP8(isWhiteListed(preset.VP8_DEC));
        pm.putUseHardwareDecoded_H264(isWhiteListed(preset.H264_DEC));
    }

    private static boolean isWhiteListed(int state) {
        return (state == CodecState.WHITE_LISTED) ? true : false;
    }


    /**
     * Same filtering as selectCodec21, but it walks the codecs through the indexed MediaCodecList
     * API and records a max instance count of 0.
     */
    private void selectCodec() {
        int codecCount = MediaCodecList.getCodecCount();
        DevicePreset preset = VCEngine.getDevPreset();

        for (int i = 0; i < codecCount; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

            String name = codecInfo.getName().toLowerCase();

            if (preset.isVideoCodecIgnored(name)) {
                AppLogger.w(TAG, "VCodec " + codecInfo.getName() + " is in ignorelist");
                continue;
            }

            if (name.contains(SECURE_SUBSTR)) {
                AppLogger.w(TAG, "VCodec " + codecInfo.getName() + " has substr " + SECURE_SUBSTR + ". Ignoring...");
                continue;
            }

            // One codec can advertise several types. Each type is checked on its own and can add
            // its own entry.
            for (String type : codecInfo.getSupportedTypes()) {
                String typeFound = null;
                try {
                    MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(type);
                    Integer color = selectColorSpaceFromArray(capabilities.colorFormats);

                    // A negative value means no accepted colour format, so this type is skipped.
                    if (color < 0)
                        continue;

                    // The two accepted tags differ, so at most one entry here matches a given
                    // type.
                    for (String typeSupported : supportedMimeList) {
                        if (type.equalsIgnoreCase(typeSupported)) {
                            // Found
                            typeFound = type;
                            final boolean vp8 = type.equals(CodecManager.CODEC_TAG_VP8);
                            final boolean mp4 = (!vp8 && type.equals(CodecManager.CODEC_TAG_MP4));
                            final boolean encoder = codecInfo.isEncoder();

                            int fourCC = -1;
                            if (vp8)
                                fourCC = CodecState.VP8_FOURCC;
                            else if (mp4)
                                fourCC = CodecState.h264_FOURCC;

                            int state = preset.getVCodecState(fourCC, encoder);
                            // A blacklisted family is skipped here, before the preset is told it
                            // is available.
                            if (state == CodecState.BLACK_LISTED) {
                                AppLogger.i(TAG, (encoder ? "En" : "De") + "coder blacklisted: " + codecInfo.getName() + " " + type);
                                continue;
                            }
                            preset.setVCodeAvailable(fourCC, encoder);

                            MediaCodecInfo.CodecProfileLevel codecProfileLevelSelected = null;
                            if (mp4) codecProfileLevelSelected = SelectCodecTypeProfile264(capabilities.profileLevels);
                            else if (vp8)
                                codecProfileLevelSelected = SelectCodecTypeProfileVP8(capabilities.profileLevels);

                            CMCodecInfo codecOneInfo = new CMCodecInfo(
                                    codecInfo,
                                    type,
                                    codecProfileLevelSelected == null ? -1 : codecProfileLevelSelected.profile,
                                    codecProfileLevelSelected == null ? -1 : codecProfileLevelSelected.level,
                                    color,
                                    0);

                            if (encoder)
                                encoderList.add(codecOneInfo);
                            else
                                decoderList.add(codecOneInfo);

                            Log("Found " + codecOneInfo.name + " " + typeFound);
                        }
                    }
                } catch (Exception e) {
                    Log("Codec " + type + " capabilities failed, search next.");
                }
            }
        }
    }

    /**
     * Fills encoderList and decoderList using the instance-based MediaCodecList with
     * REGULAR_CODECS. It applies the same filters as selectCodec and also records each type's
     * maximum supported instances.
     */
    private void selectCodec21() {
//        check if codecs could be obtained
        MediaCodecInfo info[] = null;

        try {
            /*
             *  ALL_CODECS (0) – include all codecs found on this device
             *  REGULAR_CODECS (1) - includes only codecs that are available to applications
             */
            final int kind = android.media.MediaCodecList.REGULAR_CODECS;

            info = (new MediaCodecList(kind).getCodecInfos());
        } catch (Exception e) {
            // A failure to build the list is only logged here.
            AppLogger.printStackTraceI(e);
        }

        DevicePreset preset = VCEngine.getDevPreset();

        for (MediaCodecInfo codecInfo : info) {

            String name = codecInfo.getName().toLowerCase();

            // The ignore check uses the lowercased name, while the log shows the name as reported.
            if (preset.isVideoCodecIgnored(name)) {
                AppLogger.w(TAG, "VCodec " + codecInfo.getName() + " is in ignorelist");
                continue;
            }

            if (name.contains(SECURE_SUBSTR)) {
                AppLogger.w(TAG, "VCodec " + codecInfo.getName() + " has substr " + SECURE_SUBSTR + ". Ignoring...");
                continue;
            }

            for (String type : codecInfo.getSupportedTypes()) {
                String typeFound = null;
                try {
                    android.media.MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(type);
                    Integer color = selectColorSpaceFromArray(capabilities.colorFormats);

                    if (color < 0)
                        continue;

                    for (String typeSupported : supportedMimeList) {
                        if (type.equalsIgnoreCase(typeSupported)) {
                            // Found
                            typeFound = type;
                            final boolean vp8 = type.equals(CodecManager.CODEC_TAG_VP8);
                            final boolean mp4 = (!vp8 && type.equals(CodecManager.CODEC_TAG_MP4));
                            final boolean encoder = codecInfo.isEncoder();

                            int fourCC = -1;
                            if (vp8)
                                fourCC = CodecState.VP8_FOURCC;
                            else if (mp4)
                                fourCC = CodecState.h264_FOURCC;

                            int state = preset.getVCodecState(fourCC, encoder);
                            if (state == CodecState.BLACK_LISTED) {
                                AppLogger.i(TAG, (encoder ? "En" : "De") + "coder blacklisted: " + codecInfo.getName() + " " + type);
                                continue;
                            }

                            preset.setVCodeAvailable(fourCC, encoder);

                            MediaCodecInfo.CodecProfileLevel codecProfileLevelSelected = null;
                            if (mp4) codecProfileLevelSelected = SelectCodecTypeProfile264(capabilities.profileLevels);
                            else if (vp8)
                                codecProfileLevelSelected = SelectCodecTypeProfileVP8(capabilities.profileLevels);

                            // The platform's instance limit for this type is stored so
                            // getMaxDecoderInstances and getMaxEncoderInstances can report it.
                            int maxInstances = capabilities.getMaxSupportedInstances();

                            CMCodecInfo codecOneInfo = new CMCodecInfo(
                                    codecInfo,
                                    type,
                                    codecProfileLevelSelected == null ? -1 : codecProfileLevelSelected.profile,
                                    codecProfileLevelSelected == null ? -1 : codecProfileLevelSelected.level,
                                    color,
                                    maxInstances);

                            if (encoder)
                                encoderList.add(codecOneInfo);
                            else
                                decoderList.add(codecOneInfo);

                            Log("Found " + codecOneInfo.name + " " + typeFound);
                        }
                    }
                } catch (Exception e) {
                    Log("Codec " + type + " capabilities failed, search next.");
                }
            }
        }
    }

    /**
     * One usable codec and type pair. The name is copied from the MediaCodecInfo at construction,
     * and profile and level are -1 when no matching profile was selected.
     */
    private class CMCodecInfo {
        String name = "";
        String tag = "";
        Integer profile = -1;
        Integer level = -1;
        Integer color = -1;
        Integer maxInstances = 0;
        MediaCodecInfo info;

        public CMCodecInfo(MediaCodecInfo _info, String _tag, Integer _profile, Integer _level, Integer _color, Integer _maxInstances) {
            info = _info;
            name = _info.getName();
            tag = _tag;
            profile = _profile;
            level = _level;
            color = _color;
            maxInstances = _maxInstances;
        }
    }

    /**
     * Matches the tag exactly, with case. The first entry in list order wins, and null is returned
     * when none matches.
     */
    private CMCodecInfo getInfoByMime(ArrayList<CMCodecInfo> infoList, String mime) {
        for (CMCodecInfo info : infoList) {
            if (info.tag.equals(mime)) return info;
        }
        return null;
    }

    /**
     * Returns the platform description of the first encoder recorded for the mime, or null.
     */
    public MediaCodecInfo getEncoderByMime(String mime) {
        CMCodecInfo info = getInfoByMime(encoderList, mime);
        return info == null ? null : info.info;

    }

    /**
     * Returns the platform description of the first decoder recorded for the mime, or null.
     */
    public MediaCodecInfo getDecoderByMime(String mime) {
        CMCodecInfo info = getInfoByMime(decoderList, mime);
        return info == null ? null : info.info;
    }


    /**
     * Considers only Baseline entries and aims for the highest level no higher than 3.2. A choice
     * above 3.2 is replaced by any lower level. With Baseline levels in the order 4.0, 3.1, 3.2,
     * the first call takes 4.0, then 3.1 replaces it, then 3.2 replaces that, giving 3.2. It
     * returns null when no Baseline entry exists.
     */
    private MediaCodecInfo.CodecProfileLevel SelectCodecTypeProfile264(MediaCodecInfo.CodecProfileLevel[] profileLevels) {
        MediaCodecInfo.CodecProfileLevel profile = null;
        for (MediaCodecInfo.CodecProfileLevel profileItem : profileLevels) {
            if (profileItem.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline) {
                // The && parts bind before ||, and a null profile short-circuits the first test,
                // so profile.level is read only once a profile is set.
                if (profile == null || profileItem.level > profile.level && profileItem.level <= MediaCodecInfo.CodecProfileLevel.AVCLevel32 ||
                        profile.level > MediaCodecInfo.CodecProfileLevel.AVCLevel32 && profileItem.level < profile.level)
                    profile = profileItem;
            }
        }
        return profile;
    }

    /**
     * Returns the first Main profile entry at Version0 level, or null if there is none.
     */
    private MediaCodecInfo.CodecProfileLevel SelectCodecTypeProfileVP8(MediaCodecInfo.CodecProfileLevel[] profileLevels) {
        for (MediaCodecInfo.CodecProfileLevel profileItem : profileLevels) {
            if (profileItem.profile == MediaCodecInfo.CodecProfileLevel.VP8ProfileMain &&
                    profileItem.level == MediaCodecInfo.CodecProfileLevel.VP8Level_Version0) {
                return profileItem;
            }
        }
        return null;
    }

    /**
     * Flattens the input list and then the output list into one int array. For example, [1, 2] and
     * [3] give [1, 2, 3].
     */
    private int[] convertPrimitive(ArrayList<Integer> inputColorList, ArrayList<Integer> outputColorList) {
        int idx = 0;
        int result[] = new int[inputColorList.size() + outputColorList.size()];
        for (Object code : inputColorList) {
            result[idx++] = (Integer) code;
        }
        for (Object code : outputColorList) {
            result[idx++] = (Integer) code;
        }

        return result;
    }


    /**
     * YUV420 planar wins at once. Otherwise the result is semi-planar when either the standard
     * semi-planar code or a mapped vendor code appears, and -1 when neither appears or the array
     * is null. For example, [semi-planar, planar] gives planar, and [0x7F000100] gives
     * semi-planar. The value 0x7F000789 is not mapped, so on its own it gives -1.
     */
    private int selectColorSpaceFromArray(int[] colorFormatsSource) {
        int resultColor = -1;
        if (colorFormatsSource == null) return resultColor;
        for (int colorCode : colorFormatsSource) {
            if (colorCode == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                resultColor = colorCode;
            }
            if (colorCode == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) return colorCode;

            // Vendor-specific formats (0x7F000xxx) are treated as semi-planar, except 0x789
            if ((colorCode >> 12) == (0x7F000) && (colorCode & 0xFFF) != 0x789) {
                resultColor = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
            }
        }

        return resultColor;
    }

    /**
     * Debug-level logging under this class's tag.
     */
    void Log(String data) {
        AppLogger.d(TAG, data);
    }

    /**
     * Logs finalization only in builds that are not store releases, then defers to
     * Object.finalize.
     */
    protected void finalize() throws Throwable {
        if (!VCEngine.getConfig().isPlayMarketRelease)
            AppLogger.i(TAG, "Finalize");
        super.finalize();
    }


    /**
     * Counts how many decoders for the given mime type can be created, configured for 1920x1080
     * and started at once. It stops at the first failure or at TEST_MAX_CODECS. Every started
     * instance is released before the count is returned.
     */
    private int getMaxCodecInstanceByName(String codecName) {
        Vector<MediaCodec> codecList = new Vector<MediaCodec>();
        Integer instanceCounter = 0;

        MediaFormat format = MediaFormat.createVideoFormat(codecName, 1920, 1080);

        while (instanceCounter < TEST_MAX_CODECS) {
            MediaCodec codec = null;
            try {
                codec = MediaCodec.createDecoderByType(codecName);
                codec.configure(format, null, null, 0);
                codec.start();
                codecList.add(codec);
                // Started codecs are kept in codecList and released below
                codec = null;
                instanceCounter++;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                break;
            } catch (IOException e) {
                e.printStackTrace();
                break;
            } catch (Exception e) {
                e.printStackTrace();
                break;
            } finally {

                // Releases a codec that was created but failed to configure or start.
                if (codec != null) {
                    codec.release();
                }
            }
        }
        int count = codecList.size();
        for (int i = 0; i < count; ++i) {
            codecList.get(i).release();
        }
        codecList.clear();
        return count;
    }

    @Override
    public boolean isInBlackList() {
        return false;
    }

    @Override
    public boolean isInWhiteList() {
        return true;
    }

    /**
     * True only after inquiryInstalledCodecList stored a non-negative encoder index.
     */
    @Override
    public boolean isEncodingSupported() {
        return this.encoderIndex > -1 ? true : false;
    }

    @Override
    public boolean isDecodingSupported() {
        return this.decoderIndex > -1 ? true : false;
    }

    @Override
    public String getEncoderMime() {
        // Returns null when encoding is not supported. Otherwise it returns the tag of the encoder
        // at the stored index.
        return isEncodingSupported() ? encoderList.get(encoderIndex).tag : null;
    }

    @Override
    public String getDecoderMime() {
        return isDecodingSupported() ? decoderList.get(decoderIndex).tag : null;
    }

    /**
     * Returns 0 when no decoder matches the mime exactly. Entries built by selectCodec also hold
     * 0.
     */
    @Override
    public int getMaxDecoderInstances(String codec) {
        CMCodecInfo info = getInfoByMime(decoderList, codec);
        return info == null ? 0 : info.maxInstances;
    }

    /**
     * Returns 0 when no encoder matches the mime exactly.
     */
    @Override
    public int getMaxEncoderInstances(String codec) {
        CMCodecInfo info = getInfoByMime(encoderList, codec);
        return info == null ? 0 : info.maxInstances;
    }
}
