/*
 * Describes one audio endpoint as an input type, an output type and a DevParams, built empty, from
 * explicit types, from a UsbDevice, or from an AudioDeviceInfo. Direction comes from whichever
 * type is not NONEXISTENT, and the input type takes precedence for getDescription, getType and the
 * UUID. DevParams derives the sample rate, stereo support, echo-cancel need and name from
 * AudioDeviceInfo; equals compares types, system info and names. DeviceUUID turns the description
 * into a CRC-based text id, and a descriptor can also point to a complementary device.
 */
package com.vc.hwlib.audio;

import android.hardware.usb.UsbDevice;
import android.media.AudioDeviceInfo;
import android.os.Build;

import com.prilavel.media.R;
import com.vc.data.AudioDeviceConstants;
import com.vc.data.enums.AudioInDeviceType;
import com.vc.data.enums.AudioOutDeviceType;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

public final class AudioDeviceDescriptor {

    /**
     * Default name inside DevParams, so descriptors built without a name show this text instead of
     * null.
     */
    private static final String EmptyDescr = "<no description>";
    static final String TAG = AudioDeviceDescriptor.class.getSimpleName();

    public AudioInDeviceType m_typeIn;
    public AudioOutDeviceType m_typeOut;
    private final DevParams m_params; // параметры, на которые рассчитывает устройство

    private AudioDeviceDescriptor m_complementaryDevice = null; // комплиментарное устройство - тип ожидаемого
    // устройства при использовании aec. null, если устройство не нуждается в комплиментарном.
    private boolean mComDevice = false;

    // Пустой дескриптор. При создании таким способом IsOk не работает.
    public AudioDeviceDescriptor() {
        // Neither input nor output, and DevParams has no AudioDeviceInfo, so getId returns 0 and
        // isOk is false.
        m_typeIn = AudioInDeviceType.NONEXISTENT;
        m_typeOut = AudioOutDeviceType.NONEXISTENT;
        m_params = new DevParams();
    }

    /**
     * No AudioDeviceInfo is attached and the id is 0, so descriptors from this constructor all
     * share id 0.
     */
    public AudioDeviceDescriptor(AudioInDeviceType _inType, AudioOutDeviceType _outType) {
        m_typeIn = _inType;
        m_typeOut = _outType;
        m_params = new DevParams(0);
    }

    /**
     * USB devices are modelled as inputs only; name and id come from the UsbDevice, and isOk stays
     * false because there is no AudioDeviceInfo.
     */
    public AudioDeviceDescriptor(UsbDevice device) {
        m_params = new DevParams(device.getDeviceName(), device.getDeviceId());
        m_typeIn = AudioInDeviceType.TYPE_USB_DEVICE;
        m_typeOut = AudioOutDeviceType.NONEXISTENT;
    }

    public AudioDeviceDescriptor(AudioDeviceInfo deviceInfo) {
        boolean isSinkDevice = deviceInfo.isSink();
        boolean isSourceDevice = deviceInfo.isSource();
        int deviceType = deviceInfo.getType();
        // A device that is both source and sink gets both types, each looked up from the same type
        // code.
        m_typeIn = isSourceDevice ? AudioInDeviceType.find(deviceType) : AudioInDeviceType.NONEXISTENT;
        m_typeOut = isSinkDevice ? AudioOutDeviceType.find(deviceType) : AudioOutDeviceType.NONEXISTENT;
        m_params = new DevParams(deviceInfo);
    }

    @Override
    public boolean equals(final Object object) {
        // Descriptors are equal when both types match, sameSysParams holds, and the descriptions
        // are equal or both null.
        if ((object != null) && (object.getClass().equals(AudioDeviceDescriptor.class)))
        {
            final AudioDeviceDescriptor descriptor = (AudioDeviceDescriptor) object;

            if (this == descriptor) return true;
            if (m_typeIn != descriptor.m_typeIn || m_typeOut != descriptor.m_typeOut) return false;
            // sameSysParams passes whenever the other descriptor's params carry no
            // AudioDeviceInfo, so in that case only types and names decide.
            if (!sameSysParams(descriptor)) return false;
            // Сравнение имен устройств
            final boolean isDescriptionNull = (m_params.description == null);
            if (isDescriptionNull != (descriptor.m_params.description == null)) return false;
            return (isDescriptionNull || m_params.description.equals(descriptor.m_params.description));
        }
        return false;
    }

