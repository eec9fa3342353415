package unnamed;

import android.content.Context;

import com.braratro.calc.FileManager;

import java.io.File;

/**
 * Exports a text as the file "title.txt" in the app's folder of the given kind (archive, memory,
 * colors, themes, history, converter, summary...), the folders the file picker imports from.
 */
public final class BackupExporter {

    public static boolean export(Context context, CharSequence title, String text, String folder) {
        File dir = context.getExternalFilesDir(folder);
        return FileManager.writeText(FileManager.uniqueFile(dir, title + ".txt"), text);
    }
}
