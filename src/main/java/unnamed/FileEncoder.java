/*
 * Encodes a file entry by writing its name and contents into the given encoding sink under the
 * filename and contents keys; a single shared INSTANCE is exposed for this.
 */
package unnamed;

import java.io.IOException;

public final class FileEncoder implements rv0 {
  public static final FileEncoder INSTANCE = new FileEncoder();
  public static final e70 FILENAME_KEY = e70.a("filename");
  public static final e70 CONTENTS_KEY = e70.a("contents");

  @Override
  public final void a(
          Object value, Object context) throws IOException {
    FileEntry file = (FileEntry) value;
    EncodingSink objectEncoderContext =
            (EncodingSink) context;
    objectEncoderContext.add(FILENAME_KEY, ((FileData) file).name);
    objectEncoderContext.add(CONTENTS_KEY, ((FileData) file).contents);
  }
}
