package com.normerio.radio.espana;

import android.media.MediaFormat;

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * Decoder stand-in for Robolectric, which has no codecs: an MP3 and an AAC decoder that turn each
 * input frame into silent 16-bit stereo PCM (1152 samples per MP3 frame, 1024 per AAC frame), so
 * media3 selects the audio track and playback reaches READY.
 */
public final class TestDecoders {

    private TestDecoders() {
    }

    public static void register() {
        // media3 caches decoder lists per JVM; a sandbox that registered none would keep that answer.
        MediaCodecUtil.clearDecoderInfoCache();
        // 1152 samples × 2 channels × 2 bytes = 4608 bytes of PCM per MP3 frame, and 1024 × 4 =
        // 4096 for AAC.
        add("fake.mp3", "audio/mpeg", 1152 * 4);
        add("fake.aac", "audio/mp4a-latm", 1024 * 4);
    }

    private static void add(String name, String mime, int pcmBytesPerFrame) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(name)
                .setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).build())
                .build());
        // Input and output buffers of 150,000 bytes leave room for one compressed frame in and one
        // PCM frame out.
        ShadowMediaCodec.addDecoder(name, new ShadowMediaCodec.CodecConfig(150_000, 150_000,
                (in, out) -> {
                    // Marks the whole input as consumed, so each input buffer yields exactly one
                    // output frame.
                    in.position(in.limit());
                    out.put(new byte[pcmBytesPerFrame]);
                }));
    }
}
