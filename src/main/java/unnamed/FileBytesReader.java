/*
 * Reads dataFile into memory on first use and hands out copies of its bytes; owner, primaryFile
 * and backupFile are only stored here. The file is read in growing chunks that are joined at the
 * end. A failed read yields null and is retried on the next call, because null also means not yet
 * read.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class FileBytesReader {
    public final FileOwner owner;
    public final File primaryFile;
    public final File backupFile;
    public final File dataFile;
    /**
     * Null means either never read or last read failed; both cause a new read.
     */
    public byte[] cachedBytes;

    public FileBytesReader(final FileOwner owner, final File primaryFile, final File dataFile, final File backupFile) {
        this.owner = owner;
        this.primaryFile = primaryFile;
        this.backupFile = backupFile;
        this.dataFile = dataFile;
    }

    /**
     * Gets a copy of the bytes.
     */
    public final byte[] readBytes() {
        if (this.cachedBytes == null) {
            final File dataFile = this.dataFile;
            byte[] bytes;
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(dataFile);
                ByteChunk empty = ByteChunks.EMPTY;
                final ArrayList<ByteChunk> list = new ArrayList<ByteChunk>();
                // Chunk sizes double from 256 to a cap of 8192: 256, 512, 1024, 2048, 4096, 8192,
                // 8192.
                for (int size = 256; true; size = Math.min(size + size, 8192)) {
                    final byte[] array = new byte[size];
                    int offset;
                    int read;
                    // read may return fewer bytes than asked, so this loops until the chunk is
                    // full or end of file.
                    for (offset = 0; offset < size; offset += read) {
                        read = fileInputStream.read(array, offset, size - offset);
                        if (read == -1) {
                            break;
                        }
                    }
                    ByteChunk chunk;
                    // A partly filled chunk is still kept, so the loop always ends on a chunk with
                    // no bytes. Example: a 300-byte file gives 256, then 44 in a 512 chunk, then
                    // an empty chunk, which joins them into 300 bytes.
                    if (offset == 0) {
                        chunk = null;
                    }
                    else {
                        chunk = ByteChunks.of(array, 0, offset);
                    }
                    if (chunk == null) {
                        bytes = ByteChunks.concat(list).toByteArray();
                        break;
                    }
                    list.add(chunk);
                }
            }
            catch (IOException ex) {
                bytes = null;
            }
            finally {
                StreamUtils.close(fileInputStream);
            }
            this.cachedBytes = bytes;
        }
        final byte[] cachedBytes = this.cachedBytes;
        if (cachedBytes == null) {
            return null;
        }
        // A copy is returned so callers cannot alter the cached bytes.
        return Arrays.copyOf(cachedBytes, cachedBytes.length);
    }
}
