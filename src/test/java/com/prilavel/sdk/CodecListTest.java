/*
 * Registers one AVC video decoder with Robolectric's shadow codec list, starts the SDK without
 * logging in, then reads the engine's codec manager. The codec is added before start so that the
 * list already holds it when start runs. The single test passes only if the AVC decoder instance
 * count is positive, decoding is reported as supported, and AVC is the chosen decoder MIME type.
 */
package com.prilavel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.vc.interfaces.ICodecHelper;
import com.vc.model.VCEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

/** The SDK's start lists the device's video codecs: a device with an H.264 decoder decodes with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CodecListTest {

    @Test
    public void listedDecoderIsUsed() throws Exception {
        // The decoder is marked as not an encoder on both the info and its capabilities. It offers
        // a 1920x1080 AVC format and a planar YUV 4:2:0 color format.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("c2.device.avc.decoder")
                .setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                        .setIsEncoder(false)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar})
                        .build())
                .build());

        // A null login stops after connecting, because reading codec state needs no session.
        PrilaVelSDKTest.start(null);

        final ICodecHelper codecs = VCEngine.getManagers().getAppLogic().getCodecManager();
        assertTrue("decoder listed", codecs.getMaxDecoderInstances(MediaFormat.MIMETYPE_VIDEO_AVC) > 0);
        assertTrue("decoding supported", codecs.isDecodingSupported());
        assertEquals(MediaFormat.MIMETYPE_VIDEO_AVC, codecs.getDecoderMime());
    }
}
