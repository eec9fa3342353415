package com.braratro.calc;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import androidx.fragment.app.Fragment;
import unnamed.DisplayHelper;
import unnamed.ClickDispatcher2;
import unnamed.ColorSchemeDialog;
import unnamed.ColorState;
import unnamed.DeferredAction;
import unnamed.DialogFragmentBase;
import unnamed.DragSelectTouchListener;
import unnamed.ErrorHandler2;
import unnamed.FileFolder;
import unnamed.FileItem;
import unnamed.ItemDivider;
import unnamed.FileListAdapter;
import unnamed.FileOrderComparator;
import unnamed.FileViewHolder;
import unnamed.HostActivity;
import unnamed.ImportTask;
import unnamed.Logger;
import unnamed.Messages;
import unnamed.NameInputFilter;
import unnamed.NotepadFragment;
import unnamed.ProgressObserver;
import unnamed.RecyclerHolderBase;
import unnamed.StringUtil;
import unnamed.NoteSettings;
import unnamed.VouchDialog;
import unnamed.CalcUtils;

/** A class representing a built-in file manager. */
public class FileManager extends HostActivity {

	/** Set when the activity was recreated without a usable state; saving the state is skipped then. */
	public static boolean stateLost;

	/** The stack of opened {@link FileFolder}s, keyed by their depth as a string. */
	public final HashMap folderStack;

	/** The toolbar of this {@link FileManager}. */
	public Toolbar toolbar;

	/** The {@link HorizontalScrollView} for the path and text scrolling. */
	public HorizontalScrollView scrollView;

	/** The {@link TextView} displaying the working path and the text in the info fragment. */
	public TextView pathView;

	/** The {@link RecyclerView} for the directory contents. */
	public RecyclerView recyclerView;

	/** The RecyclerView adapter. */
	public FileListAdapter adapter;

	/** The list of the contents of the opened directory. */
	public FileFolder currentFolder;

	/** A clipboard list to keep files for cutting. */
	public FileFolder clipboard;

	/** A field set if clipboard data is present. */
	public boolean clipboardActive;

	/** A flag indicating if this is the file selection mode. */
	public boolean selectionMode;

	/** A {@link TaskViewModel} instance used when importing files. */
	public TaskViewModel viewModel;

	/** The menu item id of the pending clipboard action. */
	public int pendingAction;

	/** A file name handler class. */
	public static class FileNameHandler extends DialogFragmentBase {

		/** An instance of the custom type selector when creating a new file. */
		public FileTypeSelector typeSelector;

		/** The current working path. */
		public String name;

		/** The old directory item name to be renamed. */
		public CharSequence info;

		/** A field set to {@code true} if a new file or folder will be created. */
		public boolean create;

		/**
		 * This no-argument constructor with no parameters for subsequent instantiating.
		 * Called by the framework after rotating the screen.
		 */
		public FileNameHandler() {}

		/** This constructor with two parameters for initial instantiating. */
		public FileNameHandler(String name, CharSequence info) {
			this.name = name;
			this.info = info;
			create = info == null;
		}

		/**
		 * Checks whether a file with the entered name can be created in the given path.
		 * If such a file exists, a free numbered name is put into the field and its number is selected.
		 *
		 * @param name       The current working path.
		 * @param input      The custom {@link EditText} widget.
		 * @return <code>true</code> if a file with such a name does not exist.
		 */
		public static boolean prepareNameField(String name, EditText input) {
			// An empty name is rejected without changes. If "notes.txt" exists, the field becomes
			// "notes(1).txt", then "notes(2).txt" and so on, with the number selected for editing.
			String value = input.getText().toString();
			if (value.isEmpty()) return false;
			File file = new File(name, value);
			if (file.exists()) {
				int index = value.lastIndexOf('.');
				String end = "";
				// A dot at index 0 is not taken as an extension: ".cfg" becomes ".cfg(1)".
				if (index > 0) {
					end = value.substring(index);
					value = value.substring(0, index);
				}
				int copy = 1;
				while (file.exists()) {
					file = new File(name, value + "(" + copy + ")" + end);
					copy++;
				}
				input.setText(file.getName());
				int end2 = input.getText().length();
				int start = input.getText().toString().lastIndexOf("(") + 1;
				int end3 = input.getText().toString().lastIndexOf(")");
				input.requestFocus();
				if (start > 0 && end3 > start) {
					input.setSelection(start, end3);
				} else {
					input.setSelection(0, end2);
				}
				return false;
			}
			return true;
		}

		/**
		 * A custom file type selector widget class with two switchable buttons, a folder and a file one.
		 *
		 * @see #setSelectedType(int)
		 */
		public static class FileTypeSelector extends ConstraintLayout {

			/** The type index of a folder. */
			public static final int FOLDER_TYPE;

			/** The selected type, 0 for a folder and 1 for a file. */
			public int selectedType;

			/** An image button on the left-hand of this button gadget. */
			public ImageButton folderButton;

			/** An image button on the right-hand of this button gadget. */
			public ImageButton fileButton;

			/** A view placed under the buttons marking the selected one. */
			public View indicator;

			static {
				FOLDER_TYPE = 0;
			}

			public FileTypeSelector(Context context, AttributeSet attributes) {
				super(context, attributes);
			}

