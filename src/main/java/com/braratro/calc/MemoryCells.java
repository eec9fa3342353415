/*
 * Dialog fragment that lists the rows of the "memory" table and an input field for a value. Each
 * row label is the value with group separators, topped by its note in green when one exists;
 * per-row colours mark the saved cell. The static helpers read and write notes, clear the current
 * cell and persist the saved cell, sharing DatabaseHolder's reusable values and selectionArgs. The
 * field note holds the candidate value chosen by validateInput from the input or the calculator.
 */
package com.braratro.calc;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDoneException;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Arrays;

import unnamed.ActionListener;
import unnamed.ColorSchemeDialog;
import unnamed.ContextMenuHandler;
import unnamed.DatabaseHolder;
import unnamed.DialogUtils;
import unnamed.DisplayHelper;
import unnamed.TextResultListener;
import unnamed.MemoryDialog;
import unnamed.MemoryStore;
import unnamed.NumberFormatDialog;
import unnamed.ThemedDialogFragment;
import unnamed.ViewTouchHandler;

public class MemoryCells extends ThemedDialogFragment implements TextResultListener {
	/**
	 * savedCell encodes two states: 0 and up is a cell index, below -1 is the index minus 17 (e.g.
	 * -15 means cell 2), and -1 means none.
	 */
	public static int noCell = -1, currentCell, savedCell = MyApp.startPrefs.getInt("cell", noCell);
	public int cellIndex;
	public MemoryDialog dialog;
	public CharSequence[] labels;
	public final int defaultColor = 0xFF40CC40;
	public int[] colors;
	public Input input;
	public String note;
	public boolean validFlag;
	public final SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
	@SuppressWarnings("unused") public MemoryCells() {} // fragment instantiation
	/**
	 * Sets both value and note of the current cell's row to NULL; selectionArgs is a shared array,
	 * so its slot 0 is overwritten on each call.
	 */
	public static void clearCurrentCell() {
		int cell = currentCell;
		MemoryStore.writeNote(cell, null);
		ContentValues v = DatabaseHolder.values;
		v.clear();
		v.putNull("value");
		v.putNull("note");
		String[] args = DatabaseHolder.selectionArgs;
		args[0] = DisplayHelper.intToString(cell);
		DatabaseHolder.database.update("memory",v, "cell=?", args);
	}
	/**
	 * stringForQuery throws SQLiteDoneException when no row matches and yields null for a NULL
	 * column; both cases return "".
	 */
	public static String loadNote(int cellIndex) {
		try {
			String[] args = DatabaseHolder.selectionArgs;
			args[0] = DisplayHelper.intToString(cellIndex);
			String str = DatabaseUtils.stringForQuery(DatabaseHolder.database, 
				"SELECT note FROM memory WHERE cell=?", args);
			if (str != null) return str;
		} catch (SQLiteDoneException e) {}
		return "";
	}
	/**
	 * apply writes the preference asynchronously, while the static field changes at once.
	 */
	public static void saveCell(int cellIndex) {
		SharedPreferences.Editor pEdit = MyApp.startPrefs.edit();
		savedCell = cellIndex;
		pEdit.putInt("cell",cellIndex).apply();
	}
	public static void saveNote(int cellIndex, String note) {
		MemoryStore.writeNote(cellIndex, note);
	}
	public MemoryCells(int cellIndex) { this.cellIndex = cellIndex; }
	@Override final public void onAttach(Context context) {
		super.onAttach(context);
		listener = (TextResultListener)requireActivity();
	}
	@Override final public void onDestroyView() {
		if (dialog != null) dialog.cancel();
		super.onDestroyView();
	}
	/**
	 * Picks a value: typed input (group separators stripped when autoScroll is set) or else the
	 * calculator's result or current value. Only a number that parses to nonzero is kept in note
	 * and gives true; empty input reaches parseDouble as null and, like "0" or "abc", leaves note
	 * "" and gives false. Input equal to the current note returns true without parsing.
	 */
	public final boolean validateInput(boolean isUserInput) {
		String value;
		if (isUserInput) {
			if (input.length() > 0) {
				CharSequence c = input.editable;
				if (input.autoScroll) c = NumberFormatDialog.stripGroupSeparators(c);
				if (note.contentEquals(c)) return true;
				value = c.toString();
			} else value = null;
		} else value = (Calc.calcHost != null && Calc.calcHost.hasResult()) ? Calc.calcHost.getValue() : Calc.currentValue;
		try {
			if (Double.parseDouble(value) != 0) {
				note = value;
				return true;
			}
		} catch (NumberFormatException | NullPointerException e) {}
		note = "";
		return false;
	}
	public String unusedText;
	@Override public final void onTextResult(CharSequence output, int combiningMode) {
		// output and combiningMode are irrelevant here
		refreshCurrent();
	}
	/**
	 * Column 0 is the value and column 1 the note; rowId is used both as the label index and as
	 * the cell number passed to loadNote. A NULL value gives an empty label even when a note
	 * exists.
	 */
	public final void readRow(int rowId, Cursor c) {
		if (c.isNull(0)) labels[rowId] = "";
		else {
			labels[rowId] = NumberFormatDialog.insertGroupSeparators(c.getString(0));
			if (!c.isNull(1)) {
				String note = loadNote(rowId); // @NotNull
				final int length = note.length();
				// The shared builder yields a spanned "note\nvalue" label; subSequence copies text
				// and spans before clear resets the builder for the next row.
				SpannableStringBuilder b = spannableBuilder.append(note);
				b.setSpan(new ForegroundColorSpan(ColorSchemeDialog.colorState.greenColor), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				b.append('\n');
				b.append(labels[rowId]);
				labels[rowId] = b.subSequence(0, b.length());
				b.clear();
			}
		}
	}
	public final void refreshCurrent() {
		Cursor cursor = MemoryStore.queryCell(currentCell);
		readRow(currentCell, cursor);
		cursor.close();
		// Child views are indexed from the first visible row, so the cell's child index is its
		// position minus that offset.
		MemoryListItem c = (MemoryListItem)listView.getChildAt(currentCell - listView.getFirstVisiblePosition());
		if (c == null) { // the row is not visible, scroll to it instead
			listView.smoothScrollToPosition(currentCell);
			return;
		}
		c.setText(labels[currentCell]);
	}
	public ListView listView;
	public final void updateCell(int color) {
		boolean needToHighlight;
		Cursor cursor = MemoryStore.queryCell(currentCell);
		readRow(currentCell, cursor);
		cursor.close();
		// Decodes savedCell as in its declaration; the saved cell keeps its own colour and is not
		// recoloured.
		needToHighlight = (savedCell < -1 ? savedCell + 17 : savedCell) != currentCell;
		if (needToHighlight) {
			colors[currentCell] = color;
			listItem.highlightColor = color;
			listItem.invalidate();
		}
		listItem.setText(labels[currentCell]);
	}
	public TextResultListener listener;
	public Rect bounds;
	@Override final public void onSaveInstanceState(Bundle outState) {
		outState.putInt("0", cellIndex);
		outState.putCharSequenceArray("1", labels);
		outState.putIntArray("2", colors);
		// note is saved only when the typed input validates, so a restore without it falls back to
		// "".
		if (validateInput(true)) outState.putCharSequence("3", note);
		super.onSaveInstanceState(outState);
	}
	public MemoryListItem listItem;
	@Override final public Dialog onCreateDialog(Bundle savedInstanceState) {
		// On a fresh start, colours are filled before reading rows; the saved cell is red when it
		// is a plain index and grey when encoded below -1. validateInput(false) then preloads the
		// calculator's value into the input.
		if (savedInstanceState == null) {
			Cursor cursor = DatabaseHolder.database.query("memory", new String[]{"value","note"}, null,null,null,null,null);
			int size = cursor.getCount();
			labels = new CharSequence[size];
			colors = new int[size];
			Arrays.fill(colors, defaultColor);
			int cacheUsed = savedCell;
			if (cacheUsed > -1) colors[cacheUsed] = 0xFFFF6464;
			else if (cacheUsed < -1) colors[cacheUsed + 17] = 0xFFA0A0A0;
			while (cursor.moveToNext()) readRow(cursor.getPosition(), cursor);
			cursor.close();
			validateInput(false);
		} else {
			cellIndex = savedInstanceState.getInt("0");
			labels = savedInstanceState.getCharSequenceArray("1");
			colors = savedInstanceState.getIntArray("2");
			note = savedInstanceState.getString("3","");
		}
		MemoryContextMenu dialog = new MemoryContextMenu(this, getContext(), ColorSchemeDialog.colorState.dialogTheme);
		dialog.setContentView(R.layout.memory_cells_layout);
		final Window w = dialog.getWindow();
		w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		input = dialog.findViewById(R.id.et1);
		Input.resetState(input);
		input.append(note);
		input.setOnEditorActionListener(new ActionListener(4,this));
		listView = dialog.findViewById(android.R.id.list);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		MemoryListAdapter adapter = new MemoryListAdapter(this, getContext(), labels);
		listView.setAdapter(adapter);
		listView.setSelector(new ColorDrawable(0x8FFFE4E1));
		// call some menu options when long pressed
		dialog.registerForContextMenu(listView);
		listView.setOnCreateContextMenuListener(new ContextMenuHandler(1, this));
		listView.setOnItemClickListener(new MemoryItemClickListener(this));
		input.setOnTouchListener(new ViewTouchHandler(2, this));
		dialog.create();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		w.getAttributes().width = DialogUtils.dialogWidth(metrics.widthPixels);
		MyApp.setSoftInputMode2(w, false);
		w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		DialogUtils.configureSheet(dialog, false);
		return dialog;
	}
	/**
	 * Row view with a left gutter 2.7 "M" widths wide, marked by a grey vertical line; draw paints
	 * the text field over the normal text in highlightColor, then restores the paint's colour.
	 */
	public static class MemoryListItem extends androidx.appcompat.widget.AppCompatTextView {
		public final float[] linePoints = new float[4];
		public int baseColor, highlightColor = 0xFF8F8F8F;
		public MemoryListItem(Context context, AttributeSet attrs) {
			super(context, attrs);
			final TextPaint p = getPaint();
			float space = p.measureText("M")*2.7f;
			linePoints[0] = linePoints[2] = space;
			setPadding(getPaddingLeft() + (int)space, getPaddingTop(), getPaddingRight(), getPaddingBottom());
			baseColor = p.getColor();
			p.setStrokeWidth(DisplayHelper.dpToPx(.007f));
		}
		@Override public final void draw(Canvas canvas) {
			super.draw(canvas);
			Paint p = paint;
			p.setColor(highlightColor);
			canvas.drawText(text, textX, textY, p);
			p.setColor(0xFF8F8F8F);
			canvas.drawLines(linePoints, p);
			p.setColor(baseColor);
		}
		public float touchX, touchY, textY, textX;
		public final TextPaint paint = getPaint();
		public String text;
		@Override public final void onSizeChanged(int w, int h, int oldw, int oldh) {
			linePoints[1] = h;
			Paint p = paint;
			// Centres one line vertically: half the free height above the font's line spacing,
			// shifted down by the ascent.
			textY = (h - p.getFontMetricsInt(null)) / 2 - p.ascent();
		}
		/**
		 * The down position is kept in touchX and touchY; the event still goes to the normal
		 * handler.
		 */
		@Override public final boolean onTouchEvent(android.view.MotionEvent event) {
			if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
				touchX = event.getX();
				touchY = event.getY();
			}
			return super.onTouchEvent(event);
		}
	}
}
