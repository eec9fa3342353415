/*
 * Describes a pluggable reader that probes a MediaInput, writes what it reads to a MediaOutput,
 * reports its tracks and can seek. Only probe and read declare IOException.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public interface StreamReader {
    boolean probe(MediaInput input) throws IOException;

    void release();

    List getTracks();

    void seek(long position, long timeUs);

    int read(MediaInput input, SeekTarget target) throws IOException;

    void init(MediaOutput output);
}