			/**
			 * A method used to move {@link #indicator} under the button of the specified
			 * <code>index</code> and to highlight that button.
			 */
			public final void setSelectedType(int index) {
				// Selecting the current type again starts no animation.
				if (selectedType == index) return;
				selectedType = index;
				float pos = index == FOLDER_TYPE ? 0.0f : indicator.getWidth();
				indicator.animate()
						.translationX(pos).setDuration(250L)
						.setInterpolator(new AccelerateDecelerateInterpolator())
						.start();
				if (index == FOLDER_TYPE) {
					folderButton.setAlpha(1.0f);
					fileButton.setAlpha(0.5f);
				} else {
					fileButton.setAlpha(1.0f);
					folderButton.setAlpha(0.5f);
				}
			}

			@Override
			public final void onSizeChanged(int w, int h, int ow, int oh) {
				if (selectedType == 1) {
					// The indicator is moved by its own width, half of the selector, so after a
					// resize it is set again to the right half when the file type is selected.
					indicator.setTranslationX(w / 2);
				}
			}
		}

		@Override
		public final void onSaveInstanceState(Bundle bundle) {
			// Key "2" marks creation. A renamed item saves its old name under "1" instead of the
			// type under "3".
			bundle.putString("0", name);
			if (create) {
				bundle.putBoolean("2", true);
				bundle.putInt("3", typeSelector.selectedType);
			} else {
				bundle.putCharSequence("1", info);
			}
			super.onSaveInstanceState(bundle);
		}

		@Override
		public final Dialog onCreateDialog(Bundle savedInstanceState) {
			if (savedInstanceState != null) {
				name = savedInstanceState.getString("0");
				if (savedInstanceState.getBoolean("2")) {
					create = true;
				} else {
					info = savedInstanceState.getCharSequence("1");
				}
			}
			Dialog dialog = new Dialog(requireContext(), ColorSchemeDialog.alertDialogStyle);
			dialog.setContentView(R.layout.file_name_handler);
			Window window = dialog.getWindow();
			MyApp.setSoftInputMode2(window, true);
			DialogRootLayout.applyDialogAnimation(window);
			dialog.setCanceledOnTouchOutside(false);
			if (create) {
				ViewGroup root = dialog.findViewById(R.id.root);
				FileTypeSelector selector = (FileTypeSelector) LayoutInflater.from(root.getContext())
						.inflate(R.layout.file_type_selector, root, false);
				root.addView(selector, 1);
				// The type is restored from the state, and the alphas are set directly, so no
				// animation runs on recreation.
				int selectedType = savedInstanceState == null ? 0 : savedInstanceState.getInt("3");
				selector.selectedType = selectedType;
				selector.folderButton = selector.findViewById(R.id.btnFolder);
				selector.fileButton = selector.findViewById(R.id.btnFile);
				selector.folderButton.setOnClickListener(new FileTypeClickListener(selector, 0));
				selector.fileButton.setOnClickListener(new FileTypeClickListener(selector, 1));
				selector.indicator = selector.findViewById(R.id.selectionIndicator);
				TypedValue value = new TypedValue();
				selector.getContext().getTheme().resolveAttribute(android.R.attr.colorAccent, value, true);
				if (selectedType == FileTypeSelector.FOLDER_TYPE) {
					selector.folderButton.setAlpha(1.0f);
					selector.fileButton.setAlpha(0.5f);
				} else {
					selector.fileButton.setAlpha(1.0f);
					selector.folderButton.setAlpha(0.5f);
				}
				typeSelector = selector;
			}
			EditText input = dialog.findViewById(R.id.ed1);
			input.setFilters(new InputFilter[]{new NameInputFilter(), new InputFilter.LengthFilter(150)});
			input.requestFocus();
			// The old name is set only on first creation; after a recreation the field restores
			// its own text.
			if (savedInstanceState == null && !create) {
				input.setText(info);
			}
			((Button) dialog.findViewById(R.id.btn1)).setOnClickListener(new FileNameConfirmListener(this, input));
			dialog.findViewById(R.id.btn2).setOnClickListener(new CancelClickListener(this));
			return dialog;
		}

		/** Puts the created or renamed file into the list of the host {@link FileManager}. */
		public final void applyResult(File file) {
			FileManager activity = (FileManager) requireActivity();
			FileItem item = FileManager.toEntry(file);
			if (create) {
				activity.currentFolder.add(item);
				// A created file is always appended at the end, not placed in sorted order.
				activity.adapter.notifyInserted(activity.currentFolder.size());
				return;
			}
			activity.setSelectionMode(false);
			// setSelectionMode only changes the mode and the delete action; the selected flags
			// stay set, so the renamed entry can still be found here.
			int index = activity.firstSelectedIndex();
			activity.currentFolder.set(index, item);
			activity.adapter.notifyChanged(index);
		}
	}

	/** A fragment which shows the text of a file in a scrolling view. */
	public static class TextInfoFragment extends Fragment {

		/** The current host activity instance. */
		public FileManager host;

		/**
		 * The absolute pathname of the file the contents of which are
		 * saved to the {@link #content} string field.
		 */
		public String path;

		/** The string content of the file retrieved. */
		public String content;

