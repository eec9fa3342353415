/*
 * Hosts a script editor and runner. The input field holds the script text, and the run button
 * starts an evaluation by setting the shared OutputSender.command code. Results come back as
 * Messages through handleMessage, which appends to the output field, records the output in the
 * assistant table and returns each message Bundle to the controller's pool. The inputMode field
 * drives everything: 0 is editing, -1 is running, -2 and -3 wait for an argument, 3 edits a note,
 * 4 edits the output and 9 auto-runs. A running evaluation survives view recreation because
 * onDestroyView parks it in the static savedState and onViewCreated picks it up again.
 */
package com.braratro.calc;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDoneException;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayDeque;
import java.util.Arrays;

import unnamed.AdEventListener;
import unnamed.AnimEndListener;
import unnamed.ActionListener;
import androidx.fragment.app.Fragment;
import unnamed.ColorSchemeDialog;
import unnamed.ConstantsDialog;
import unnamed.DataHolder;
import unnamed.DataRecord;
import unnamed.BackupExporter;
import unnamed.ExpressionEvaluator;
import unnamed.FunctionListDialog;
import unnamed.HeightUpdateListener;
import unnamed.HelpDialog;
import unnamed.DatabaseHolder;
import unnamed.ListInputDialog;
import unnamed.ListUtil;
import unnamed.LongClickListener;
import unnamed.MathFunctions;
import unnamed.MenuClickListener;
import unnamed.MenuDialog;
import unnamed.MessageCallback;
import unnamed.MessageDialog;
import unnamed.MessagePool;
import unnamed.NoteSearchPanel;
import unnamed.NumberFormatDialog;
import unnamed.PendingQueue;
import unnamed.CommandMenu;
import unnamed.OutputSender;
import unnamed.PerformerInputBridge;
import unnamed.PerformerListDialog;
import unnamed.SensorController;
import unnamed.DisplayHelper;
import unnamed.Messages;