    public final String getDescription() {
        // Built-in mic, earpiece and speaker get localized names, and the speaker text depends on
        // TV mode; any other type uses its stored description.
        switch (isInput() ? m_typeIn.toInt() : m_typeOut.toInt()) {
            case AudioDeviceInfo.TYPE_BUILTIN_MIC:
                return VCEngine.appInfo().getAppCtx().getString(R.string.builtin_mic);
            case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                return VCEngine.appInfo().getAppCtx().getString(R.string.ear_speaker);
            case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                final boolean isTv = ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx());
                final int loudSpeakerId = isTv ? R.string.loud_speaker_tv : R.string.loud_speaker;
                return VCEngine.appInfo().getAppCtx().getString(loudSpeakerId);
            default:
                break;
        }
        if (m_params.description != null) return m_params.description;
        // Reached only when the description is null, as for wired headsets; the type code is then
        // turned into text.
        return AudioDeviceConstants.TypeToString(isInput() ? m_typeIn.toInt() : m_typeOut.toInt());
    }

    public final int getRate() {
        return m_params.sampleRate;
    }

    public final int getId() {
        return m_params.getSystemId();
    }

    /**
     * Only the output type is checked, so a pure input device passes NONEXISTENT's code.
     */
    public boolean isEmbedded() {
        return AudioDeviceConstants.isEmbedded(m_typeOut.toInt());
    }

    public final boolean isComplementary(final AudioDeviceDescriptor other) {
        // Matching uses system ids only, so for example two descriptors without AudioDeviceInfo
        // and with id 0 count as complementary.
        return m_complementaryDevice != null && other != null && m_complementaryDevice.getId() == other.getId();
    }

    /**
     * A new id is computed on each call from the current description, so localized built-in names
     * make it depend on the app language.
     */
    public final DeviceUUID getUUID() { return new DeviceUUID(); }

    public final int getType() {
        return isInput() ? m_typeIn.toInt() : m_typeOut.toInt();
    }

    public final boolean isInput() {
        return m_typeIn != AudioInDeviceType.NONEXISTENT;
    }

    public final boolean isOutput() {
        return m_typeOut != AudioOutDeviceType.NONEXISTENT;
    }

    /**
     * Only the other descriptor's AudioDeviceInfo can be adopted; types and description never
     * change.
     */
    public final boolean updateFrom(final AudioDeviceDescriptor other) {
        return getParams().updateFrom(other.getParams());
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("Id=");
        builder.append(getId());
        builder.append(" descr ");
        builder.append(m_params.description);
        // A duplex device passes both checks and prints its params twice.
        if (isInput()) {
            builder.append(" in:").append(m_typeIn.toString());
            builder.append(" params ").append(getParams().toString());
        }
        if (isOutput()) {
            builder.append(" out:").append(m_typeOut.toString());
            builder.append(" params ").append(getParams().toString());
        }
        return builder.toString();
    }

    private boolean sameSysParams(final AudioDeviceDescriptor other) {
        return getParams().sameSysParams(other.getParams());
    }

    public boolean IsCommunicationDevice() {
        return mComDevice;
    }

    public void SetCommunicationDevice(final boolean commDevice) {
        this.mComDevice = commDevice;
    }

    public final AudioDeviceDescriptor getComplementary() {
        return m_complementaryDevice;
    }

    public final DevParams getParams() {
        return m_params;
    }

    public final AudioInDeviceType getTypeIn() {
        return m_typeIn;
    }

    public final AudioOutDeviceType getTypeOut() {
        return m_typeOut;
    }

    public final boolean hasComplementary() {
        return m_complementaryDevice != null;
    }

    public final void setComplementary(AudioDeviceDescriptor complementaryDevice) {
        this.m_complementaryDevice = complementaryDevice;
    }

    /**
     * @brief Класс уникального идентификатора устройства.
     */
    public class DeviceUUID {
        private final byte m_header = 'a';// версия юнайди
        private final long m_nameCrc32;

        /**
         * Hashes the description, or the input and output type names joined when the description
         * is null or empty, as in the fallback below.
         */
        public DeviceUUID() {
            final CRC32 crc = new CRC32();
            String descr = getDescription();
            // Непустое описание используется как есть, иначе строка формируется из TypeIn и TypeOut
            descr = (descr == null) || descr.isEmpty()
                    ? m_typeIn.toString() + m_typeOut.toString()
                    : descr;
            // Encoding explicitly as UTF-8 keeps the CRC independent of the platform default
            // charset.
            crc.update(descr.getBytes(StandardCharsets.UTF_8));

            m_nameCrc32 = crc.getValue();
        }

        @Override
        public String toString() {
            final StringBuilder builder = new StringBuilder();
            // Layout is header-in-out followed by four 4-digit groups of the 16-digit CRC; CRC32
            // fits in 32 bits, so the first two groups are always 0000, for example input type 3
            // with no output gives "61-03ff-0000-0000-" followed by the eight CRC hex digits split
            // in two.
            builder.append(String.format("%02x-", m_header));
            builder.append(isInput() ? String.format("%02x", m_typeIn.toInt()) : "ff");
            builder.append(isOutput() ? String.format("%02x", m_typeOut.toInt()) : "ff");
            final String fstr = String.format("%016x", m_nameCrc32);
            for (int i = 0; i < 4; ++i) {
                builder.append('-');
                builder.append(fstr.subSequence(i * 4, (i + 1) * 4));
            }

            return builder.toString();
        }

        public AudioDeviceDescriptor device() {
            return AudioDeviceDescriptor.this;
        }
    }

    public static class DevParams {
        private static final int SAMPLE_RATE_DEFAULT_PLAYER = 48000;
        private static final int SAMPLE_RATE_DEFAULT_RECORDER = 48000;
        public boolean m_parametersValid = false;
        public int sampleRate = SAMPLE_RATE_DEFAULT_PLAYER;
        public boolean supportStereo = false;
        public boolean echoCancelRequired = false;
        public String description = EmptyDescr;
        public boolean isSCO = false;
        private int m_devId = 0;
        /**
         * When set, its id replaces m_devId in getSystemId and makes isOk true.
         */
        private AudioDeviceInfo m_sysParams;// System structure information

        private static final int BT_SAMPLE_RATE_RECORDER = 8000;
        private static final int BT_SAMPLE_RATE_PLAYER = 16000;
        private static final int MAX_SAMPLE_RATE = 48000;

        DevParams() {
        }

        DevParams(int devId) {
            m_devId = devId;
        }

        DevParams(String description, int devId) {
            this.description = description;
            m_devId = devId;
        }

        DevParams(final AudioDeviceInfo routingDeviceInfo) {
            m_sysParams = routingDeviceInfo;
            final int[] supportedSampleRates = routingDeviceInfo.getSampleRates();
            isSCO = (routingDeviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO);
            // From API 31, SCO devices go through normal rate selection; before it, they skip the
            // scan below.
            final boolean isApi31 = Build.VERSION.SDK_INT >= 31;
            final boolean useScoSampleRate = isSCO && !isApi31;
            final boolean hasSampleRate = supportedSampleRates.length > 0;
            if (routingDeviceInfo.isSource()) {
                echoCancelRequired = AudioDeviceConstants.isEchoCancelRequiredOnInput(routingDeviceInfo.getType());
                // Start value: 8000 for pre-31 SCO sources with no listed rates, otherwise 48000;
                // sinks use 16000 in that case, and a device that is neither source nor sink keeps
                // the default 48000.
                sampleRate = (useScoSampleRate && !hasSampleRate) ? BT_SAMPLE_RATE_RECORDER : MAX_SAMPLE_RATE;
            } else if (routingDeviceInfo.isSink()){
                echoCancelRequired = AudioDeviceConstants.isEchoCancelRequiredOnOutput(routingDeviceInfo.getType());
                sampleRate = (useScoSampleRate && !hasSampleRate) ? BT_SAMPLE_RATE_PLAYER : MAX_SAMPLE_RATE;
            }
            // A pre-31 SCO device that lists rates skips this and stays at 48000.
            if (hasSampleRate && !useScoSampleRate) {
                // Последняя из поддерживаемых частот, не превышающая исходную
                final int tmpSampleRate = sampleRate;
                // The last listed rate not above the start value wins, not the largest: [44100,
                // 48000, 16000] from 48000 gives 16000, and [96000] leaves 48000.
                for (int supportedSampleRate: supportedSampleRates) {
                    if (supportedSampleRate <= tmpSampleRate) {
                        sampleRate = supportedSampleRate;
                    }
                }
            }
            final int[] channelCounts = routingDeviceInfo.getChannelCounts();
            // Stereo only if some listed channel count equals 2; an empty list means mono.
            for (final int channelCount : channelCounts) {
                if (channelCount == 2) {
                    supportStereo = true;
                    break;
                }
            }
            // getProductName returns a CharSequence, which this converts to a String.
            description = new StringBuilder(routingDeviceInfo.getProductName()).toString();
            // A wired headset gets a null description, so getDescription falls back to its type
            // name and equals compares it as null.
            if (routingDeviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET)
                description = null;
        }

        public final int getSystemId() {
            if (m_sysParams == null)
                return m_devId;
            else return m_sysParams.getId();
        }

        @Override
        public String toString() {
            final StringBuilder builder = new StringBuilder();
            builder.append("sys_id=");
            final AudioDeviceInfo sysParams = getSysParams();
            if (sysParams != null)
                builder.append(sysParams.getId()).append(' ');
            else
                builder.append("<not set> ");
            builder.append(" sample rate ").append(sampleRate);
            builder.append(supportStereo ? ", supports stereo." : ", mono.");
            return builder.toString();
        }

        public final boolean updateFrom(final DevParams other) {
            // The other's AudioDeviceInfo replaces ours only when the two differ and the other has
            // one; the return value says whether a replacement happened.
            if (!sameSysParams(other))
            {
                if (other.m_sysParams != null) {
                    m_sysParams = other.m_sysParams;
                    return true;
                }
            }
            return false;
        }

        private boolean sameSysParams(final DevParams other) {
            // True when the other has no AudioDeviceInfo; otherwise both must have one with the
            // same type, id, and sink and source flags.
            return other.m_sysParams == null || (m_sysParams != null && (m_sysParams.getType() == other.m_sysParams.getType()) &&
                    (m_sysParams.getId() == other.m_sysParams.getId()) &&
                    (m_sysParams.isSink() == other.m_sysParams.isSink()) &&
                    (m_sysParams.isSource() == other.m_sysParams.isSource()));
        }

        public final AudioDeviceInfo getSysParams() {
            return m_sysParams;
        }

        public final boolean isOk() {return m_sysParams != null;}
    }
}
