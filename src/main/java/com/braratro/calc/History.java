/*
 * Shows stored calculation records (historyMode 0, table calc) or assistant records (other modes,
 * table assistant) in a ListView backed by a cursor from DatabaseHolder. Users can copy, annotate,
 * delete, import, export and combine these records. Single-row actions go through
 * selectedPosition. Multi-row actions use the list's checked positions while inSelectionMode is
 * set, and deleteByQuery marks a cursor narrowed by a saved WHERE clause. Most changes end in
 * reloadCursor, which closes the old cursor, queries again and resets selection and title. Picked
 * rows go back to the caller as extras on the launching intent.
 */
package com.braratro.calc;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.BreakingTextView;
import unnamed.CalcUtils;
import unnamed.ClickDispatcher2;
import unnamed.ColorSchemeDialog;
import unnamed.CommentDialog;
import unnamed.DatabaseHolder;
import unnamed.DateFormatCache;
import unnamed.Display;
import unnamed.ExpressionEvaluator;
import unnamed.HistoryAdapter;
import unnamed.HostActivity;
import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.MathFunctions;
import unnamed.NoteDialog;
import unnamed.NoteSearchPanel;
import unnamed.SearchDialog;
import unnamed.SelectionRestorer;
import unnamed.BackupExporter;
import unnamed.TextResultListener;
import androidx.core.content.ContextCompat;
import unnamed.VouchDialog;

public class History extends HostActivity implements TextResultListener
{
 public static DateFormat dateFormat;
 /**
  * Read from the launch intent in onCreate and copied into DatabaseHolder; historyMode 0 means
  * calc records.
  */
 public static int byId, historyMode;
 /** Set when another screen removed assistant rows, so the list is read again. */
 public static int reloadFlag;
 /**
  * Read once when the class loads; when true, a delete asks for confirmation through VouchDialog
  * first.
  */
 public static boolean vouchEnabled = MyApp.preferences.getBoolean("vouch",
                                                                true);
 /**
  * Set when onCreate returned early during recreation, so onSaveInstanceState saves nothing and
  * the next onCreate ignores the bundle.
  */
 public static boolean creationSkipped;
 public HistoryAdapter adapter;
 public Cursor cursor;
 public ListView listView;
 public Menu optionsMenu;
 public NoteSearchPanel context;
 public SpannableStringBuilder selectionTitle;
 public SparseBooleanArray checkedPositions;
 public String savedWhereClause;
 public Toolbar toolbar;
 /**
  * True while the cursor holds a filtered set rather than the full history; deleteItems and note
  * edits then act on just those rows.
  */
 public boolean deleteByQuery;
 public boolean inSelectionMode;
 public int itemCount;
 /**
  * -1 means no preselected record; in mode 1, backing out then reports RESULT_FIRST_USER.
  */
 public long selectedId;
 /**
  * -1 means no single row is targeted, so note and delete actions apply to the whole listed set.
  */
 public int selectedPosition = -1;
 
 public final void exitOnBack()
 {
  // Mode 1 with its preselected record gone returns the original intent with RESULT_FIRST_USER.
  if (historyMode == 1 && selectedId == -1)
  {
   setResult(Activity.RESULT_FIRST_USER, getIntent());
   finish();
  }
  super.onBackPressed();
 }
 
 public final long getSelectedId()
 {
  // Column 0 is the _id; selectedPosition must point at a real row.
  cursor.moveToPosition(selectedPosition);
  return cursor.getLong(0);
 }
 
 public final void reloadCursor()
 {
  // Selection is cleared before the query runs again, so old positions never index the new cursor.
  selectedPosition = -1;
  if (inSelectionMode) exitSelectionMode();
  deleteByQuery = false;
  // The old cursor is closed before the adapter gets the new one, and the list scrolls back to the
  // first row.
  cursor.close();
  adapter.swapCursor(cursor = DatabaseHolder.queryHistory(historyMode));
  updateTitle();
  listView.setSelection(0);
 }
 
 public final void exitSelectionMode()
 {
  // Undoes the half turns the invert button gets in onOptionsItemSelected.
  findViewById(R.id.invert).setRotationY(0);
  optionsMenu.setGroupVisible(R.id.inverting, inSelectionMode = false);
  listView.clearChoices();
  listView.setChoiceMode(-1);
  updateTitle();
 }
 
