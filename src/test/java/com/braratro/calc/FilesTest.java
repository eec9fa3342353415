/*
 * Drives the FileManager activity through Robolectric against real files under the app's external
 * files folder. Each test triggers actions by menu item ids and by FileListCallbacks taps, then
 * checks both the disk and the manager's currentFolder listing. The select helper marks entries
 * first, because actions such as rename, delete, cut, zip, unzip and share work on the selection.
 * The main looper is idled after steps that post dialogs or fragments, so those can be found by
 * tag.
 */
package com.braratro.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.FileItem;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {

    private static FileManager open() {
        // setup() runs the activity through create, start and resume, so its listing is filled
        // before the test reads it.
        return Robolectric.buildActivity(FileManager.class).setup().get();
    }

    private static File root() {
        return MyApp.instance.getExternalFilesDir(null);
    }

    private static void write(File file, String text) throws IOException {
        // Creates missing parents such as "box" or "docs/sub", so one call lays out a nested tree.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Names are CharSequences, hence contentEquals. An unlisted name fails the test by name rather
     * than returning an unusable index.
     */
    private static int position(FileManager manager, String name) {
        for (int i = 0; i < manager.currentFolder.size(); i++) {
            if (name.contentEquals(manager.currentFolder.get(i).name)) return i;
        }
        throw new AssertionError(name + " not listed");
    }

    /** Selects the listed entry with the given name, as a tap in selection mode does. */
    private static void select(FileManager manager, String name) {
        new FileListCallbacks(manager).onItemToggled(position(manager, name));
    }

    private static boolean listed(FileManager manager, String name) {
        for (FileItem item : manager.currentFolder) if (name.contentEquals(item.name)) return true;
        return false;
    }

    /** Opens the name dialog with the menu item, enters the name and confirms. */
    private static void nameDialog(FileManager manager, int item, boolean file, String name) {
        // The creation dialog is tagged "0". btnFile is pressed only when a file is wanted; the
        // rename path passes false and takes the dialog as it opens.
        shadowOf(manager).clickMenuItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        final Dialog dialog = ((DialogFragment) manager.getSupportFragmentManager().findFragmentByTag("0")).getDialog();
        if (file) dialog.findViewById(R.id.btnFile).performClick();
        ((EditText) dialog.findViewById(R.id.ed1)).setText(name);
        dialog.findViewById(R.id.btn1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheBuiltInFolders() {
        // From the settings screen, as the user reaches it.
        final AppSettings settings = Robolectric.buildActivity(AppSettings.class).setup().get();
        unnamed.DisplayHelper.lastClickTime = 0;
        settings.findPreferenceInScreen("0", "file_manager").performClick();
        // The preference click only starts an intent, so FileManager is built from that same
        // intent to follow the user's path.
        final Intent started = shadowOf(settings).getNextStartedActivity();
        final FileManager manager = Robolectric.buildActivity(FileManager.class, started).setup().get();
        // Twelve built-in folders are listed, and each exists on disk. Row 10 is shown with the
        // translated history title, not its folder name.
        assertEquals(12, manager.adapter.getItemCount());
        for (String name : new String[]{"archive", "performer", "functions", "constants", "variables", "notebook",
                "converter", "memory", "themes", "colors", "history", "summary"}) {
            assertTrue(name, new File(root(), name).isDirectory());
        }
        assertEquals(getString(R.string.history), manager.currentFolder.get(10).name.toString());
    }

    @Test
    public void createsRenamesAndDeletesAFile() {
        final FileManager manager = open();
        nameDialog(manager, -2, true, "notes.txt");
        assertTrue(new File(root(), "notes.txt").isFile());
        assertTrue(listed(manager, "notes.txt"));
        // A taken name is numbered in the field first; a second OK creates it.
        nameDialog(manager, -2, true, "notes.txt");
        final Dialog again = ((DialogFragment) manager.getSupportFragmentManager().findFragmentByTag("0")).getDialog();
        assertEquals("notes(1).txt", ((EditText) again.findViewById(R.id.ed1)).getText().toString());
        again.findViewById(R.id.btn1).performClick();
        assertTrue(new File(root(), "notes(1).txt").isFile());

        select(manager, "notes.txt");
        nameDialog(manager, -3, false, "plan.txt");
        assertTrue(new File(root(), "plan.txt").isFile());
        assertFalse(new File(root(), "notes.txt").exists());
        assertTrue(listed(manager, "plan.txt"));

        select(manager, "plan.txt");
        shadowOf(manager).clickMenuItem(R.id.delete);
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting asks first through the dialog tagged "vouch"; the file stays until its positive
        // button is pressed.
        final Dialog confirm = ((DialogFragment) manager.getSupportFragmentManager().findFragmentByTag("vouch")).getDialog();
        ((androidx.appcompat.app.AlertDialog) confirm).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(root(), "plan.txt").exists());
        assertFalse(listed(manager, "plan.txt"));
    }

    @Test
    public void cutFilePastesIntoAnotherFolderAndIsViewed() throws IOException {
        write(new File(root(), "a.txt"), "moved");
        write(new File(root(), "box/b.txt"), "stays");
        final FileManager manager = open();
        select(manager, "a.txt");
        // Cut with −6, open "box" by a tap, then paste with −7. The file is listed afterwards
        // because the open folder is now "box".
        shadowOf(manager).clickMenuItem(-6);
        new FileListCallbacks(manager).onItemTapped(null, position(manager, "box"), 0);
        shadowOf(manager).clickMenuItem(-7);
        assertEquals("moved", FileManager.readText(new File(root(), "box/a.txt").getPath()));
        assertFalse(new File(root(), "a.txt").exists());
        assertTrue(listed(manager, "a.txt"));
        // A tap on the moved file shows its text.
        new FileListCallbacks(manager).onItemTapped(null, position(manager, "a.txt"), 0);
        shadowOf(Looper.getMainLooper()).idle();
        final Fragment view = manager.getSupportFragmentManager().findFragmentByTag("a.txt");
        assertEquals("moved", ((TextView) view.requireView().findViewById(R.id.info)).getText().toString());
        manager.getSupportFragmentManager().popBackStackImmediate();
        // Back in the root folder, the moved file is no longer listed.
        manager.popFolder();
        assertFalse(listed(manager, "a.txt"));
    }

    @Test
    public void zipAndUnzipRoundTrip() throws IOException {
        write(new File(root(), "docs/a.txt"), "first");
        write(new File(root(), "docs/sub/b.txt"), "second");
        final FileManager manager = open();
        select(manager, "docs");
        // −9 packs the selected folder into "docs.zip" beside it. −10 unpacks into a folder named
        // after the archive, holding the "docs" folder itself.
        shadowOf(manager).clickMenuItem(-9);
        assertTrue(new File(root(), "docs.zip").isFile());
        assertTrue(listed(manager, "docs.zip"));

        select(manager, "docs.zip");
        shadowOf(manager).clickMenuItem(-10);
        // "docs" is taken, so the archive unpacks into "docs(1)".
        assertEquals("first", FileManager.readText(new File(root(), "docs(1)/docs/a.txt").getPath()));
        assertEquals("second", FileManager.readText(new File(root(), "docs(1)/docs/sub/b.txt").getPath()));
        assertTrue(listed(manager, "docs(1)"));
    }

    @Test
    public void unzipMakesTheFoldersOfEntriesWithoutTheirOwnEntry() throws IOException {
        // The archive holds only the entry "d/a.txt", with no entry for "d", so unzipping must
        // create "flat/d" itself.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root(), "flat.zip")))) {
            zip.putNextEntry(new ZipEntry("d/a.txt"));
            zip.write("inner".getBytes(StandardCharsets.UTF_8));
        }
        final FileManager manager = open();
        select(manager, "flat.zip");
        shadowOf(manager).clickMenuItem(-10);
        assertEquals("inner", FileManager.readText(new File(root(), "flat/d/a.txt").getPath()));
    }

    @Test
    public void sharesSelectedFilesThroughTheFileProvider() throws IOException {
        write(new File(root(), "share.txt"), "shared");
        final FileManager manager = open();
        select(manager, "share.txt");
        // Sharing, even of one file, wraps an ACTION_SEND_MULTIPLE intent in a chooser, with
        // content URIs from the app's FileProvider authority.
        shadowOf(manager).clickMenuItem(-4);
        final Intent chooser = shadowOf(manager).getNextStartedActivity();
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        final Uri uri = (Uri) send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertEquals("com.braratro.calc.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().endsWith("/share.txt"));
    }

    @Test
    public void importsAPickedDocumentIntoTheOpenFolder() throws Exception {
        final File picked = new File(MyApp.instance.getCacheDir(), "picked.txt");
        write(picked, "imported text");
        final FileManager manager = open();
        // −5 asks the system document picker for a file, and receiveResult hands back the cache
        // file as if the user had picked it.
        shadowOf(manager).clickMenuItem(-5);
        final Intent request = shadowOf(manager).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.getAction());
        shadowOf(manager).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        final File target = new File(root(), "picked.txt");
        // The copy runs on a worker thread and reports through the main looper.
        for (int i = 0; i < 200 && manager.viewModel != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("imported text", FileManager.readText(target.getPath()));
        assertTrue(listed(manager, "picked.txt"));
    }

    private static String getString(int id) {
        // Resolved through the app instance, so the test compares against the same localized text
        // the list shows.
        return MyApp.instance.getString(id);
    }
}
