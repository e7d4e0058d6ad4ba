/*
 * Contract for querying the device's hardware video codecs: the codec list, device list
 * membership, encode and decode support, MIME types and per-codec instance limits.
 */
package com.vc.interfaces;

/** Hardware video codecs of the device. */
public interface ICodecHelper extends IManagers {
    void inquiryInstalledCodecList();

    boolean isInBlackList();

    boolean isInWhiteList();

    boolean isEncodingSupported();

    boolean isDecodingSupported();

    String getEncoderMime();

    String getDecoderMime();

    int getMaxDecoderInstances(String codec);

    int getMaxEncoderInstances(String codec);
}