 public final void enterSelectionMode()
 {
  optionsMenu.setGroupVisible(R.id.inverting, inSelectionMode = true);
  listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
  // Keeps the array the list returns, which updateTitle, the invert action and the statistics
  // items all read.
  checkedPositions = listView.getCheckedItemPositions();
  // Built once: an accent-coloured check mark, then a space, a dash and a space; updateTitle keeps
  // these four characters.
  if (selectionTitle == null)
  {
   (selectionTitle = new SpannableStringBuilder(CalcUtils.resetAndAppendChar('\u2611'))
    .append(" \u2014 ")).setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAccent)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  }
 }
 
 public final void archiveCurrent()
 {
  // Copies content, result and, if present, the note of the current cursor row into a new calc
  // record; the caller positions the cursor.
  final long id = DatabaseHolder.insertRecord(new String[]{"calc", cursor.getString(1), cursor.getString(2)});
  if (!cursor.isNull(4)) DatabaseHolder.updateNote(cursor.getString(4), id);
 }
 
 public final void updateTitle()
 {
  final CharSequence title;
  // Everything after the four-character prefix becomes the checked count, e.g. three checked rows
  // give the prefix followed by 3.
  if (inSelectionMode) title = selectionTitle.replace(4, selectionTitle.length(), CalcUtils.resetAndAppendInt(checkedPositions.size()));
  else
  {
   // Outside selection mode the title is the history label plus the row count (12 rows give label:
   // 12). The copy/export group hides when the list is empty.
   final boolean hasItems = (itemCount = adapter.getCount()) != 0;
   final StringBuilder builder = CalcUtils.clearBuilder();
   builder.append(getText(R.string.history));
   if (hasItems) builder.append(':').append(' ').append(itemCount);
   if (optionsMenu != null) optionsMenu.setGroupVisible(R.id.first, hasItems);
   title = builder;
  }
  setTitle(title);
 }
 
 @Override
 public final void attachBaseContext(Context base)
 {
  MyApp.refreshLocale(base);
  super.attachBaseContext(base);
 }
 
 @Override
 public final void onTextResult(CharSequence text, int requestCode)
 {
  String note;
  // An empty text clears the note by storing null.
  if (TextUtils.isEmpty(text)) note = null;
  else note = text.toString();
  if (historyMode == 0)
  {
   // Reads as inSelectionMode || (deleteByQuery && selectedPosition == -1): a bulk edit over the
   // checked rows or the whole filtered list.
   if (inSelectionMode || deleteByQuery && selectedPosition == -1)
   {
    final Cursor cursor = this.cursor;
    final SparseBooleanArray checkedPositions = this.checkedPositions;
    final ContentValues contentValues = DatabaseHolder.contentValues;
    // with nothing checked the note goes to every listed record
    final boolean requery = checkedPositions == null || checkedPositions.size() == 0;
    contentValues.clear();
    final int count = requery ? cursor.getCount() : checkedPositions.size();
    for (int i = 0; i < count; i++)
    {
     cursor.moveToPosition(requery ? i : checkedPositions.keyAt(i));
     contentValues.put("note", note);
     // Each row is updated by its _id from column 0.
     DatabaseHolder.database.update("calc", contentValues, "_id=" + cursor.getInt(0), null);
    }
   }
   else DatabaseHolder.updateNote(note, getSelectedId());
  }
  else DatabaseHolder.updateAssistantNote(0, getSelectedId(), note);
  // The reload shows the new notes and resets the selection.
  reloadCursor();
 }
 
 public final void editNote()
 {
  cursor.moveToPosition(selectedPosition);
  // With selectedPosition -1 the cursor sits before the first row, so an empty note is offered.
  // The note column is 4 for calc rows and 2 for assistant rows.
  final String str = cursor.isBeforeFirst() ? null : cursor.getString(historyMode == 0 ? 4 : 2);
  NoteDialog.newInstance(5, inSelectionMode || selectedPosition == -1 ? 0 : 1, 4, str == null ? "" : str)
   .show(getSupportFragmentManager(), "note");
 }
 
 /** @noinspection ImplicitNumericConversion*/
 public final void deleteItems()
 {
  // In selection mode DatabaseHolder removes the checked rows and returns the selectedId that
  // remains.
  if (inSelectionMode) selectedId = DatabaseHolder.deleteChecked(checkedPositions, cursor, selectedId);
  else
  {
   // A full or filtered delete treats any preselected record as gone.
   if (selectedId > 0) selectedId = -1;
   if (deleteByQuery)
   {
    final Cursor c = cursor;
    final String table;
    final SQLiteDatabase database = DatabaseHolder.database;
    final int count = c.getCount();
    if (historyMode == 0)
    {
     // The stored counters drop by the number of rows about to be deleted.
     DatabaseHolder.calcCount -= count;
     table = "calc";
    }
    else
    {
     DatabaseHolder.assistantCount -= count;
     table = "assistant";
    }
    // Builds one IN list from the cursor's ids: for ids 12 and 9 the text becomes _id IN('12','9',
    // and the trailing comma is then swapped for a closing bracket.
    MathFunctions.setBuffer("_id IN(");
    c.moveToFirst();
    StringBuilder buffer;
    do
    {
     buffer = MathFunctions.buffer;
     buffer.append('\'').append(c.getInt(0)).append('\'').append(',');
    }
    while (c.moveToNext());
    try
    {
     database.delete(table, buffer.deleteCharAt(buffer.length() - 1).append(')').toString(), null);
    }
    finally
    {
     // The filtered cursor is closed even if the delete throws.
     c.close();
    }
    deleteByQuery = false;
   }
   else DatabaseHolder.deleteAll(false);
  }
  reloadCursor();
  Display.showToast(null, R.string.deleted);
 }
 
 public final void returnResult(int what)
 {
  // In mode 0, what picks the extras. A value of 0 sends the expression as 0, and 1 sends the
  // result as 1. A value of 2 sends both, and 3 sends the text of CalcUtils.sharedBuilder as 2.
  cursor.moveToPosition(selectedPosition);
  final Intent intent = getIntent();
  if (historyMode == 0)
  {
   if (what == 0 || what == 2) intent.putExtra("0", cursor.getString(1));
   if (what == 1 || what == 2)
   {
    final String result = cursor.getString(2);
    // A result that is not a parsable number is not returned, and the screen stays open.
    if (!CalcUtils.isParsableDouble(result))
    {
     Display.showToast(null, R.string.error);
     return;
    }
    intent.putExtra("1", result);
   }
   if (what == 3) intent.putExtra("2", CalcUtils.sharedBuilder.toString());
  }
  else
  {
   // Assistant modes send column 1; mode 1 also sends the row's _id and column 2.
   intent.putExtra("0", cursor.getString(1));
   if (historyMode == 1) intent.putExtra("1", cursor.getLong(0)).putExtra("2", cursor.getString(2));
  }
  setResult(Activity.RESULT_OK, intent);
  finish();
 }
 
 public final void deleteSelected()
 {
  final Cursor cursor = this.cursor;
  if (inSelectionMode)
  {
   DatabaseHolder.deleteChecked(checkedPositions, cursor, selectedId);
   // Walks the checked positions from last to first and copies each deleted row back as a new calc
   // record. The rows are read from the cursor, which is only replaced by reloadCursor below.
   for (int size = checkedPositions.size(); size > 0;)
   {
    cursor.moveToPosition(checkedPositions.keyAt(--size));
    archiveCurrent();
   }
  }
  else
  {
   DatabaseHolder.deleteById(getSelectedId());
   archiveCurrent();
   Display.showToast(null, R.string.abc_action_mode_done);
  }
  reloadCursor();
 }
 
 public final void runMenuAction(int id)
 {
  switch (id)
  {
   case 4:
    cursor.moveToPosition(selectedPosition);
    new CommentDialog(cursor.getString(1)).show(getSupportFragmentManager(), "0");
    break;
   case 3:
    deleteSelected();
    break;
   case 2:
    long id2 = getSelectedId();
    DatabaseHolder.deleteById(id2);
    reloadCursor();
    Display.showToast(null, R.string.deleted);
    // Deleting the preselected record clears selectedId, so backing out in mode 1 reports it.
    if (selectedId > 0 && id2 == selectedId) selectedId = -1;
    break;
   case 1:
    editNote();
  }
 }
 
 @Override
 public final void onBackPressed()
 {
  // Back first leaves selection mode and redraws the rows; a second back leaves the screen.
  if (inSelectionMode)
  {
   exitSelectionMode();
   adapter.notifyDataSetInvalidated();
  }
  else exitOnBack();
 }
 
 @Override
 public final void onCreate(Bundle savedInstanceState)
 {
  super.onCreate(savedInstanceState);
  // While the app recreates activities, no layout is built, and creationSkipped tells later calls
  // to skip state handling.
  if (MyApp.activityCallbacks.recreating)
  {
   creationSkipped = true;
   return;
  }
  setContentView(R.layout.history_layout);
  
  dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM);
  // The mode comes from extra 5 (default 0). Modes above 0 also read the owner id from extra 1 and
  // the preselected record id from extra 2.
  if ((historyMode = DatabaseHolder.historyMode = getIntent().getIntExtra("5", 0)) > 0)
  {
   byId = DatabaseHolder.byId = getIntent().getIntExtra("1", 0);
   selectedId = getIntent().getLongExtra("2", 0);
  }
  (toolbar = findViewById(R.id.toolbar)).setBackgroundColor(ColorSchemeDialog.colorState.toolbarColor);
  setSupportActionBar(toolbar);
  getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  toolbar.setNavigationOnClickListener(new ClickDispatcher2(18, this));
  listView = findViewById(android.R.id.list);
  
  // A bundle from an instance that skipped creation holds nothing, so creationSkipped forces a
  // fresh query.
  if (savedInstanceState != null && !creationSkipped)
  {
   selectedPosition = savedInstanceState.getInt("4");
   if (deleteByQuery = savedInstanceState.getBoolean("0"))
   {
    final String where = savedWhereClause = savedInstanceState.getString("1");
    // The saved WHERE clause rebuilds the filtered calc cursor, newest _id first.
    cursor = DatabaseHolder.database.rawQuery("SELECT _id,content,result,time,note FROM calc WHERE " + where + "  ORDER BY _id DESC", null);
   }
   else cursor = DatabaseHolder.queryHistory(historyMode);
   if (savedInstanceState.getBoolean("2"))
   {
    listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
    // Checks are restored after layout, once the list has its rows.
    listView.post(new SelectionRestorer(13, this));
   }
  }
  else
  {
   creationSkipped = false;
   cursor = DatabaseHolder.queryHistory(historyMode);
  }
  
  // Calc rows show four fields, assistant rows two.
  final int layout = historyMode == 0 ? R.layout.history_four_items : R.layout.history_two_items;
  final HistoryAdapter historyAdapter = new HistoryAdapter(this, layout, cursor);
  // display mode 0 maps to 3, 1 stays 1, anything else to 5
  final int displayMode = BreakingTextView.sharedCounter;
  historyAdapter.gravity = displayMode == 0 ? 3 : displayMode == 1 ? 1 : 5;
  adapter = historyAdapter;
  
  listView.setAdapter(adapter);
  listView.setSelector(R.color.activated);
  listView.setEmptyView(findViewById(android.R.id.empty));
  listView.setOnItemClickListener(new ItemClickListener(8, this));
  listView.setOnItemLongClickListener(new ItemLongClickListener(7, this));
  updateTitle();
 }
 
 @Override
 public final boolean onCreateOptionsMenu(Menu menu)
 {
  optionsMenu = menu;
  final MenuInflater inflater = getMenuInflater();
  inflater.inflate(R.menu.delete, menu);
  inflater.inflate(R.menu.inverse_choice, menu);
  
  // Group R.id.first (copy, export) shows only when rows exist. Group 4 (comment) and group 2 (the
  // statistics submenu, item 5) follow onPrepareOptionsMenu.
  menu.add(R.id.first, 1, 2, android.R.string.copy);
  menu.add(4, 6, 3, R.string.comment);
  
  // Import, export, search and statistics are added only for calc history.
  if (historyMode == 0)
  {
   menu.add(3, 3, 4, R.string.import_);
   menu.add(R.id.first, 4, 5, R.string.export);
   inflater.inflate(R.menu.history_search, menu);
   menu.addSubMenu(2, 5, 7, R.string.abc_action_menu_overflow_description);
  }
  return true;
 }
 
 @Override
 public final void onDestroy()
 {
  // cursor is null when onCreate returned early.
  if (cursor != null) cursor.close();
  super.onDestroy();
 }
 
 @Override
 public final boolean onOptionsItemSelected(MenuItem item)
 {
  final int id;
  switch (id = item.getItemId())
  {
   // Copies the whole listed history as text built by DateFormatCache.
   case 1: CalcUtils.setClipboardText(new DateFormatCache(this).buildText(true)); break;
   case R.id.delete:
    // With confirmation on, a plain delete over the full list first checks whether any record
    // lacks a note.
    if (vouchEnabled)
    {
     if (!inSelectionMode && !deleteByQuery)
     {
      final String query;
      if (historyMode == 0) query = "SELECT EXISTS(SELECT 1 FROM calc WHERE note IS NULL)";
      // the owner id goes right after "by_id="
      else query = CalcUtils.resetAndAppend("SELECT EXISTS(SELECT 1 FROM assistant WHERE by_id= AND note IS NULL)")
        .insert(50, byId).toString();
      final boolean exists;
      try (SQLiteStatement statement = DatabaseHolder.database.compileStatement(query))
      {
       exists = statement.simpleQueryForLong() > 0;
      }
      // When every record has a note, all rows are checked and nothing is deleted yet.
      if (!exists)
      {
       enterSelectionMode();
       int c = adapter.getCount();
       for (int i = 0; i < c; i++) listView.setItemChecked(i, true);
       updateTitle();
       return true;
      }
     }
     // Otherwise, and for checked or filtered deletes, VouchDialog asks first.
     new VouchDialog().show(getSupportFragmentManager(), "vouch");
    }
    else deleteItems();
    return true;
   case R.id.invert:
    final View view = findViewById(R.id.invert);
    // Acts only when the button is not mid-turn, at a multiple of 180 degrees.
    if (view.getRotationY() % 180 == 0)
    {
     // The button turns only if some rows stay checked. With 5 rows and 2 checked it turns and 3
     // end up checked; with all 5 checked, every row is cleared and selection mode ends.
     if (checkedPositions.size() != adapter.getCount()) view.animate().rotationYBy(180f).setDuration(300).start();
     view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
     for (int i = 0, c = adapter.getCount(); i < c; i++)
     {
      final boolean checked = checkedPositions.get(i);
      listView.setItemChecked(i, !checked);
      // Dropping the entries of rows just unchecked keeps size() equal to the checked count that
      // updateTitle and onPrepareOptionsMenu read.
      if (checked) checkedPositions.delete(i);
     }
     if (checkedPositions.size() == 0) exitSelectionMode();
     else updateTitle();
     return true;
    } else return true;
   case R.id.search:
    new SearchDialog().show(getSupportFragmentManager(), "search");
    return true;
   case 3: FileSelector.showFilePicker(this, "history"); return true;
   case 4:
    BackupExporter.export(this, getText(R.string.history), new DateFormatCache(this).buildText(false).toString(), "history");
    return true;
   case 5:
    final Menu subMenu = item.getSubMenu();
    // The statistics submenu is filled on first open only; its ids 7 to 15 reach the cases below.
    if (subMenu.size() == 0)
    {
     Menu menu;
     (menu = subMenu).add(0, 7, 0, R.string.to_the_top);
     menu.add(0, 8, 0, android.R.string.copy);
     menu.add(0, 9, 0, R.string.apply);
     menu.add(0, 10, 0, "avg");
     menu.add(0, 11, 0, "g_mean");
     menu.add(0, 12, 0, "median");
     menu.add(0, 13, 0, "sum");
     menu.add(0, 14, 0, "psd");
     menu.add(0, 15, 0, "max");
    }
    return true;
   // Outside selection mode the note applies to the whole listed set.
   case 6: if (!inSelectionMode) selectedPosition = -1; editNote(); return true;
   // The checked rows are deleted and added again as new calc records.
   case 7: deleteSelected(); break;
   default:
    // For ids 8 to 15, the result column of every checked row is gathered. The loop stops with an
    // error toast at the first unparsable result.
    final int size = checkedPositions.size();
    final StringBuilder builder = CalcUtils.clearBuilder();
    final String[] entries = new String[size];
    String result; int j = 1;
    for (int i = 0; i < size; i++)
    {
     cursor.moveToPosition(checkedPositions.keyAt(i));
     result = cursor.getString(2);
     if (!CalcUtils.isParsableDouble(result))
     {
      Display.showToast(null, R.string.error);
      return false;
     }
     // j marks the first entry, so results 2 and 4 join as 2, 4 with no leading separator.
     if (j != 0) j = 0;
     else builder.append(", ");
     entries[i] = result;
     builder.append(result);
    }
    if (id != 8 && id != 9)
    {
     final ArrayList<BigDecimal> values = new ArrayList<>(size);
     // Values are parsed with the evaluator's MathContext.
     for (int i = 0; i < size; i++) values.add(new BigDecimal(entries[i], ExpressionEvaluator.mathContext));
     
     BigDecimal result2; computed: try
     {
      switch (id)
      {
       case 10: result2 = MathFunctions.average(values);
        break computed;
       case 11: result2 = MathFunctions.geometricMean(values);
        break computed;
       case 12: result2 = MathFunctions.median(values);
        break computed;
       case 13: result2 = MathFunctions.sum(values);
        break computed;
       // Square root of the variance around the mean, taken through double.
       case 14: result2 = BigDecimal.valueOf(Math.sqrt(MathFunctions.variance(values, MathFunctions.average(values), 0).doubleValue()));
        break computed;
       case 15: result2 = MathFunctions.selectExtreme(-1, values);
        break computed;
       default:
        result2 = null;
        break computed;
      }
     }
     catch (ArithmeticException e)
     {
      Display.showToast(null, R.string.error);
      return false;
     }
     
     final String resultString = item.getTitle().toString();
     // Stores a new calc record whose expression wraps the item title around the list, e.g. avg(2,
     // 4), and whose note is the title.
     final long id2 = DatabaseHolder.insertRecord(new String[]{"calc", builder.insert(0, '(').insert(0, resultString).append(')').toString(), ExpressionEvaluator.formatNumber(result2)});
     DatabaseHolder.updateNote(resultString, id2);
     exitSelectionMode();
     reloadCursor();
    }
    else if (id == 8)
    {
     // Copy puts the joined list on the clipboard and returns without the done toast.
     CalcUtils.setClipboardText(builder);
     Display.showMessage(R.string.copied);
     return true;
    }
    else
    {
     // Apply hands the list back to the caller.
     returnResult(3);
     return true;
    }
  }
  
  // Reached after copy-all, the move-to-top item and the statistics items.
  Display.showToast(null, R.string.abc_action_mode_done);
  return true;
 }
 
 @Override
 public final boolean onPrepareOptionsMenu(Menu menu)
 {
  final int checkedItemCount;
  checkedItemCount = inSelectionMode ? checkedPositions.size() : 0;
  menu.setGroupVisible(R.id.first, itemCount != 0);
  menu.setGroupVisible(2, checkedItemCount > 1);
  // Comment shows for calc history while filtered or selecting, and for assistant history when
  // exactly one row is checked.
  menu.setGroupVisible(4, (historyMode == 0 ? deleteByQuery || inSelectionMode : checkedItemCount == 1));
  return super.onPrepareOptionsMenu(menu);
 }
 
 @Override
 public final void onSaveInstanceState(Bundle outState)
 {
  // Nothing is saved for an instance whose onCreate returned early.
  if (creationSkipped) return;
  // Keys are 0 for the filter flag, 1 for the WHERE clause, 2 for selection mode and 4 for the
  // selected position, all read back in onCreate.
  outState.putBoolean("0", deleteByQuery);
  if (deleteByQuery) outState.putString("1", savedWhereClause);
  outState.putBoolean("2", inSelectionMode);
  outState.putInt("4", selectedPosition);
  super.onSaveInstanceState(outState);
 }
}
