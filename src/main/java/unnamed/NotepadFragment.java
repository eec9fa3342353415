/*
 * Edits one note inside an Archive activity. The view is set up from the fragment arguments (note
 * id, title, content and packed settings), and onSaveInstanceState writes the current settings and
 * saved text back into those arguments. saveNote writes the text to the database and can keep one
 * backup row per note. showSnackbar builds a reusable snackbar once and does nothing between
 * onPause and onResume. The static showNoteList collects note titles and opens a checklist dialog.
 */
package unnamed;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import androidx.fragment.app.Fragment;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.braratro.calc.Archive;
import com.braratro.calc.History;
import com.braratro.calc.MyApp;
import com.braratro.calc.NoteField;
import com.braratro.calc.R;

import java.util.Arrays;

public class NotepadFragment extends Fragment {

	/**
	 * savedContent is the text last loaded or saved. hasChanges compares the editor against it,
	 * and saveNote replaces it.
	 */
	public String title, savedContent;
	public Toolbar toolbar;
	public NoteField noteField;
	public CustomSnackbar snackbar;
	public MenuItem menuItem;
	public Archive archive;
	public NoteSettings settings;
	public int noteId;

	/**
	 * paused blocks showSnackbar. modified is saved under key 9, and a restored true value reopens
	 * the search panel.
	 */
	public boolean paused, modified;
	/**
	 * Read once, when the class loads, from the notepad_settings preference, with a packed
	 * fallback value.
	 */
	public static final NoteSettings defaultSettings = NoteSettings.create(null, MyApp.preferences.getLong("notepad_settings", 111040000000L));

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// The host must be an Archive, or this cast throws. Its key actions are then routed to
		// this fragment.
		archive = (Archive) context;
		archive.actionHandler = new NotepadKeyActions(this, archive);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		return inflater.inflate(R.layout.notepad, container, false);
	}

	@Override
	public final void onPause() {
		// Any snackbar on screen is dismissed, and showSnackbar does nothing until onResume.
		if (snackbar != null) snackbar.dismiss();
		paused = true;
		super.onPause();
	}

	@Override
	public final void onResume() {
		paused = false;
		super.onResume();
	}

	@Override
	public final void onSaveInstanceState(Bundle b) {
		// onViewCreated reads these arguments back. Settings are repacked from the field only
		// while it has requested focus; otherwise the stored packed value is kept.
		requireArguments().putLong("settings", noteField.focusRequested ? settings.pack(noteField) : settings.packed);
		requireArguments().putString("content", savedContent);
		// Edit offsets are saved only when there are unsaved changes, with key 6 as the flag for
		// them.
		if (hasChanges()) {
			b.putBoolean("6", true);
			b.putInt("7", noteField.editStart);
			b.putInt("8", noteField.editDelta);
		}
		b.putBoolean("9", modified);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedState) {
		view.setBackgroundColor(ColorSchemeDialog.colorState.background);
		toolbar = (Toolbar) requireActivity().findViewById(R.id.toolbar);
		noteField = (NoteField) view.findViewById(R.id.input);
		noteField.setTextColor(ColorSchemeDialog.colorState.textColor);

		noteId = requireArguments().getInt("0");
		requireArguments().getInt("1");
		title = requireArguments().getString("2");
		savedContent = requireArguments().getString("content");
		settings = NoteSettings.create(this, requireArguments().getLong("settings"));

		noteField.setUpAppearance(settings);

		// On first creation the saved text is loaded and the viewport task runs with no change
		// flag. On recreation the text is not set here; only the offsets, the search panel and the
		// change flag are restored.
		if (savedState == null) {
			if (savedContent != null) noteField.setText(savedContent);
			noteField.post(new ViewportTask(0, noteField, false));
		} else {

			boolean changed = savedState.getBoolean("6");
			if (changed) {
				noteField.editStart = savedState.getInt("7");
				noteField.editDelta = savedState.getInt("8");
			}

			if (savedState.getBoolean("9")) 
				new NoteSearchPanel(this);
			noteField.post(new ViewportTask(0, noteField, changed));
		}

		// The assignment records whether character-count mode is on. If it is, the toolbar shows
		// the count (42 characters shows 42); otherwise it shows the note title.
		if (noteField.showCharCount = settings.charCountMode == 1) {
			int charCount = noteField.getCharCount();
			StringBuilder builder = DisplayHelper.clearBuilder();
			builder.setLength(0);
			toolbar.setTitle(builder.append(charCount));
		} else {
			toolbar.setTitle(title);
		}

		if (settings.scrollMode == 1) setScrollable(true);
	}

	/**
	 * False until the field has handled a text change. After that, true if the tracked edit length
	 * differs from the current length or the text differs from savedContent.
	 */
	public final boolean hasChanges() {
		return noteField.textChangeHandled && (
			(noteField.editDelta != noteField.length()) ||
			!savedContent.contentEquals(noteField.getText())
		);
	}

	/**
	 * With saving true, the current text becomes savedContent, is written and confirmed, and the
	 * previous text is backed up unless backup mode is 0 or that text was empty. With saving
	 * false, only the current text is backed up.
	 */
	public final void saveNote(boolean saving) {

		String oldNote;
		if (saving) {
			oldNote = savedContent;
			String newNote = savedContent = noteField.getText().toString();
			DatabaseHolder.update(0, noteId, newNote);
			Notifier.msg(null, R.string.saved);
			if ((settings.backupMode == 0) || oldNote.isEmpty()) return;
		} else {
			oldNote = noteField.getText().toString();
		}

		// Replace an existing backup record of this note, if there is one
		SQLiteDatabase db = DatabaseHolder.db;
		String backup = "backup";
		// Finds at most one backup row for this note; for note 5 the filter is by_id=5 AND
		// note='backup'.
		Cursor c = db.query("assistant", new String[]{"_id"},
			Texts.builderOf("by_id=").append(noteId).append(" AND ").append("note").append('=').append('\'')
				.append("backup").append('\'').toString(),
			null, null, null, null, "1");
		// If a backup exists, it is deleted, the history reload flag is set and the new row is
		// marked backup. If none is found, the new row's fourth value is null.
		if (c.moveToFirst()) {
			History.reloadFlag = 1;
			DatabaseHolder.delete(c.getLong(0));
		} else {
			backup = null;
		}
		c.close();
		DatabaseHolder.insert(new String[]{"assistant", oldNote, Integer.toString(noteId), backup});
		Notifier.msg(null, R.string.recorded);
	}

	public final void showSnackbar() {
		if (paused) return;
		// Built once; later calls only recompute the duration and show the snackbar again.
		if (snackbar == null) {
			View view = requireView();
			int[] attrs = CustomSnackbar.SNACKBAR_STYLE_ATTRS;
			CharSequence text = view.getResources().getText(R.string.call_keyboard);

			ViewGroup parent = null;
			// Walks up from the fragment view. A CoordinatorLayout is taken at once and the
			// content FrameLayout ends the search. Any other FrameLayout overwrites the fallback,
			// so the highest one passed wins.
			for (;;) {

				if ((view instanceof CoordinatorLayout)) {
					// We've found a CoordinatorLayout, use it
					parent = (ViewGroup) view;
					break;
				} else if ((view instanceof FrameLayout)) {
					if (view.getId() == android.R.id.content) {
						// If we've hit the decor content view, then we didn't find a CoL in the
						// hierarchy, so use it.
						parent = (ViewGroup) view;
						break;
					} else {
						// It's not the content view but we'll use it as our fallback
						parent = (ViewGroup) view;
					}
				}

				// Else, we will loop and crawl up the view hierarchy and try to find a parent
				final ViewParent parent2 = view.getParent();
				view = (parent2 instanceof View) ? (View) parent2 : null;

				// Reached the top without a CoordinatorLayout; the fallback, if any, is used
				if (view == null) {
					break;
				}
			}
			if ((parent != null)) {
				Context context = parent.getContext();
				LayoutInflater inflater = LayoutInflater.from(context);
				// The material include layout is used only when both style attributes resolve to
				// resources.
				TypedArray styledAttributes = context.obtainStyledAttributes(attrs);
				int backgroundOverlayColorAlphaAttr = (styledAttributes).getResourceId(0, -1);
				int backgroundTintAttr = (styledAttributes).getResourceId(1, -1);
				(styledAttributes).recycle();
				final SnackbarContentLayout content =
					(SnackbarContentLayout)
						inflater.inflate(
							(backgroundOverlayColorAlphaAttr != -1 && backgroundTintAttr != -1)
								? R.layout.mtrl_layout_snackbar_include
								: R.layout.design_layout_snackbar_include,
							parent, false);
				CustomSnackbar s = new CustomSnackbar(context, parent, content, content);

				((SnackbarContentLayout) ((ViewGroup) s.getView()).getChildAt(0)).getMessageView().setText(text);

				// The action label is one digit character padded on both sides with em spaces.
				StringBuilder actionText = Texts.builderOf("\u2003\u2003 ");
				actionText.append(Texts.digitChars[4]);
				actionText.append("\u2003\u2003 ");

				ClickDispatcher2 listener = new ClickDispatcher2(21, this);
				Button actionTextView = ((SnackbarContentLayout) ((ViewGroup) s.getView()).getChildAt(0)).getActionView();

				if ((TextUtils.isEmpty(actionText))) {
					(actionTextView).setVisibility(View.GONE);
					(actionTextView).setOnClickListener((View.OnClickListener) null);
					s.hasAction = false;
				} else {
					s.hasAction = true;
					(actionTextView).setVisibility(View.VISIBLE);
					actionTextView.setText(actionText);

					(actionTextView).setOnClickListener(new ClickDispatcher(s, 13, listener));
				}

				int color = getResources().getColor(R.color.turquoise);
				(((SnackbarContentLayout) ((ViewGroup) s.getView()).getChildAt(0)).getActionView()).setTextColor(color);

				snackbar = s;

			} else {
				ErrorHandler.raise("No suitable parent found from the given view. Please provide a valid view.");
				return;
			}
		}

		// Queue the snackbar for display
		CustomSnackbar bar = snackbar;
		AccessibilityManager manager = bar.accessibilityManager;
		boolean hasAction = bar.hasAction;
		int duration;
		// On Android 10 and later the accessibility service chooses the timeout, counting controls
		// only when there is an action. On earlier versions, an action under touch exploration
		// stays indefinitely; otherwise the long duration is used.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			duration = manager.getRecommendedTimeoutMillis(0, (hasAction ? AccessibilityManager.FLAG_CONTENT_CONTROLS : 0) | AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT);
		} else if (hasAction && manager.isTouchExplorationEnabled()) {
			duration = BaseTransientBottomBar.LENGTH_INDEFINITE;
		} else {
			duration = BaseTransientBottomBar.LENGTH_LONG;
		}
		bar.setDuration(duration);
		bar.show();
	}

	/**
	 * Moves the field between its container and a horizontal scroller. Removing the field drops
	 * its focus, so focus is requested again afterwards.
	 */
	public final void setScrollable(boolean scroll) {
		final NoteField editText = this.noteField;
		final ViewGroup container = (ViewGroup) editText.getParent();
		if ((container != null)) {
			boolean hasFocus = editText.isFocused();
			container.removeView(editText);
			if (scroll) {
				HorizontalScrollView scrollHost = new HorizontalScrollView(requireContext());
				scrollHost.setFillViewport(true);
				scrollHost.setHorizontalScrollBarEnabled(true);

				editText.setLayoutParams((new LinearLayout.LayoutParams(-2, -1)));
				editText.setHorizontallyScrolling(true);
				scrollHost.addView(editText);
				container.addView(scrollHost);
			} else {
				// The field is unwrapped only when it sits in a scroller: the scroller leaves its
				// parent, and the field returns at full width and height.
				if ((container instanceof HorizontalScrollView)) {
					ViewGroup parent = (ViewGroup) container.getParent();
					parent.removeView(container);
					editText.setLayoutParams((new LinearLayout.LayoutParams(-1, -1)));
					editText.setHorizontallyScrolling(false);
					parent.addView(editText);
				}
			}

			if (hasFocus) {
				editText.requestFocus();
			}
		}

	}

	/**
	 * Gathers every _id and title row for each id from listIds(10), checks the boxes listed in
	 * note_list and opens the dialog. Shows no_data and returns false when no rows are found.
	 */
	public static boolean showNoteList(HostActivity activity) {

		long[] ids = DatabaseHolder.listIds(10);
		if (ids.length != 0) {
			int[] resIds = null;
			String[] titles = null;
			int p = -1;
			for (long id : ids) {
				Cursor c = DatabaseHolder.query(id, new String[]{"_id", "title"});
				if (c.moveToFirst()) {
					int length = c.getCount();
					if (resIds == null) {
						resIds = new int[length];
						titles = new String[length];
					} else {
						// p is the last filled index, so 3 rows followed by 2 rows give a length
						// of 2+3=5.
						length += p + 1;
						resIds = Arrays.copyOf(resIds, length);
						titles = Arrays.copyOf(titles, length);
					}
					do {
						resIds[++p] = c.getInt(0);
						titles[p] = c.getString(1);
					} while (c.moveToNext());
				}
				c.close();
			}

			if (resIds != null) {
				boolean[] checkBoxStates = new boolean[titles.length];
				String list = MyApp.startPrefs.getString("note_list", null);
				if (list != null) {
					String[] array = list.split("\n");
					// The preference holds newline-separated ids. The first non-numeric entry
					// stops parsing, and the boxes already checked stay checked.
					try {
						int length2 = array.length;
						int i = 0;
						String numberString;
						while (i < length2) {
							numberString = array[i];
							int id = Integer.parseInt(numberString);
							for (p = 0; p < titles.length; ++p) {
								if (!checkBoxStates[p] && (id == resIds[p]))
									checkBoxStates[p] = true;
							}
							++i;
						}
					} catch (NumberFormatException ignored) {}
				}

				NoteListDialog dialog = new NoteListDialog();
				Bundle args = new Bundle();
				args.putStringArray("0", titles);
				args.putIntArray("1", resIds);
				args.putBooleanArray("2", checkBoxStates);
				dialog.setArguments(args);
				dialog.show(activity.getSupportFragmentManager(), "note_list");
				return true;
			}
		}
		Notifier.msg(null, R.string.no_data);
		return false;
	}

}
