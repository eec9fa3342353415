package unnamed;

import android.media.MediaCodecInfo;

/** Stand-in for a media library's codec list: the role. */
public interface ReadableSource {
    int getCodecCount();

    MediaCodecInfo getCodecInfo(int index);

    boolean requiresFeature(String feature, MediaCodecInfo.CodecCapabilities capabilities);

    boolean hasFeature(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    boolean isEnabled();
}
