/*
 * Calculator entry field that inserts text at its own tracked offset until an input method
 * connects; after that, insertions follow the cursor. It switches between two modes. Numeric mode
 * uses a number keyboard in portrait plus a grouping-separator watcher, and text mode is
 * multi-line for expressions. editable caches the field's text and is read again wherever the text
 * object may be replaced.
 */
package com.braratro.calc;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import unnamed.CalcUtils;
import unnamed.InputRunnable;
import unnamed.InputState;
import unnamed.NumberFormatDialog;
import unnamed.NumberInputWatcher;

public class Input extends AppCompatEditText
{
 /**
  * Where insertText puts text while useInsertOffset holds; it grows by each inserted length.
  */
 public int insertOffset;
 public NumberInputWatcher formatWatcher;
 public boolean pendingScroll, useInsertOffset = true, autoScroll;
 public Editable editable = getText();
 
 public Input(Context context, AttributeSet attributeSet)
 {
  super(context, attributeSet);
  // The framework does not save or restore this field's state.
  setSaveEnabled(false);
  requestFocus();
 }
 
 public static void resetState(Input input)
 {
  // Clears the text, returns to numeric mode and limits the field to three wrapped lines.
  input.editable.clear();
  input.setImeOptions(EditorInfo.IME_ACTION_DONE);
  input.setNumericMode(true);
  input.replaceText(null);
  input.setHorizontallyScrolling(false);
  input.setMaxLines(3);
 }
 
 /**
  * An argument is typed into an empty field in numeric mode.
  */
 public static void clearForArgument(Input input)
 {
  input.editable.clear();
  input.insertOffset = 0;
  input.setNumericMode(true);
 }
 
 public final void insertText(CharSequence str, boolean sequence)
 {
  if (sequence)
  {
   editable.clear();
   insertOffset = 0;
  }
  // E.g. offset 2 and str 12 insert at index 2 and move the offset to 4.
  editable.insert(useInsertOffset ? insertOffset : getSelectionEnd(), str);
  if (useInsertOffset) insertOffset += str.length();
 }
 
 public final void replaceText(CharSequence str)
 {
  // null resets through setText, then editable is read again because the text object may be new.
  if (str == null)
  {
   super.setText(null);
   editable = getText();
  }
  else editable.replace(0, editable.length(), str);
 }
 
 @Override
 public final InputConnection onCreateInputConnection(EditorInfo outAttrs)
 {
  final InputConnection con = super.onCreateInputConnection(outAttrs);
  // The first input connection ends offset tracking for good, and any pending scroll is posted
  // then.
  if (useInsertOffset)
  {
   useInsertOffset = false;
   if (pendingScroll) post(new InputRunnable(this, 0));
  }
  return con;
 }
 
 public void setNumericMode(boolean numericMode)
 {
  if (numericMode)
  {
   if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
   {
    // Below API 34 the numeric keyboard is requested through the raw input type; newer versions
    // get a key listener limited to the listed characters.
    if (MyApp.sdkInt < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    else setKeyListener(DigitsKeyListener.getInstance("0123456789-.\u02d1\u22c5'\u00a0\u2006Ee"));
   }
   if (getId() == R.id.input) setTextSize(TypedValue.COMPLEX_UNIT_DIP, Performer.inputTextSize);
   // The watcher is made once and reused, built with the first character of the group separator.
   if (formatWatcher == null) formatWatcher = new NumberInputWatcher(this, new InputState(), CalcUtils.resetAndAppendSequence(NumberFormatDialog.groupSeparator).subSequence(0, 1));
   addTextChangedListener(formatWatcher);
  }
  else
  {
   removeTextChangedListener(formatWatcher);
   setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_MULTI_LINE);
   setMaxLines(Integer.MAX_VALUE);
   // Read again after the input type changes so later edits reach the current text object.
   editable = getText();
   setHint(null);
   setTextSize(TypedValue.COMPLEX_UNIT_DIP, Performer.expressionTextSize);
  }
 }
 
 public void setPost(int newRedoStart)
 {
  // The offset is set now, and InputRunnable runs later on the view's message queue.
  insertOffset = newRedoStart;
  post(new InputRunnable(this, 1));
 }
}
