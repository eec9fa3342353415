/*
 * Contract for a value type that can be created with defaults, read from a file input stream and
 * written to a file output stream.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract interface FileSerializer {
    Object createDefault();

    Object read(FileInputStream input);

    void write(Object value, FileOutputStream output) throws IOException;
}