public class Performer extends Fragment
	implements MessageCallback, View.OnClickListener, View.OnLongClickListener {
	/**
	 * Read once when the class loads; updateRunButton compares it with 3 to decide whether the run
	 * button also shows the bracketed stop mark.
	 */
	public static int interactionType=MyApp.startPrefs.getInt("interaction_type_performer", 0);
	/**
	 * Set by onDestroyView when the view is recreated rather than removed, consumed and cleared by
	 * the next onViewCreated.
	 */
	public static NoteSearchPanel savedState;
	public boolean hasResult, pendingReset;
	/**
	 * inputMode is the state switch described above; savedSelection is the script cursor that
	 * restoreInput puts back; headerLength is written by validateHeader; lastLength is the input
	 * length captured when volume-key stepping starts.
	 */
	public int layoutType, inputMode, savedSelection, headerLength, lastLength;
	/**
	 * Index of the last argument prompt whose heading was printed by message 10; -1 means none, so
	 * the next prompt prints its headings again.
	 */
	public int lastIndex=-1;
	/**
	 * modeColor tints the toolbar while waiting for an argument; arrowPressCount and savedCursor
	 * drive moveCursorByKey.
	 */
	public int modeColor, arrowPressCount, savedCursor;
	/**
	 * The single red span that marks the error character in the input; handleMessage reuses it and
	 * removes it on a successful finish.
	 */
	public ForegroundColorSpan errorSpan;
	public Input input;
	public SummaryOutput output;
	public OutputSender controller;
	public ExpressionEvaluator calculation;
	public String title, currentText, originalText, pendingText, noteText;
	public DataRecord dataRecord;
	public Archive archive;
	/**
	 * _id of the assistant row that holds the current output; 0 means the next finished run
	 * inserts a new row.
	 */
	public long recordId;
	/**требуется сброс id записи*/
	public static boolean resetRecordId, volumeButtonsEnabled, textSizesApplied, recording;
	/**
	 * Sizes in dip, filled by applyTextSizes and applied to the views by updateTextSizes.
	 */
	public static float expressionTextSize, inputTextSize, headerScale, resultTextSize;
	public static int angleMode;
	/**
	 * Argument index from messages 10 and 11; a value above 1 adds edit item 41 to the input
	 * context menu.
	 */
	public int errorIndex;
	
	/**
	 * Created lazily by message 12 with four slots, and handed over through savedState across view
	 * recreation.
	 */
	public ProgressPanel pendingEntries;
	
	public ImageButton moreButton;
	public ValueAnimator adAnimator;
	public FrameLayout adContainer;
	public Button runButton;
	public AdView adView;
	public FloatingToolBar toolBar;
	
	/**
	 * A row whose first added child is the caption and whose later children are value fields.
	 * Every child must be a TextView, because onViewAdded casts it.
	 */
	public static class ProgressItem extends LinearLayout {
		public TextView label;
		public SpannableStringBuilder progressText;

		public ProgressItem(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
		@Override
		public final void onViewAdded(View child) {
			final TextView view = (TextView) child;
			if (label == null) { 
				//первый добавленный вид - подпись
				label = view;
			} else {
				// Appending an empty string makes the TextView keep an editable buffer, so getText
				// returns the SpannableStringBuilder cast on the next line; only the last value
				// child added is remembered.
				view.append("");
				progressText = (SpannableStringBuilder) view.getText();
				child.setOnLongClickListener(new CopyLongClickListener(this));
			}
		}
	}
	
	/**
	 * Builds the message in the shared MathFunctions.buffer and returns that same builder, so
	 * callers must consume it before the buffer is used again. Codes -25 and -23 return a bare
	 * mark or the scanned source slice without a heading. Code -21 keeps the default
	 * variable_error title, and unknown codes use R.string.error.
	 */
	public static StringBuilder errorMessage(final ExpressionEvaluator c) {
		final var buffer=MathFunctions.buffer;
		buffer.setLength(0);
		var id=R.string.variable_error;
		switch(c.errorCode) {
			case -25:
				return buffer.append('\u274c');
			case -23: {
				final var scanner=c.scanner;
				return buffer.append(scanner.state.input, scanner.start, scanner.end);
			}
			case -22:
				id=R.string.boolean_error;
				break;
			case -21:
				break;
			case -20:
				id=R.string.cycle_error;
				break;
			case -19:
				buffer.append(MyApp.instance.getText(R.string.incorrect_name));
				break;
			case -18:
				buffer.append(c.errorName);
				id=R.string.illegal_command;
				break;
			case -17:
				id=R.string.operation_impossible;
				break;
			case -16:
				buffer.append(c.errorPlace).append(" - ").append(c.errorName);
				id=R.string.illegal_using;
				break;
			case -15:
				buffer.append(c.errorPlace).append(" - ").append(c.errorName);
				id=R.string.index_error;
				break;
			case -14:
				buffer.append(c.errorPlace).append(" - ").append(c.errorName);
				id=R.string.illegal_argument;
				break;
			case -13:
				buffer.append(c.errorPlace).append(" - ").append(c.errorName);
				id=R.string.no_argument;
				break;
			case -12:
				id=R.string.list_error;
				break;
			case -11:
				id=R.string.no_result;
				break;
			case -10:
				buffer.append(c.errorPlace);
				id=R.string.exponent_out;
				break;
			case -9:
				id=R.string.endless_cycle;
				break;
			case -8:
				buffer.append(c.errorPlace).append(" - ").append(c.errorName);
				id=R.string.no_function;
				break;
			case -7:
				buffer.append(c.errorName);
				id=R.string.no_command;
				break;
			case -6:
				id=R.string.no_room;
				break;
			case -5:
				buffer.append(c.errorPlace);
				id=R.string.array_error;
				break;
			case -4:
				buffer.append(c.errorPlace).append(" - ").append(c.errorName);
				id=R.string.function_error;
				break;
			case -3:
				buffer.append(c.errorPlace);
				id=R.string.nan;
				break;
			case -2:
				// A positive groupDepth means groups are still open, so the missing ')' is shown;
				// otherwise an unmatched ')' is reported as '('.
				buffer.append(c.errorPlace).append(" - ").append(c.groupDepth>0?')':'(');
				id=R.string.parentheses;
				break;
			case -1:
				buffer.append(c.errorPlace);
				id=R.string.by_zero;
				break;
			default:
				id=R.string.error;
				break;
		}
		//«заголовок»\nподробности
		return buffer.insert(0, '\u00ab').insert(1, '\u00bb').insert(2, '\n').insert(1, MyApp.instance.getText(id));	
	}
	@Override
	public final void onAttach(final Context context) {
		super.onAttach(context);
		// The host activity must be an Archive, or this cast throws; the bridge installed here is
		// what onClick later calls to close the screen.
		final Archive archive=(Archive)context;
		archive.actionHandler=new PerformerInputBridge(this, archive);
	}
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		recordId=0;
		// The argument-mode toolbar colour depends on whether the colour scheme is dark.
		modeColor=ColorSchemeDialog.colorState.isDark?0xFF008577:0xFF4BD4D6;
		super.onCreate(savedInstanceState);
	}
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		archive=(Archive) requireActivity();
		return inflater.inflate(R.layout.performer, container, false);
	}
	@Override
	public final void onViewCreated(final View v, final Bundle savedInstanceState) {
		final var fg=ColorSchemeDialog.colorState;
		v.setBackgroundColor(fg.backgroundColor);
		input=v.findViewById(R.id.input);
		output=v.findViewById(R.id.output);
		runButton=v.findViewById(R.id.run);
		// The input's editor action is routed back to this fragment through ActionListener with
		// code 5.
		input.setOnEditorActionListener(new ActionListener(5, this));
		input.setOnCreateContextMenuListener(this);
		input.setTextColor(fg.textColor);
		input.setHintTextColor(fg.hintColor);
		// The output text is saved and restored by this fragment under the key "result", so the
		// view's own state saving is turned off.
		output.setSaveEnabled(false);
		output.setTextColor(fg.textColor);
		// Clearing textSizesApplied forces updateTextSizes to size the new views even if sizes
		// were applied to an earlier view.
		textSizesApplied=recording=false;
		updateTextSizes();
		final var bundle=requireArguments();
		final var record=new DataRecord(1);
		record.key=bundle.getInt("0");
		// A missing or smaller settings value (getLong gives 0 when the key is absent) is replaced
		// by a fixed 19-digit default before the digits from index 17 onward are parsed into the
		// toolbar height percent.
		if((record.settings=bundle.getLong("settings"))<1000000000000000000L) {
			record.settings=1000000000000000027L;
		}
		FloatingToolBar.savedHeightPercent=Integer.parseInt(DisplayHelper.toDigits(record.settings).substring(17));
		dataRecord=record;
		layoutType=bundle.getInt("1");
		title=bundle.getString("2");
		currentText=bundle.getString("content");
		CharSequence content;
		// The labelled block restores saved state and breaks out; falling through to its end
		// starts afresh from the stored script.
		keepOrResetState:{
			// A negative saved mode without savedState means a run that cannot be resumed, so that
			// case is treated as a fresh start with inputMode left at 0.
			if(savedInstanceState!=null && (savedState!=null || savedInstanceState.getInt("6")>=0)) {
				inputMode=savedInstanceState.getInt("6");
				final NoteSearchPanel state;
				if((state=savedState)!=null) {
					final ExpressionEvaluator calculation;
					final ProgressPanel pendingEntries;
					// The surviving evaluator and controller are re-bound to this instance so
					// their callbacks reach the new views.
					if((calculation=(ExpressionEvaluator)(state.primary))!=null) {
						this.calculation=calculation;
						final OutputSender controller;
						this.controller=controller=(OutputSender)(state.secondary);
						controller.performer=this;
						controller.callback=this;
						if((pendingEntries=(ProgressPanel)(state.tertiary))!=null) {
							this.pendingEntries=pendingEntries;
							pendingEntries.attach(this);
							final var l=pendingEntries.labels;
							var index=0;
							// Saved labels are replayed in order until the first empty slot. Each
							// slot is nulled before addEntry rebuilds its row from the label and
							// the stored value.
							for(final String chs:l) {
								if(chs==null)break;
								l[index]=null;
								pendingEntries.addEntry(chs, pendingEntries.values[index]);
								++index;
							}
						}
					}
					// Cleared so that a later recreation without a running evaluation does not
					// pick up a stale evaluator.
					savedState=null;
				}
				final var result=savedInstanceState.getCharSequence("result");
				if(result!=null) { 
					// subSequence copies the saved text before it is handed to the output, and the
					// saved caret is put back afterwards.
					output.replaceText(result.subSequence(0, result.length()));
					Selection.setSelection((Spannable)output.getText(), savedInstanceState.getInt("15"));
					hasResult=true;
					recordId=savedInstanceState.getLong("8");
					noteText=savedInstanceState.getString("9");
				}
				content=savedInstanceState.getCharSequence("3");
				input.setPost(savedInstanceState.getInt("4"));
				// Key "5" is written only when the working text differs from the saved script, so
				// its absence falls back to currentText.
				originalText=savedInstanceState.getString("5", currentText);
				if(inputMode!=0) {
					// Modes below -1 were waiting for an argument, so the prompt hint, the cleared
					// input and the argument index are restored.
					if(inputMode<-1) {
						input.setHint(savedInstanceState.getCharSequence("13"));
						Input.clearForArgument(input);
						errorIndex=savedInstanceState.getInt("16");
					}
					savedSelection=savedInstanceState.getInt("11");
					lastIndex=savedInstanceState.getInt("17");
				}
				recording=savedInstanceState.getBoolean("7");
				input.pendingScroll=savedInstanceState.getBoolean("12");
				break keepOrResetState;
			} 
			content=originalText=currentText;
		}
		input.append(content);
		// Layout type 2 shows the script title as a centred 25dip line above the other views.
		if(layoutType==2) {
			final var p=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			p.gravity=Gravity.CENTER_HORIZONTAL;
			final var nT=new TextView(getContext());
			nT.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
			nT.setSingleLine();
			nT.setLayoutParams(p);
			nT.setText(title);
			((LinearLayout)requireView().findViewById(R.id.performer)).addView(nT, 0);	
		}
		// A banner is loaded only when ads are enabled, the ad state is not negative, and the
		// activity is not in multi-window mode on API 24 and above.
		if(DataHolder.adsEnabled && (MyApp.sdkInt<Build.VERSION_CODES.N || !archive.isInMultiWindowMode()) && DataHolder.adState>=0) {
			adView=(AdView)(getLayoutInflater().inflate(R.layout.banner, null));
			adView.setAdListener(new AdEventListener(this));
			if(DataHolder.adRequest==null) {
				// One AdRequest is cached in DataHolder and reused for later banners.
				DataHolder.adRequest=new AdRequest(new AdRequest.Builder(0));
			}
			adView.loadAd(DataHolder.adRequest);
		}
		toolBar=v.findViewById(R.id.rl);
		updateBackground();
		toolBar.performer=this;
		v.findViewById(R.id.back).setOnClickListener(this);
		moreButton=v.findViewById(R.id.more);
		moreButton.setOnClickListener(this);
		moreButton.setOnLongClickListener(this);
		updateRunButton(inputMode);
		runButton.setOnClickListener(this);
		runButton.setOnLongClickListener(new LongClickListener(1,  this));
		// headerLength above 2 only for the header "{R}", so such a script switches to mode 9 and
		// runs straight away.
		if(!originalText.isEmpty() && validateHeader() && headerLength>2) {
			inputMode=9;
			onClick(runButton);
		}
	}
	/**Проверяет заголовок {..} сценария; headerLength - его длина, 0 - отсутствует*/
	public final boolean validateHeader() {
		// Requires originalText to be non-empty. headerLength is one past the first '}'. For
		// example, "{}a" gives 2 and is valid, and "{R}a" gives 3 and is valid. A longer header
		// reports no_command, and a missing '}' reports error.
		if(originalText.charAt(0)=='{') {
			// indexOf returns -1 when there is no '}', so r becomes 0 and the missing-brace branch
			// runs.
			final int r=headerLength=originalText.indexOf('}')+1;
			if(r>0) {
				if(r<=3 && (r<=2 || originalText.charAt(1)=='R')) {
					return true;
				}
				// On failure headerLength is reused to hold a string resource id rather than a
				// length, and that id is shown in the output.
				headerLength=R.string.no_command;
			} else {
				headerLength=R.string.error;
			}
			output.replaceText("");
			output.append("\u00ab"+getString(headerLength)+"\u00bb");
			return false;
		}
		// Text without a leading '{' has no header and is accepted.
		headerLength=0;
		return true;
	}
	@Override
	public final void handleMessage(final Message msg) {
		final var bundle=msg.getData();
		switch(msg.what) {
			case 0: {
				final boolean finished=bundle.getBoolean("0");
				// The keyboard is hidden when the run ends normally or with a negative error code.
				if(finished||calculation.errorCode<0) First.setKeyboardVisible(input, false);
				// A run that ended while waiting for an argument puts the script back into the
				// input; otherwise the mode simply returns to editing.
				if(inputMode<-1) {
					lastIndex=-1;
					input.setNumericMode(false);
					restoreInput(false);
				} else {
					updateRunButton(inputMode=0);
				}
				if(pendingEntries!=null)pendingEntries.flush();
				if(finished) {
					if(errorSpan!=null) {
						input.editable.removeSpan(errorSpan);
						errorSpan=null;
					}
				} else {
					final var calculation=this.calculation;
					// Error code 0 with an unfinished run carries a source position, which is
					// marked in red and gets the cursor right after it.
					if(calculation.errorCode==0) {
						int s=calculation.errorPosition;
						// Only one error span exists at a time, so it is removed before being set
						// again. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, marking the single character
						// at errorPosition unless it is a line break.
						if(errorSpan==null) {
							errorSpan=new ForegroundColorSpan(0xFFFF0000);
						} else {
							input.editable.removeSpan(errorSpan);
						}
						if(input.editable.charAt(s)!='\n') input.editable.setSpan(errorSpan, s, s+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						input.setSelection(++s);
					}
					// errorMessage returns the shared buffer, so it is appended at once.
					output.append(errorMessage(calculation));
				}
				// Persistence of the output: a pending reset forgets the row, recording updates
				// the existing row, and otherwise a new row is inserted and its id kept for later
				// updates.
				if(resetRecordId) {
					recordId=0;
					resetRecordId=false;
				} else if(recordId!=0 && recording) {
					DatabaseHolder.updateAssistantNote(1, recordId, output.getText().toString());
				} else {
					final var record=dataRecord;
					// keyText is the record key as text, filled lazily the first time a row needs
					// it.
					if(record.keyText==null) record.keyText=String.valueOf(record.key);
					recordId=DatabaseHolder.insert(new String[] {"assistant", output.getText().toString(), record.keyText});
				}
				// Reset so that the next run starts with a clean evaluator.
				this.calculation.reset();
				break;
			}
			case 1:
				// Message 1 prints one line of output text.
				output.append(DisplayHelper.resetAndAppend(bundle.getCharSequence("0")).append('\n'));
				break;
			case 2: {
				// Message 2 asks for list input through ListInputDialog; a running script first
				// switches into argument mode.
				if(inputMode == -1) {
					enterInputMode();
				} else {
					input.setHint(null);
					input.editable.clear();
				}
				final var fragment=new ListInputDialog();
				fragment.setArguments(new Bundle(bundle));
				fragment.show(getFragmentManager(), "12");
				break;
			}
			case 3:
				// Message 3 asks for a memory cell: the hint "M" and mode -3 let the run button
				// treat the next entry as a cell value.
				errorIndex=0;
				input.setHint("M");
				if(inputMode == -1) {
					enterInputMode();
				} else {
					input.editable.clear();
				}
				this.inputMode=-3;
				new MemoryCells(8).show(getFragmentManager(), "memory");
				break;
			case 4:
				// Message 4 stores the evaluator's last text into the chosen memory cell.
				Calc.updateMemoryCell(bundle.getInt("0"), ExpressionEvaluator.lastText);
				break;
			case 5:
				DisplayHelper.refresh();
				break;
			case 6:
				// Message 6 starts recording into a new row, since recordId 0 makes the next
				// finish insert one.
				recording=true;
				updateBackground();
				recordId=0;
				break;
			case 7: {
				// Message 7 puts a value into the input for editing and echoes it to the output
				// first.
				output.append(getString(R.string.editing)+" "+bundle.getCharSequence("0")+"\n");
				if(inputMode==-1) {
					enterInputMode();
				} else {
					input.setHint(null);
				}
				final CharSequence sequence=bundle.getCharSequence("0");
				input.editable.clear();
				input.append(sequence);
				break;
			}
			case 8:
				// Message 8 resumes recording: the newest assistant row for this key supplies the
				// output, note and row id, so later finishes update that row.
				if(!recording) {
					recording=true;
					updateBackground();
					final int key=dataRecord.key;
					final var c=DatabaseHolder.db.rawQuery("SELECT note,content,_id FROM assistant WHERE by_id="
					+ key + " ORDER BY _id DESC LIMIT 1", null);
					if(c.moveToFirst()) {
						output.append(c.getString(1));
						noteText=c.getString(0);
						recordId=c.getLong(2);
						output.append("\n");
					}
					c.close();
				}
				break;
			case 9: {
				// Message 9 shows its text in a MessageDialog.
				final var value2=bundle.getCharSequence("0");
				final var text2=new MessageDialog(0);
				text2.message=value2;
				text2.show(getFragmentManager(), "break");
				break;
			}
			case 10: {
				// Message 10 prompts for an argument. The headings are printed once per index:
				// with lastIndex -1 and index 1, the type label line is printed and lastIndex
				// becomes 0, then "1)" is printed and lastIndex becomes 1, so a repeat prompt for
				// index 1 prints neither.
				errorIndex=bundle.getInt("0");
				if(inputMode == -1) {
					enterInputMode();
				} else {
					input.editable.clear();
				}
				final SpannableString hint=DisplayHelper.replaceWithSpan(bundle.getCharSequence("1"), bundle.getCharSequence("2"));
				input.setHint(hint);
				final StringBuilder result=DisplayHelper.clearBuilder();
				if(errorIndex<2 && lastIndex!=errorIndex){
					lastIndex=0;
					result.append(Archive.typeLabel(20)).append(':').append('\n');
				}
				if(lastIndex!=errorIndex){
					lastIndex=errorIndex;
					result.append(errorIndex).append(')').append('\n');
				}
				// The prompt text is followed by the divider character, so the entered value reads
				// after it.
				appendDivider(result.append(bundle.getCharSequence("2")));
				break;
			}
			case 11: {
				// Message 11 echoes an entered value as "name = value" with group separators.
				// Index 0 or 1 first prints a caption line, and index 0 gets no number. lastIndex
				// is reset so the next prompt prints its headings again.
				errorIndex=bundle.getInt("0");
				lastIndex=-1;
				final StringBuilder result=DisplayHelper.clearBuilder();
				if(errorIndex<=1) result.append(bundle.getCharSequence("1")).append('\n');
				result.append(' ');
				if(errorIndex==0) {result.append("  ");}else result.append(errorIndex).append(")  ");
				output.append(result.append(bundle.getCharSequence("2")).append(" = ").append(NumberFormatDialog.insertGroupSeparators(bundle.getCharSequence("3"))).append('\n'));
				break;
			}
			case 12:
				// The progress panel is created on first use with four parallel slots for labels,
				// values and rows.
				if(pendingEntries==null) {
					final var panel=new ProgressPanel();
					panel.labels=new String[4];
					panel.values=new CharSequence[4];
					panel.items=new ProgressItem[4];
					panel.attach(this);
					pendingEntries=panel;
				}
				pendingEntries.addEntry(bundle.getString("0"), bundle.getCharSequence("1"));
				break;
			case 13:
				// Message 13 flushes the pending progress rows.
				if(pendingEntries!=null) pendingEntries.flush();
				break;
			case 14: {
				final String text=bundle.getString("0"); //is empty if clear needed
				// Message 14 clears the output for empty text; otherwise it cuts the output from
				// the first occurrence of the text to the end, and does nothing if the text is not
				// found.
				if(text.isEmpty())output.replaceText("");
				else {
					final int start=TextUtils.indexOf(output.getText(), text);
					if(start!=-1)output.editableText.delete(start, output.length());
				}
				break;
			}
			case 15: {
				//цветная строка или цвета всего поля ("field")
				final var output=this.output;
				final StringBuilder builder=DisplayHelper.clearBuilder();
				final CharSequence label=bundle.getCharSequence("0");
				final int textColor=bundle.getInt("1");
				final int backColor=bundle.getInt("2");
				// Message 15 colours output. A zero colour counts as "not given", and the label
				// "field" recolours the whole output view instead of adding text.
				final boolean hasLabel=label!=null, hasTextColor=textColor!=0, hasBackColor=backColor!=0;
				if(hasLabel) {
					if("field".contentEquals(label)) {
						if(hasTextColor) output.setTextColor(textColor);
						if(hasBackColor) output.setBackgroundColor(backColor);
						break;
					}
					builder.append(label);
				}
				final int start=output.length();
				final SpannableStringBuilder text=output.editableText;
				int end=builder.length()+start;
				// Without a label a single U+FEFF zero-width character is appended, so the spans
				// cover one character instead of being empty; end is moved past it.
				if(hasLabel) {
					builder.append('\n');
				} else {
					builder.append('\ufeff');
					end++;
				}
				output.append(builder);
				final int color=hasTextColor?textColor:output.getCurrentTextColor();
				// SPAN_EXCLUSIVE_INCLUSIVE lets text appended later inherit the colour.
				// It is used only for a label-less change that sets that colour. SPAN_EXCLUSIVE_EXCLUSIVE
				// ends the span at the label.
				text.setSpan(new ForegroundColorSpan(color), start, end, !hasLabel && hasTextColor?Spanned.SPAN_EXCLUSIVE_INCLUSIVE:Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// backColor 0 still gets a background span, which is transparent.
				text.setSpan(new BackgroundColorSpan(backColor), start, end, !hasLabel && hasBackColor?Spanned.SPAN_EXCLUSIVE_INCLUSIVE:Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			}
			case 16:
				// Message 16 prints a title whose placeholders are filled from the string array.
				output.append(DisplayHelper.resetAndAppend(DisplayHelper.fillPlaceholders(bundle.getCharSequence("title"), bundle.getStringArray("0"))).append('\n'));
				break;
			case 17: {
				final var label2=bundle.getString("0");
				final var record=dataRecord;
				if(record.keyText==null) record.keyText=String.valueOf(record.key);
				// Message 17 inserts an extra assistant row with a label and a fourth value.
				DatabaseHolder.insert(new String[] { "assistant", label2, record.keyText, bundle.getString("1") });
				break;
			}
			default:
				break;
		}
		//возврат Bundle в пул сообщений
		final MessagePool pool=controller.messagePool;
		bundle.clear();
		((ArrayDeque)pool.queue).offer(bundle);
	}
	public final void appendDivider(final StringBuilder s) {
		// Appends a space, the divider glyph and another space after the prompt text.
		output.append(s.append(' ').append(DisplayHelper.digitChars[5]).append(' '));
	}
	/**
	 * Fills a menu with item codes chosen by which view asked and by the current mode; any other
	 * id, such as the submenu code 26, gets the general list.
	 */
	public final void populateMenu(final int id, final Menu m) {
		final var addMenu=new CommandMenu(m);
		if(id==R.id.input) {
			// The input's context menu has entries only while waiting for an argument.
			if(inputMode < -1) {
				if(errorIndex>1)addMenu.addEditMenu(41);
				addMenu.addOptionsMenu(40);
				addMenu.addOptionsMenu(2);
				addMenu.addEditMenu(43);
				addMenu.addEditMenu(38);
			}
		} else if(id==R.id.more) {
			if(inputMode==0) {
				addMenu.addOptionsMenu(12);
				addMenu.addEditMenu(44);
				addMenu.addEditMenu(43);	
				addMenu.addEditMenu(45);
				addMenu.addEditMenu(46);
				// Building the "more" menu also shows a toast for an empty input and captures the
				// input text into pendingText, which the save action 46 writes.
				if(input.length() == 0) {
					Messages.show(null, R.string.blank_field);
				} else {
					pendingText = input.editable.toString();
					if(hasUnsavedChanges()) addMenu.addOptionsMenu(47);
				}
				if(hasResult) addMenu.addOptionsMenu(26);
				else addMenu.addEditMenu(14);
				addMenu.addOptionsMenu(27);
			} else {
				addMenu.addOptionsMenu(12);
				if(inputMode<-1)addMenu.addOptionsMenu(13);
			}
		} else if(id==R.id.output) {
			if(inputMode==0) {
				if(recordId>0) {
					addMenu.addEditMenu(19);
					addMenu.addOptionsMenu(55);
				}
				addMenu.addEditMenu(37);
				addMenu.addOptionsMenu(1);
				addMenu.addEditMenu(42);
				if(inputMode<3)addMenu.addEditMenu(14);
			}
		} else {
			addMenu.addEditMenu(30);
			addMenu.addEditMenu(17);
			addMenu.addEditMenu(39);
			addMenu.addOptionsMenu(40);
			addMenu.addOptionsMenu(2);
			addMenu.addEditMenu(38);
			addMenu.addOptionsMenu(13);
			// Item 58 is offered only on screens that MyApp does not count as large.
			if(!MyApp.isLargeScreen(requireActivity()))
				addMenu.addEditMenu(58);
		}
	}
	@Override
	public final void onClick(final View v) {
		final int id=v.getId();
		if(id==R.id.back) {
			// Back saves unsaved changes first: the input text in mode 0, or the stashed
			// originalText in other modes. A non-empty script is also inserted as an assistant row
			// with the title, and then the bridge closes the screen.
			if(hasUnsavedChanges()) {
				saveContent(inputMode==0?input.editable.toString():originalText);
				if(!currentText.isEmpty()) {
					final var record=dataRecord;
					if(record.keyText==null) record.keyText=String.valueOf(record.key);
					DatabaseHolder.insert(new String[]{"assistant", currentText, record.keyText, title});
					Messages.show(null, R.string.recorded);
				}
			}
			archive.actionHandler.close(false);
		} else if(id==R.id.more) {
			final var p=new PopupMenu(archive, moreButton);
			p.setGravity(Gravity.CENTER_HORIZONTAL);
			populateMenu(R.id.more, p.getMenu());
			p.show();
			p.setOnMenuItemClickListener(new MenuClickListener(1, this));
		} else if(id==R.id.run) {
			// Modes -3 and -2 submit an argument to the running script. The output caret is moved
			// to the end, group separators are stripped when autoScroll is on, and valid numbers
			// longer than the precision are reformatted from the parsed value.
			if(inputMode == -3 || inputMode==-2) {
				//ввод аргумента для выполняющегося сценария
				final CharSequence charSequence=output.getText();
				if(Selection.getSelectionEnd(charSequence)!=charSequence.length()) {
					if(charSequence instanceof Spannable) {
						Selection.setSelection((Spannable)charSequence, charSequence.length());
					}
				}
				if(!TextUtils.isEmpty(input.editable)) {
					if(input.autoScroll) {
						pendingText=NumberFormatDialog.stripGroupSeparators(input.editable).toString();
					} else {
						pendingText=input.editable.toString();
					}
					if(ExpressionEvaluator.parseDecimal(pendingText)) {
						if(pendingText.length()>ExpressionEvaluator.precision)
							pendingText=DisplayHelper.formatDecimal(ExpressionEvaluator.sharedValue);
						// A memory-cell entry echoes the value, notes an edit when it differs from
						// the last text, and moves to mode -2.
						if(inputMode == -3) {
							inputMode=-2;
							output.append(DisplayHelper.resetAndAppend(input.editable).append('\n'));
							if(!TextUtils.equals(ExpressionEvaluator.lastText, pendingText)) {
								output.append(DisplayHelper.resetAndAppend(getText(R.string.editing)).append('\n'));
							}
						} else if(inputMode == -2) {
							output.append(DisplayHelper.resetAndAppend(input.editable).append('\n'));
						}
						// Command 3 signals the controller that pendingText holds the submitted
						// argument; invalid numbers only show an error, and an empty input does
						// nothing.
						OutputSender.command=3;
						return;
					}
					Messages.show(null, R.string.error);
				}
				return;
			} 
			if(inputMode==0) {
				if(TextUtils.isEmpty(input.editable))return;
				// Edited text becomes the new originalText; a brand-new script with an empty
				// currentText is saved at once.
				if(!originalText.contentEquals(input.editable)) {
					originalText=input.editable.toString();
					if(currentText.isEmpty())saveContent(originalText);
				}
				if(!validateHeader())return;
			} else if(inputMode==9) {
				//автозапуск - сразу к выполнению
			} else if(inputMode==3) {
				// Mode 3 stores the edited note on the current row and returns to the script.
				noteText=input.getText().toString();
				DatabaseHolder.updateAssistantNote(0, recordId, noteText);
				First.setKeyboardVisible(input, false);
				restoreInput(true);
				return;
			} else if(inputMode==4) {
				// Mode 4 writes the edited output back to the view and the row only when it
				// actually changed.
				if(TextUtils.equals(input.getText(), output.getText())) {
					restoreInput(true);
					return;
				}
				output.replaceText(input.getText().subSequence(0, input.length()));
				DatabaseHolder.updateAssistantNote(1, recordId, input.getText().toString());
				restoreInput(true);
				return;
			} else {
				return;
			}
			// Common run path: from here the script executes in mode -1.
			inputMode = -1;
			updateRunButton(-1);
			// A second run clears the output unless recording, in which case the caret is moved to
			// the end and a blank line separates the runs.
			if(hasResult) {
				if(!recording) {
					output.replaceText("");
				} else {
					final CharSequence charSequence=output.getText();
					if(Selection.getSelectionEnd(charSequence)!=charSequence.length()) {
						if(charSequence instanceof Spannable) {
							Selection.setSelection((Spannable)charSequence, charSequence.length());
						}
					}
					output.append("\n");
				}
			}
			else hasResult=true;
			// The controller is created once and shares its evaluator; the angle mode and the
			// script text are passed on before command 2 is set for the run.
			if(controller==null) this.calculation=(controller=new OutputSender(this)).evaluator;
			this.calculation.angles=Performer.angleMode;
			ExpressionEvaluator.lastText=originalText;
			OutputSender.command=2;
		}
	}
	/**Плавно раскрывает контейнер с рекламой*/
	public final void startAdAnimation() {
		// The banner is added with zero height and grown to the ad's pixel height over 1000 ms
		// with deceleration; AnimEndListener code 5 handles the end.
		final var adC=adContainer=(FrameLayout) (requireView().findViewById(R.id.ad_container));
		adC.addView(adView);
		final var params=adC.getLayoutParams();
		params.height=0;
		final var animator=adAnimator=ValueAnimator.ofInt(0, adView.getAdSize().getHeightInPixels(requireContext()));
		animator.setDuration(1000);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(new HeightUpdateListener(adC, 1, params));
		animator.addListener(new AnimEndListener(5, this));
		animator.start();
	}
	/**
	 * Falls through from start: 0 reloads all six settings, while 1 to 6 reload only that one
	 * because each case stops when start matches it. For example, p_e_size 3 gives an expression
	 * size of 30. Start 3 returns early and leaves textSizesApplied untouched.
	 */
	public static void applyTextSizes(final SharedPreferences p, final int start){
		switch(start){
			case 0:
			case 1:
				expressionTextSize=p.getInt("p_e_size", 0)+27;
				if(start==1)break;
			case 2:
				inputTextSize=p.getInt("p_i_size", 0)+45;
				if(start==2)break;
			case 3:
				headerScale=(p.getInt("p_h_size", 20) / 100f) + 0.5f;
				if(start==3)return;
			case 4:
				resultTextSize=p.getInt("p_r_size", 0) + 27;
				if(start==4)break;
			case 5:
				angleMode=p.getInt("angles", 0);
				if(start==5)break;
			case 6:
				volumeButtonsEnabled=p.getInt("volume_buttons", 0)==1;
				break;
			default:
				break;
		}
		// Clearing the flag makes the next updateTextSizes, such as in onResume, push the new
		// sizes to the views.
		textSizesApplied=false;
	}
	/**
	 * Returns to editing by putting originalText back into the input at savedSelection and
	 * resetting the toolbar colour and the button.
	 */
	public final void restoreInput(final boolean offPtrReset) {
		inputMode=0;
		final var in=originalText;
		final var input=this.input;
		input.editable.clear();
		input.append(in);
		input.setSelection(savedSelection);
		updateBackground();
		updateRunButton(0);
		if(offPtrReset)First.setKeyboardVisible(input, false);	
	}
	@Override
	public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
		// Only the input field registers for a context menu here.
		final var id=v.getId();
		if(id==R.id.input) {
			populateMenu(id, menu);
		}
	}
	/**
	 * Volume-key cursor stepping. Key 0 shows the keyboard, and 1 starts a stepping session by
	 * recording the length and cursor. Up moves left and down moves right; at an edge, the third
	 * press wraps savedCursor to the other edge, and the next press moves from there.
	 */
	public final void moveCursorByKey(final int keyCode) {
		switch(keyCode) {
			case 0:
				First.setKeyboardVisible(input, true);
				break;
			case 1: {
				lastLength=input.length();
				final int selectionStart=input.getSelectionStart();
				savedCursor=selectionStart;
				//у края поля достаточно одного нажатия для перехода на другой край
				arrowPressCount=selectionStart==0 && toolBar.stepDirection==KeyEvent.KEYCODE_VOLUME_UP
					|| selectionStart==lastLength && toolBar.stepDirection==KeyEvent.KEYCODE_VOLUME_DOWN?2:0;
				break;
			}
			case KeyEvent.KEYCODE_VOLUME_UP: {
				final var pos=savedCursor;
				if(pos!=0) {
					input.setSelection(savedCursor=pos-1);
					return;
				}
				if(++arrowPressCount==3) {
					savedCursor=lastLength;
					arrowPressCount=0;
				}
				break;
			}
			case KeyEvent.KEYCODE_VOLUME_DOWN: {
				final var pos2=savedCursor;
				if(pos2!=lastLength) {
					input.setSelection(savedCursor=pos2+1);
					return;
				}
				if(++arrowPressCount==3) {
					savedCursor=0;
					arrowPressCount=0;
				}
				break;
			}
			default:
				break;
		}
	}
	/**Есть ли несохранённые изменения сценария*/
	public final boolean hasUnsavedChanges() {
		// Outside mode 0 the input shows a note, the output or an argument, so the stashed
		// originalText is compared instead.
		return !currentText.contentEquals(inputMode==0?(CharSequence)input.editable:(CharSequence)originalText);
	}
	@Override
	public final boolean onLongClick(final View v){
		if(v.getId()==R.id.more) {
			if(input.length() == 0)  {
				Messages.show(null, R.string.blank_field);
			} else {
				pendingText = input.editable.toString();
				if(hasUnsavedChanges()) {
					saveContent(inputMode==0?input.editable.toString():originalText);
					return true;
				}
			}
			Messages.show(null, R.string.no_changes);
			return true;
		}
		return false;
	}
	/**Пункты меню различаются порядковым номером действия*/
	public final void handleMenuItem(final MenuItem item) {
		// The menu item id indexes ListUtil.values(58), and the ordinal of that entry selects the
		// action below.
		switch(ListUtil.ordinal(ListUtil.values(58)[item.getItemId()])) {
			case 0:
				DisplayHelper.copyToClipboard(output.getText());
				break;
			case 1:
				new MemoryCells(8).show(getFragmentManager(), "memory");
				break;
			case 16: {
				final String content=input.getText().toString();
				final var record=dataRecord;
				if(record.keyText==null) record.keyText=String.valueOf(record.key);
				DatabaseHolder.insert(new String[]{"assistant", content, record.keyText, title});
				Messages.show(null, R.string.recorded);
				break;
			}
			case 18: {
				// Item 18 edits the row's note in the input, mode 3, after stashing the script and
				// cursor. The note is read from the database once; a missing row throws
				// SQLiteDoneException and leaves it empty.
				inputMode=3;
				originalText=input.getText().toString();
				savedSelection=input.getSelectionStart();
				if(noteText==null) {
					final long id=recordId;
					String note="";
					try {
						note=DatabaseUtils.stringForQuery(DatabaseHolder.db, "SELECT note FROM assistant WHERE _id="+id, null);
					} catch(SQLiteDoneException e) {}
					noteText=note;
				}
				input.replaceText(noteText);
				updateBackground();
				updateRunButton(3);
				First.setKeyboardVisible(input, true);
				break;
			}
			case 29:
				// Item 29 replaces the input with the last saved script.
				input.editable.replace(0, input.length(), currentText);
				Messages.show(null, R.string.abc_action_mode_done);
				break;
			case 54:
				// Item 54 copies the output into the input for editing in mode 4, after stashing
				// the script and cursor.
				inputMode=4;
				originalText=input.getText().toString();
				savedSelection=input.getSelectionStart();
				input.getText().clear();
				input.append(output.getText());
				updateBackground();
				updateRunButton(4);
				First.setKeyboardVisible(input, true);
				break;
			case 57:
				HelpDialog.open(requireActivity());
				break;
			case 25:
				populateMenu(R.id.output, item.getSubMenu());
				break;
			case 26: {
				final Menu subMenu=item.getSubMenu();
				if(subMenu.size()==0) populateMenu(26, subMenu);
				subMenu.setGroupVisible(1, inputMode==0 && input.length()>0);
				subMenu.setGroupVisible(2, inputMode==0 && !currentText.contentEquals(input.editable));
				break;
			}
			case 11:
				archive.launcher.launch(new Intent(getContext(), History.class).putExtra("5", 1)
					.putExtra("1", dataRecord.key).putExtra("2", recordId));
				break;
			case 12:
				startActivity(new Intent(getContext(), AppSettings.class));
				break;
			case 13: {
				// Item 13 toggles recording; stopping forgets the row so the next recording starts
				// a new one.
				final boolean wasRecording=recording;
				recording=!wasRecording;
				if(wasRecording) recordId=0;
				if(inputMode==0) updateBackground();
				break;
			}
			case 36:
				BackupExporter.export(archive, title, output.getText().toString(), "summary");
				break;
			case 37:
				First.setKeyboardVisible(input, false);
				archive.launcher.launch(new Intent(getContext(), Calc.class).putExtra("5", true)
					.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
				break;
			case 38:
				// Item 38 copies the script text even while the input shows something else.
				DisplayHelper.copyToClipboard(inputMode==0?(CharSequence)input.editable:(CharSequence)originalText);
				Messages.showShort(R.string.copied);
				break;
			case 39: {
				final CharSequence sequence;
				if(inputMode==0) {
					sequence=DisplayHelper.getClipboardText();
				} else {
					sequence=NumberFormatDialog.sanitizeDisplay();
				}
				final var input=this.input;
				final Editable editable=input.editable;
				// The selection may be reversed, so min and max give the range. In mode 0 the
				// clipboard text is inserted or replaces the selection; otherwise the input is
				// replaced with the sanitized display value.
				final int selectionStart=Math.min(input.getSelectionStart(), input.getSelectionEnd());
				final int selectionEnd=Math.max(input.getSelectionStart(), input.getSelectionEnd());
				if(inputMode==0) {
					if(selectionStart==selectionEnd) {
						editable.insert(selectionStart, sequence);
					} else {
						editable.replace(selectionStart, selectionEnd, sequence);
					}
				} else {
					editable.clear();
					editable.append(sequence);
				}
				break;
			}
			case 40:
				// Item 40 sets command 4 and marks the output with a cross.
				OutputSender.command=4;
				output.append(DisplayHelper.resetAndAppendChar('\u274c').append('\n'));
				break;
			case 41: {
				final String text=output.getText().toString();
				DisplayHelper.share(archive, title,
					NumberFormatDialog.useComma?text.replaceAll("(?<=\\d)\\.|\\.(?=\\d)", ","):text);
				break;
			}
			case 42:
				new ConstantsDialog().show(getFragmentManager(), "5");
				break;
			case 43:
				new FunctionListDialog().show(getFragmentManager(), "functions_list");
				break;
			case 44:
				new MenuDialog().show(getFragmentManager(), "5");
				break;
			case 45:
				new PerformerListDialog().show(getFragmentManager(), "performer_list");
				break;
			case 46:
				saveContent(pendingText);
				break;
			default:
				break;
		}
	}
	public final void saveContent(final String s) {
		// currentText is updated even when saveProgram reports failure; the toast appears only on
		// success.
		currentText=s;
		if(DatabaseHolder.saveProgram(0, dataRecord.key, s))Messages.show(null, R.string.saved);
	}
	/**
	 * Sets the run button's glyph and lifts it by a fraction of the screen. Running and argument
	 * modes show the divider glyph, plus "[❌]" when interactionType is below 3; mode 0 shows an
	 * arrow, and other modes a check mark.
	 */
	public final void updateRunButton(final int inputMode) {
		final StringBuilder c;final int top;
		if(inputMode==-3||inputMode==-2||inputMode==-1) {
			c=DisplayHelper.resetAndAppendChar(DisplayHelper.digitChars[5]);
			if(interactionType<3)c.append(' ').append('[').append('\u274c').append(']');
			top=DisplayHelper.fractionToPx(0.01f);
		} else if(inputMode==0) {
			c=DisplayHelper.resetAndAppendChar('\u27a4');
			top=DisplayHelper.fractionToPx(0.02f);
		} else {
			c=DisplayHelper.resetAndAppendChar('\u2714');
			top=DisplayHelper.fractionToPx(0.02f);
		}
		runButton.setY(-top);
		runButton.setText(c);
	}
	public final void updateBackground() {
		final var inputMode=this.inputMode;
		final var bb=ColorSchemeDialog.colorState;
		final int res;
		// Editing and running use grey while recording, the argument modes use modeColor, note and
		// output editing use orange, and any other mode such as 9 leaves the toolbar transparent.
		if(inputMode==0||inputMode==-1)res=recording?0xFFB0B0B0:bb.toolbarColor;
		else if(inputMode<-1)res=modeColor;
		else if(inputMode==3||inputMode==4)res=0xFFFFA500;
		else res=0;
		toolBar.setBackgroundColor(res);
	}
	/**
	 * Switches a running script to waiting for an argument and remembers the script cursor so
	 * restoreInput can put it back.
	 */
	public final void enterInputMode() {
		inputMode=-2;
		savedSelection=input.getSelectionStart();
		updateBackground();
		Input.clearForArgument(input);
		First.setKeyboardVisible(input, true);
	}
	public final void updateTextSizes() {
		// Applied once until applyTextSizes or onViewCreated clears the flag; the input uses the
		// larger input size while waiting for an argument.
		if(textSizesApplied) return;
		textSizesApplied=true;
		input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, inputMode<-1?inputTextSize:expressionTextSize);
		output.setTextSize(TypedValue.COMPLEX_UNIT_DIP, resultTextSize);
	}
	@Override
	public final void onSaveInstanceState(final Bundle savedInstanceState) {
		// Content and settings are written back into the arguments so a recreated fragment reads
		// the latest values in onViewCreated.
		requireArguments().putString("content", currentText);
		requireArguments().putLong("settings", dataRecord.settings);
		savedInstanceState.putCharSequence("3", DisplayHelper.snapshot(input.editable));
		savedInstanceState.putInt("4", input.getSelectionEnd());
		// Key "5" is stored only when it differs, matching the fallback in onViewCreated.
		if(!currentText.equals(originalText)) {
			savedInstanceState.putString("5", originalText);
		}
		savedInstanceState.putInt("6", inputMode);
		if(inputMode!=0) {
			savedInstanceState.putInt("11", savedSelection);
			savedInstanceState.putInt("17", lastIndex);
			if(inputMode<0) {
				//останавливаем вычисление и датчики
				final var controller=this.controller;
				// In negative modes the controller is stopped once: the state becomes -1, messages
				// are queued in a PendingQueue instead of reaching this fragment, and every sensor
				// flag is set before the listener is unregistered.
				if(!controller.stopped) {
					controller.state=-1;
					controller.stopped=true;
					controller.callback=new PendingQueue(controller);
					final SensorController sensors=controller.sensors;
					if(sensors!=null) {
						sensors.rotationStopped=true;
						sensors.gravityStopped=true;
						sensors.proximityStopped=true;
						sensors.pressureStopped=true;
						sensors.lightStopped=true;
						sensors.gyroscopeStopped=true;
						sensors.magneticStopped=true;
						sensors.accelerometerStopped=true;
						sensors.humidityStopped=true;
						sensors.sensorManager.unregisterListener(sensors);
					}
				}
				if(inputMode<-1) {
					savedInstanceState.putCharSequence("13", input.getHint());
					savedInstanceState.putInt("16", errorIndex);
				}
			}
		}
		savedInstanceState.putBoolean("7", recording);
		final CharSequence result=output.getText();
		// The output, caret, row id and note are saved only when the output has text, since
		// onViewCreated restores them as a group.
		if(!TextUtils.isEmpty(output.getText())) {
			savedInstanceState.putCharSequence("result", result);
			savedInstanceState.putInt("15", output.getSelectionEnd());
			savedInstanceState.putLong("8", recordId);
			if(noteText!=null) {
				savedInstanceState.putString("9", noteText);
			}
		}
		if(First.isKeyboardVisible())savedInstanceState.putBoolean("12", true);
	}
	@Override
	public final void onPause() {
		final var adHandle=adView;
		if(adHandle!=null)adHandle.pause();
		super.onPause();
	}
	@Override
	public final void onResume() {
		updateTextSizes();
		super.onResume();
	}
	@Override
	public final void onDestroyView() {
		// When the fragment is being removed, command 0 is set; otherwise the evaluator,
		// controller and progress panel are parked in savedState with their links to this instance
		// and its old views cleared.
		if(isRemoving()) OutputSender.command=0;
		else {
			//сохраняем выполняющееся вычисление для пересоздания фрагмента
			final var sp=savedState=new NoteSearchPanel(15);
			final var c=calculation;
			if(c!=null) {
				sp.primary=c;
				sp.secondary=controller;
				controller.performer=null;
				controller.callback=null;
				final var progress=this.pendingEntries;
				if(progress!=null) {
					sp.tertiary=progress;
					progress.host=null;
					progress.grid=null;
					Arrays.fill(progress.items, null);
				}
			}
		}
		super.onDestroyView();
	}
	@Override
	public final void onDestroy() {
		// The ad animation is cancelled and the container emptied before the banner's listener is
		// cleared and the banner is destroyed.
		final var adHandle=adView;
		if(adHandle!=null) {
			final var adAnimator=this.adAnimator;
			if(adContainer!=null) {
				if(adAnimator!=null) adAnimator.cancel();
				adContainer.removeAllViews();
			}
			adHandle.setAdListener(null);
			adHandle.destroy();
			adView=null;
		}
		super.onDestroy();
	}
}