		/** The widget's title. */
		public CharSequence title;

		/** This no-argument constructor with no parameters. */
		public TextInfoFragment() {}

		/** A constructor whose argument is not used. */
		public TextInfoFragment(int mode) {}

		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			host = (FileManager) requireActivity();
			return inflater.inflate(R.layout.scrollable_text_info, container, false);
		}

		@Override
		public final void onSaveInstanceState(Bundle bundle) {
			bundle.putString("1", path);
			bundle.putCharSequence("2", title);
		}

		@Override
		public final void onViewCreated(View view, Bundle savedInstanceState) {
			if (savedInstanceState != null) {
				path = savedInstanceState.getString("1");
				title = savedInstanceState.getCharSequence("2");
			}
			host.showPath(title);
			content = FileManager.readText(path);
			ColorState colorState = ColorSchemeDialog.colorState;
			view.setBackgroundColor(colorState.backgroundColor);
			TextView info = view.findViewById(R.id.info);
			NoteSettings settings = NotepadFragment.defaultSettings;
			settings.baseSize = info.getTextSize();
			info.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaledSize());
			info.setTextColor(colorState.textColor);
			info.setTypeface(null, settings.typefaceStyle);
			info.setText(content);
			// Register the menu callback bound to the view's lifecycle, replacing an earlier registration
			ActionModeCallback callback = new ActionModeCallback(this, info);
			requireActivity().addMenuProvider(callback, getViewLifecycleOwner());
		}
	}

	/** This no-argument constructor with no parameters for subsequent instantiating. */
	public FileManager() {
		folderStack = new HashMap<>(2);
	}

	@Override
	public final void attachBaseContext(Context base) {
		MyApp.refreshLocale(base);
		super.attachBaseContext(base);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				if (data != null) {
					Uri uri = data.getData();
					if (uri == null) return;
					FileItem item = getSelectedEntry();
					if (item == null) return;
					String text = FileManager.readText(item.path);
					try (ParcelFileDescriptor parcel = getContentResolver().openFileDescriptor(uri, "w");
							FileOutputStream outputStream = new FileOutputStream(parcel.getFileDescriptor())) {
						// Writes the selected text file into the document picked with request code
						// 2's counterpart, request 1. A text that failed to read is null and ends
						// in the error message through the caught NullPointerException.
						outputStream.write(text.getBytes());
						Messages.show(null, R.string.saved);
					} catch (IOException | NullPointerException e) {
						Messages.show(null, R.string.error);
					}
					clearSelection();
				}
			} else if (requestCode == 2) {
				if (data != null) {
					Uri uri = data.getData();
					if (uri == null) return;
					importFromUri(uri);
				}
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a recreation the activity sets no content, and onSaveInstanceState then saves
		// nothing. The next onCreate ignores its saved state once and starts at the root.
		if (MyApp.activityCallbacks.recreating) {
			stateLost = true;
			return;
		}
		setContentView(R.layout.file_manager);
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		int argb = ColorSchemeDialog.colorState.toolbarColor;
		toolbar.setBackgroundColor(argb);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setNavigationOnClickListener(new ClickDispatcher2(17, this));
		scrollView = findViewById(R.id.scrollView);
		pathView = findViewById(R.id.text_scrolling);
		recyclerView = findViewById(android.R.id.list);
		HashMap stack = folderStack;
		if (savedInstanceState == null || stateLost) {
			stateLost = false;
			File file = MyApp.instance.getExternalFilesDir(null);
			FileFolder folder = new FileFolder(file.getPath());
			populateFolder(file, folder);
			currentFolder = folder;
			stack.put("0", currentFolder);
			if (currentFolder.isEmpty()) Messages.show(null, R.string.error);
		} else {
			// Stack keys are the depths "0", "1", ... without gaps. The restore stops at the first
			// missing key, and the deepest folder becomes the current one.
			int i = 0;
			while (true) {
				String key = CalcUtils.intToString(i);
				if (!savedInstanceState.containsKey(key)) break;
				FileFolder textFile = savedInstanceState.getParcelable(key);
				stack.put(key, textFile);
				currentFolder = textFile;
				i++;
			}
			// These keys must match the ones written in onSaveInstanceState.
			selectionMode = savedInstanceState.getBoolean("\u2212");
			if (savedInstanceState.getBoolean("+")) {
				clipboardActive = true;
				pendingAction = savedInstanceState.getInt("M");
				if (pendingAction == -6) {
					clipboard = savedInstanceState.getParcelable("copy");
				}
			}
			// A null URI starts no new import; it only reattaches the progress bar to the import
			// kept by the view model.
			if (savedInstanceState.getBoolean("view_model")) importFromUri(null);
		}
		adapter = new FileListAdapter(this, currentFolder);
		recyclerView.addItemDecoration(new ItemDivider(this));
		recyclerView.addOnItemTouchListener(new DragSelectTouchListener(recyclerView, new FileListCallbacks(this)));
		showPath(currentFolder.path);
		if (savedInstanceState == null) {
			recyclerView.post(new DeferredAction(this, 0));
		} else {
			recyclerView.setAdapter(adapter);
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.delete, menu);
		menu.add(R.id.first, -6, 0, android.R.string.cut);
		menu.add(2, -7, 0, android.R.string.paste);
		menu.add(2, -5, 0, R.string.import_);
		menu.add(2, -4, 0, R.string.export);
		menu.add(2, -2, 0, R.string.create);
		menu.add(2, -3, 0, R.string.rename);
		menu.add(2, -9, 0, R.string.compress);
		menu.add(2, -10, 0, R.string.extract);
		menu.add(3, -11, 0, android.R.string.copy);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back first leaves selection mode, then restores the path shown while a fragment is open,
		// and only then closes the opened folder. The root at depth 0 is never closed this way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (selectionMode) {
				clearSelection();
				return true;
			} else {
				List fragments = getSupportFragmentManager().getFragments();
				if ((fragments == null ? 0 : fragments.size()) == 0) {
					if (folderStack.size() > 1) {
						popFolder();
						return true;
					}
				} else {
					showPath(currentFolder.path);
				}
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		FileItem entry;
		if (id == R.id.delete) {
			new VouchDialog(1).show(getSupportFragmentManager(), "vouch");
		} else {
			File file;
			switch (id) {
				default:
					break;
				case -2:
					(new FileNameHandler(currentFolder.path, null)).show(getSupportFragmentManager(), "0");
					break;
				case -3:
					entry = currentFolder.get(firstSelectedIndex());
					(new FileNameHandler(entry.path, entry.name)).show(getSupportFragmentManager(), "0");
					break;
				case -7: {
					// Pasting into another folder moves the clipboard entries there,
					// pasting into the same folder selects them again.
					final FileFolder copy = clipboard;
					final String path = copy.path;
					final String path2 = currentFolder.path;
					if (!path2.equals(path)) {
						File file3 = new File(currentFolder.path);
						final int size3 = copy.size();
						boolean safe = false;
						for (int inner = 0; inner < size3; inner = inner + 1) {
							FileItem entry2 = copy.get(inner);
							File source = new File(entry2.path);
							if (!source.exists()) continue;
							// A folder cannot be pasted into itself or into one of its subfolders
							if ((file3.getAbsolutePath() + File.separator)
									.startsWith(source.getAbsolutePath() + File.separator)) {
								safe = false;
								break;
							}
							safe = true;
						}
						if (!safe) {
							Messages.show(null, R.string.error);
							break;
						}
						for (int inner = 0; inner < copy.size(); inner = inner + 1) {
							FileItem entry2 = copy.get(inner);
							File file2 = new File(entry2.path);
							moveFile(file2, file3);
						}
						// The root is relisted with populateFolder because it holds the built-in
						// folders; other folders get the back entry from populateSubfolder.
						currentFolder.clear();
						FileFolder folder = currentFolder;
						HashMap stack = folderStack;
						// Identity, not path, decides which folder is the root. resetToRoot reuses
						// the same root object for this reason.
						Object object = stack.get("0");
						if (folder == object) {
							populateFolder(file3, currentFolder);
						} else {
							populateSubfolder(file3, currentFolder);
						}
						adapter.setItems(currentFolder);
						// The folder the items were cut from is relisted only if it is still open
						// in the stack.
						if (!currentFolder.path.equals(path)) {
							final FileFolder entry2 = findFolder(path);
							if (entry2 != null) {
								entry2.clear();
								File file2 = new File(path);
								if (entry2 == stack.get("0")) {
									populateFolder(file2, entry2);
								} else {
									populateSubfolder(file2, entry2);
								}
							}
						}
						clipboardActive = false;
					} else {
						// Pasting into the folder the items came from moves nothing; the matching
						// entries are selected again, and selection mode starts only if any were
						// found.
						int count = 0;
						for (int inner = 0; inner < copy.size(); inner = inner + 1) {
							FileItem entry2 = copy.get(inner);
							for (int inner2 = 0; inner2 < currentFolder.size(); inner2++) {
								FileItem entry3 = currentFolder.get(inner2);
								if (entry2.path.equals(entry3.path)) {
									entry3.selected = true;
									RecyclerHolderBase holder = (FileViewHolder) recyclerView.findViewHolderForAdapterPosition(inner2);
									if (holder != null) {
										holder.itemView.setBackgroundColor(ColorSchemeDialog.colorState.selectionColor);
									}
									count++;
								}
							}
						}
						boolean safe = count != 0;
						if (safe) setSelectionMode(true);
					}
					clipboardActive = false;
					clipboard = null;
					pendingAction = 0;
					break;
				}
				case -6: {
					pendingAction = -6;
					clipboardActive = true;
					FileFolder source = currentFolder;
					// The clipboard keeps the source folder's path and the same FileItem objects;
					// paste compares that path with the working folder.
					FileFolder copy = new FileFolder(source.path);
					for (Object object : source) {
						FileItem item2 = (FileItem) object;
						if (item2.selected) {
							copy.add(item2);
						}
					}
					clipboard = copy;
					clearSelection();
					Messages.showToast(R.string.copied);
					break;
				}
				case -10: {
					final File file2 = new File(getSelectedEntry().path);
					final String path3 = file2.getAbsolutePath();
					// "/x/data.zip" gives the folder name "data", or "data(1)" when
					// "data" is taken. Extraction is offered only for type 2 entries, which end in
					// ".zip", so a dot is always found.
					final int index = path3.lastIndexOf('.');
					final String name3 = path3.substring(0, index);
					final File folder = new File(name3);
					final String name2 = folder.getName();
					File dest = uniqueFile(file2.getParentFile(), name2);
					boolean created = dest.mkdirs();
					final File del = created ? dest : null;
					if (created) {
						try (ZipInputStream zin = new ZipInputStream(new FileInputStream(file2))) {
							ZipEntry entry2;
							final byte[] buffer = new byte[1024];
							final String destPath = del.getCanonicalPath() + File.separator;
							while ((entry2 = zin.getNextEntry()) != null) {
								File target = new File(del, entry2.getName());
								// Entries resolving outside the target folder are skipped
								if (!target.getCanonicalPath().startsWith(destPath)) {
									zin.closeEntry();
									continue;
								}
								if (entry2.isDirectory()) {
									target.mkdirs();
								} else {
									target.getParentFile().mkdirs();
									try (FileOutputStream fos = new FileOutputStream(target)) {
										int len;
										while ((len = zin.read(buffer)) > 0) {
											fos.write(buffer, 0, len);
										}
									}
								}
								zin.closeEntry();
							}
							Messages.show(null, R.string.abc_action_mode_done);
						} catch (IOException e) {
							Messages.show(null, R.string.failed);
						}
					}
					if (del != null) {
						addEntry(del);
					}
					clearSelection();
					break;
				}
				case -9: {
					Logger entryBuilder = new Logger(1);
					file = new File(currentFolder.path);
					final ArrayList<File> files = new ArrayList<>();
					for (Object object : currentFolder) {
						FileItem item2 = (FileItem) object;
						if (item2.selected) {
							File file2 = new File(item2.path);
							if (file2.exists()) files.add(file2);
						}
					}
					if (files.isEmpty()) break;
					final File[] resources = files.toArray(new File[0]);
					// The archive is first written to a temporary file in the same folder, so its
					// final naming is only a rename. A failed write deletes the partial temporary
					// file.
					final File backup3 = new File(file, "temp_backup.tmp");
					File dest2 = null;
					boolean written;
					try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(backup3))) {
						for (File resource : resources) {
							entryBuilder.writeEntry(resource, resource.getName(), out);
						}
						written = true;
					} catch (IOException e) {
						if (backup3.exists()) backup3.delete();
						written = false;
						Messages.show(null, R.string.failed);
					}
					if (written) {
						// One item is named after itself and several after the working folder:
						// "a.txt" gives "a.txt.zip", and two files in "notes" give "notes — 2.zip"
						// when the builder reports 2 files. Either name is numbered if taken.
						String name5 = resources.length == 1 ? resources[0].getName() : file.getName();
						dest2 = uniqueFile(file, entryBuilder.fileCount > 1
								? StringUtil.appendAll(new StringBuilder().append(name5).append(" \u2014 "),
										entryBuilder.fileCount, ".zip")
								: name5 + ".zip");
						boolean renamed = backup3.renameTo(dest2);
						if (!renamed) {
							backup3.delete();
							Messages.show(null, R.string.error);
							dest2 = null;
						}
					}
					if (dest2 != null) {
						addEntry(dest2);
						recyclerView.scrollToPosition(currentFolder.size());
						Messages.show(null, R.string.abc_action_mode_done);
					}
					clearSelection();
					break;
				}
				case -11:
					CalcUtils.setClipboardText(readText(getSelectedEntry().path));
					clearSelection();
					Messages.showToast(R.string.copied);
					break;
				case -5: {
					Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
					// Filter to only show files that can be "opened", such as a file (as opposed to a list of contacts or timezones)
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					// Limit the picker to text and ZIP files
					intent.setType("*/*");
					String[] mimeTypes = {"text/plain", "application/zip"};
					intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
					startActivityForResult(intent, 2);
					break;
				}
				case -4: {
					ArrayList list2 = currentFolder;
					ArrayList<Uri> uris = new ArrayList<>();
					for (Object object : list2) {
						FileItem entry2 = (FileItem) object;
						if (entry2.selected) {
							file = new File(entry2.path);
							if (file.exists()) {
								uris.add(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
							}
						}
					}
					if (uris.isEmpty()) break;
					Intent intent2 = new Intent(Intent.ACTION_SEND_MULTIPLE);
					intent2.setType("*/*");
					intent2.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
					intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					// The read grant on the intent covers the URIs listed in the ClipData, so
					// every stream is listed there, not only the first.
					if (uris.size() > 0) {
						ClipData clipData = ClipData.newRawUri("", uris.get(0));
						for (int i = 1; i < uris.size(); i++) {
							clipData.addItem(new ClipData.Item(uris.get(i)));
						}
						intent2.setClipData(clipData);
					}
					try {
						Intent chooser = Intent.createChooser(intent2, null);
						chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						startActivity(chooser);
					} catch (Exception e) {
						Messages.show(null, R.string.error);
					}
					break;
				}
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		int count = 0;
		boolean single = false;
		if (selectionMode) {
			for (Object object : currentFolder) {
				if (((FileItem) object).selected) count++;
			}
			single = count == 1;
		}
		menu.setGroupVisible(R.id.first, selectionMode);
		menu.findItem(-7).setVisible(!selectionMode && clipboardActive && pendingAction == -6);
		// In the root the first 12 entries are the built-in folders added by populateFolder, so
		// only later entries may be renamed there.
		menu.findItem(-3).setVisible(single && (folderStack.size() > 1 || firstSelectedIndex() >= 12));
		menu.findItem(-2).setVisible(!selectionMode);
		boolean canExtract = false;
		if (single) {
			FileItem file6 = currentFolder.get(firstSelectedIndex());
			canExtract = file6.type == 2;
		}
		menu.findItem(-10).setVisible(canExtract);
		menu.findItem(-9).setVisible(selectionMode && !canExtract);
		// Exporting is possible only if no folder is selected
		boolean open = false;
		if (selectionMode) {
			open = true;
			for (Object object : currentFolder) {
				FileItem item9 = (FileItem) object;
				if (item9.selected && item9.type == 0) {
					open = false;
					break;
				}
			}
		}
		menu.findItem(-4).setVisible(open);
		// Import is offered only while no import view model is attached.
		menu.findItem(-5).setVisible(!selectionMode && viewModel == null);
		open = single && currentFolder.get(firstSelectedIndex()).type == 1;
		menu.findItem(-11).setVisible(open);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		if (stateLost) return;
		int count = 0;
		// Saved under the same depth keys read back in onCreate. popFolder always removes the
		// highest key, so the keys stay contiguous.
		while (count < folderStack.size()) {
			String key = CalcUtils.intToString(count);
			outState.putParcelable(key, (Parcelable) folderStack.get(key));
			count++;
		}
		outState.putInt("", recyclerView.getScrollY());
		outState.putBoolean("\u2212", selectionMode);
		if (clipboardActive) {
			outState.putBoolean("+", true);
			outState.putInt("M", pendingAction);
			// Save the clipboard data of a pending cut
			if (pendingAction == -6) {
				outState.putParcelable("copy", clipboard);
			}
		}
		if (viewModel != null) outState.putBoolean("view_model", true);
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void setTheme(int resid) {
		// The given theme is always replaced by the scheme's theme.
		super.setTheme(ColorSchemeDialog.themeStyle);
	}

	/**
	 * Adds an entry for the given file to the end of the opened folder.
	 *
	 * @param file The file to be shown.
	 */
	public final void addEntry(File file) {
		FileItem item = toEntry(file);
		currentFolder.add(item);
		adapter.notifyInserted(currentFolder.size());
	}

	/** Closes the opened folder and shows the previous one from the stack. */
	public final void popFolder() {
		HashMap folders = folderStack;
		folders.remove(CalcUtils.intToString(folders.size() - 1));
		showPath((currentFolder = (FileFolder) folders.get(CalcUtils.intToString(folders.size() - 1))).path);
		adapter.setItems(currentFolder);
	}

	/** Unselects all entries of the opened folder and leaves the selection mode. */
	public final void clearSelection() {
		int index = 0;
		for (Object object : currentFolder) {
			FileItem item = (FileItem) object;
			if (item.selected) {
				item.selected = false;
				// Only entries whose flag changed are rebound.
				adapter.notifyPayloadChanged(index, Boolean.FALSE);
			}
			index++;
		}
		setSelectionMode(false);
	}

	/**
	 * A static use method to delete a file, or a directory with all of its contents.
	 *
	 * @return <code>true</code> if the file is deleted successfully.
	 */
	public static boolean deleteRecursively(File file) {
		// Stops at the first child that cannot be deleted, leaving the rest of the tree in place.
		if (file.isDirectory()) {
			String[] children = file.list();
			if (children != null) {
				for (String s : children) {
					boolean success = deleteRecursively(new File(file, s));
					if (!success) return false;
				}
			}
		}
		return file.delete();
	}

	/**
	 * A method used to find the first selected item of the opened folder.
	 *
	 * @return the position of the selected item, 0 if none are selected.
	 */
	public final int firstSelectedIndex() {
		int index = 0;
		for (Object object : currentFolder) {
			FileItem item = (FileItem) object;
			if (item.selected) {
				index = currentFolder.indexOf(item);
				break;
			}
		}
		return index;
	}

	/**
	 * Returns a file in the given directory with the given name, or with a name numbered
	 * before its extension if a file with that name already exists.
	 *
	 * @param parent The destination directory to put the file into.
	 * @param name   The wanted file name.
	 * @return a file which does not exist yet.
	 */
	public static File uniqueFile(File parent, String name) {
		// As in prepareNameField, "a.zip" becomes "a(1).zip", then "a(2).zip". A leading dot stays
		// part of the base name.
		int index = name.lastIndexOf('.');
		String extension = "";
		String base = name;
		if (index > 0) {
			extension = name.substring(index);
			base = name.substring(0, index);
		}
		File file = new File(parent, name);
		int count = 1;
		while (file.exists()) {
			file = new File(parent, base + "(" + count + ")" + extension);
			count++;
		}
		return file;
	}

	/**
	 * Moves a file or a directory into the given folder. Directories are merged into
	 * existing ones, files with taken names get a numbered name.
	 */
	public static void moveFile(File file, File folder) {
		File file2 = new File(folder, file.getName());
		if (file.isDirectory()) {
			// An existing directory of the same name is merged into entry by entry. If the name is
			// taken by a plain file, the source directory stays where it is.
			if (file2.exists()) {
				if (!file2.isDirectory()) return;
				File[] list = file.listFiles();
				if (list != null) {
					for (File inner : list) {
						moveFile(inner, file2);
					}
				}
				// Only an emptied directory can be deleted, so a folder with a child that failed
				// to move remains at the source.
				file.delete();
			} else {
				file.renameTo(file2);
			}
		} else {
			File out;
			if (!file2.exists()) {
				out = file2;
			} else {
				out = uniqueFile(folder, file.getName());
			}
			file.renameTo(out);
		}
	}

	/** Reads the file of the given {@code path} as UTF-8 text; returns <code>null</code> on failure. */
	public static String readText(String path) {
		String content = null;
		final int sdk = Build.VERSION.SDK_INT;
		try {
			// Both branches decode the whole file as UTF-8; the older one reads it in 8192-byte
			// chunks.
			if (sdk >= Build.VERSION_CODES.O) {
				byte[] data = Files.readAllBytes(Paths.get(path));
				content = new String(data, StandardCharsets.UTF_8);
			} else {
				try (FileInputStream fis = new FileInputStream(path)) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buffer = new byte[8192];
					int n;
					while ((n = fis.read(buffer, 0, buffer.length)) != -1)
						baos.write(buffer, 0, n);
					content = baos.toString(StandardCharsets.UTF_8.name());
				}
			}
		} catch (IOException e) {
			Messages.show(null, R.string.error);
		}
		return content;
	}

	/** Replaces the current content of the given file with the string provided. */
	public static boolean writeText(File file, String content) {
		// Opening the stream truncates the file before the new content is written.
		try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
			out.write(content);
			Messages.show(null, R.string.file_saved);
			return true;
		} catch (IOException e) {
			Messages.show(null, R.string.failed);
			return false;
		}
	}

	/** Creates a list entry describing the given file: 0 is a folder, 1 a text file, 2 a ZIP file, 3 any other file. */
	public static FileItem toEntry(File file) {
		FileItem entry = new FileItem();
		entry.path = file.getPath();
		entry.name = file.getName();
		entry.modified = file.lastModified();
		if (file.isFile()) {
			// The type depends only on the case-sensitive suffix: "a.TXT" is type 3.
			entry.type = entry.path.endsWith(".txt") ? 1 : entry.path.endsWith(".zip") ? 2 : 3;
			entry.size = file.length();
		} else {
			entry.type = 0;
		}
		return entry;
	}

	/**
	 * Returns the single selected entry of the working folder.
	 *
	 * @return The selected entry, or <code>null</code> if it is a folder.
	 */
	public final FileItem getSelectedEntry() {
		int index = firstSelectedIndex();
		FileItem entry = null;
		if (index != -1) {
			entry = currentFolder.get(index);
			if (entry.type == 0) {
				entry = null;
			}
		}
		return entry;
	}

	/** A view model holding the progress of a file import. */
	public static class TaskViewModel extends ViewModel {

		/** A flag set to {@code true} if the task has been cancelled. */
		public boolean cancelled;

		/** The observable progress of the import. */
		public final MutableLiveData liveData = new MutableLiveData();

		/** Called when the view model is destroyed; it cancels the running import. */
		@Override
		public final void onCleared() {
			cancelled = true;
		}
	}

	/** Connects the progress bar to the import task and starts importing the given file, if any. */
	public final void importFromUri(Uri uri) {
		LinearProgressIndicator bar = findViewById(R.id.progress_bar);
		FileEntry entry;
		viewModel = new ViewModelProvider(this).get(TaskViewModel.class);
		entry = (FileEntry) viewModel.liveData.getValue();
		// Restore the state of a task which was running before the activity got recreated
		if (entry != null) {
			if (entry.index == 1) bar.setIndeterminate(entry.selected);
			viewModel.liveData.removeObservers(this);
		}
		bar.setProgress(5);
		viewModel.liveData.observe(this, new ProgressObserver(this, bar));
		if (uri != null) {
			TaskViewModel model = viewModel;
			String path = currentFolder.path;
			ContentResolver resolver = MyApp.instance.getContentResolver();
			String name = "unknown_file";
			long size = 0L;
			if ("content".equals(uri.getScheme())) {
				try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
					if (cursor != null && cursor.moveToFirst()) {
						int nameIndex = cursor.getColumnIndex("_display_name");
						name = nameIndex != -1 ? cursor.getString(nameIndex) : "unknown_file";
						int sizeIndex = cursor.getColumnIndex("_size");
						size = sizeIndex != -1 ? cursor.getLong(sizeIndex) : 0L;
					}
				} catch (Exception e) {
					size = 0L;
				}
			}
			// The name falls back from the display name to the last URI segment. With no dot, an
			// extension from the MIME type is added, so text/plain gives ".txt".
			if (name == null || name.equals("unknown_file")) {
				name = uri.getLastPathSegment();
				if (name != null) {
					name = Uri.decode(name);
				}
			}
			if (!name.contains(".") && resolver.getType(uri) != null) {
				String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
				if (extension != null) {
					name = name + "." + extension;
				}
			}
			TimedText info = new TimedText();
			info.text = name;
			info.time = size;
			FileEntry progress = new FileEntry();
			progress.count = 5;
			// An unknown size of 0 or less makes the progress indeterminate.
			progress.selected = size <= 0L;
			progress.index = 4;
			model.liveData.setValue(progress);
			new Thread(new ImportTask(model, path, info, progress, resolver, uri)).start();
		}
	}

	/**
	 * Fills the given list with an entry leading back to the parent and with the sorted contents of the folder.
	 *
	 * @param folder   The folder to be listed.
	 * @param entry    The list to be filled.
	 * @return the filled list.
	 */
	public final FileFolder populateSubfolder(File folder, FileFolder entry) {
		File[] files = folder.listFiles();
		if (files == null) return entry;
		Arrays.sort(files, new FileOrderComparator(3));
		FileItem item = new FileItem();
		// The back entry takes its path from currentFolder at the time of the call, so the call
		// order around switching currentFolder decides where it leads. A folder that cannot be
		// listed gets no back entry.
		item.path = currentFolder.path;
		item.name = folder.getName();
		item.type = 4;
		entry.add(item);
		for (File file : files) {
			entry.add(toEntry(file));
		}
		return entry;
	}

	/**
	 * Fills the given list with the built-in folders of the root directory, creating the missing ones,
	 * followed by the other sorted contents of the directory.
	 */
	public final void populateFolder(File folder, FileFolder entry) {
		if (!folder.exists()) {
			folder.mkdir();
		}
		File[] files = folder.listFiles();
		if (files != null) {
			HashMap<String, File> map = new HashMap<>(files.length);
			for (File f : files) {
				map.put(f.getName(), f);
			}
			// The built-in folders always come first, in this fixed order: archive at 0 and
			// summary at 11. Rename visibility depends on this count of 12.
			for (int i = 0; i < 12; i = i + 1) {
				String name;
				CharSequence label;
				switch (i) {
					case 1:
						label = Archive.typeLabel(1);
						name = "performer";
						break;
					case 2:
						label = Archive.typeLabel(2);
						name = "functions";
						break;
					case 3:
						label = Archive.typeLabel(6);
						name = "constants";
						break;
					case 4:
						label = Archive.typeLabel(7);
						name = "variables";
						break;
					case 5:
						label = Archive.typeLabel(10);
						name = "notebook";
						break;
					case 6:
						label = getText(R.string.converter);
						name = "converter";
						break;
					case 7:
						label = getText(R.string.memory);
						name = "memory";
						break;
					case 8:
						label = getText(R.string.themes);
						name = "themes";
						break;
					case 9:
						label = getText(R.string.colors);
						name = "colors";
						break;
					case 10:
						label = getText(R.string.history);
						name = "history";
						break;
					case 11:
						label = getText(R.string.summary);
						name = "summary";
						break;
					default:
						label = getText(R.string.archive);
						name = "archive";
						break;
				}
				File file = map.get(name);
				// Each matched name is removed from the map so the folder is not listed again
				// among the other contents.
				if (file != null) {
					// A plain file blocking a built-in folder name is removed
					if (file.isFile()) {
						file.delete();
						file = null;
					}
					map.remove(name);
				}
				if (file == null) {
					file = new File(folder, name);
					boolean created = file.mkdir();
					// A built-in folder that cannot be created is left out, so the root then has
					// fewer than 12 leading entries.
					if (!created) continue;
				}
				FileItem item = toEntry(file);
				item.name = label;
				entry.add(item);
			}
			if (map.isEmpty()) return;
			File[] array = map.values().toArray(new File[0]);
			if (array != null) {
				Arrays.sort(array, new FileOrderComparator(3));
			}
			for (File file : array) {
				FileItem item = toEntry(file);
				entry.add(item);
			}
		}
	}

	/** Reports an error and reloads the root folder as the only opened folder. */
	public final void resetToRoot() {
		Messages.show(null, R.string.error);
		HashMap folders = folderStack;
		FileFolder folder = (FileFolder) folders.get("0");
		// The root object is cleared and refilled in place, since other code compares folders with
		// stack.get("0") by identity.
		folders.clear();
		folder.clear();
		File file = MyApp.instance.getExternalFilesDir(null);
		populateFolder(file, folder);
		folders.put("0", folder);
		currentFolder = folder;
		adapter.setItems(folder);
	}

	/** Finds the opened {@link FileFolder} with the given path in the stack. */
	public final FileFolder findFolder(String path) {
		for (Object object : folderStack.values()) {
			FileFolder folder = (FileFolder) object;
			if (folder.path.equals(path)) {
				return folder;
			}
		}
		return null;
	}

	/** Shows the given path or title and scrolls it into view. */
	public final void showPath(CharSequence path) {
		pathView.setText(path);
		scrollView.post(new DeferredAction(this, 1));
	}

	/** Sets the selection mode and shows or hides the delete action accordingly. */
	public final void setSelectionMode(boolean mode) {
		selectionMode = mode;
		MenuItem item = toolbar.getMenu().findItem(R.id.delete);
		if (item != null) {
			item.setVisible(mode);
		}
	}
}
