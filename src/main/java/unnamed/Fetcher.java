/*
 * Contract for producing a media codec adapter from its configuration, possibly failing with
 * IOException.
 */
package unnamed;

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

import java.io.IOException;

public interface Fetcher {
    MediaCodecAdapter fetch(MediaCodecAdapter.Configuration request) throws IOException;
}
