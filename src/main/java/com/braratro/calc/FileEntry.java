/*
 * Mutable holder for a file together with an index, a count and a selection flag.
 */
package com.braratro.calc;

import java.io.File;

public final class FileEntry{
    public int index;
    public File file;
    public int count;
    public boolean selected;
}
