/*
 * Splits the calculator screen into two stacked expression windows with a draggable divider
 * between them. Layout state sits in static fields read from startup preferences (windowsMode,
 * ratio, focusedWindow, animatedArrows), so it is shared by every instance and window.
 * createWindow builds each window and adds it through addView, which records it as top or bottom.
 * onMeasure turns the mode into child heights and divider coordinates. onInterceptTouchEvent
 * claims vertical drags that start on the divider, onTouchEvent moves the split, steps between
 * modes and saves the result on release, onDraw draws the divider, and set_up_windows pushes
 * setting changes to both windows.
 */
package com.braratro.calc;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.BracketPairs;
import unnamed.BreakingTextView;
import unnamed.CalcUtils;
import unnamed.CaretDrawer;
import unnamed.ColorSchemeDialog;
import unnamed.ColorState;
import unnamed.CursorText;
import unnamed.DelayedCallback;
import unnamed.DividerAnimator;
import unnamed.EditBuffer;
import unnamed.ExpressionView;
import unnamed.FocusChangeListener;
import unnamed.HistoryList;
import unnamed.KeyHandler;
import unnamed.Line;
import unnamed.Metrics;
import unnamed.NumberFormatDialog;
import unnamed.PurchaseState;
import unnamed.ResultState;
import unnamed.SpanCursor;
import unnamed.TaggedDelegate;
import unnamed.TextMetrics;

public class WindowsLayout extends LinearLayout implements View.OnClickListener {
	/**
	 * Read once when the class loads; later changes to the preference do not reach this field.
	 */
	public static final int singleLine = MyApp.startPrefs.getInt("single_line", 0);
	/**
	 * A value of 3 or more turns the divider hint animation off. The static block loads a stored
	 * count only when the saved mode is 0, so any other starting mode keeps 3. Each finished
	 * animation adds one, so a stored 0 allows three runs across starts, and a vertical drag sets
	 * it straight to 3.
	 */
	public static int animatedArrows = 3;
	
	// -2: top window fills the layout, 2: bottom window fills the layout,
	// -1/1: bottom/top window at its minimum height, 0: free split by ratio
	public static int windowsMode;
	/**
	 * Top window's share of the height in mode 0. It is saved on release as split divided by the
	 * divider limit, e.g. 450 / 1000 gives 0.45.
	 */
	public static float ratio;
	/**
	 * False means the top window has focus, true the bottom one; createWindow focuses window n
	 * when (n == 0) differs from this flag.
	 */
	public static boolean focusedWindow;
	
	public final PurchaseState calcRef = Calc.calcHost;
	/**
	 * maxWindowHeight is measuredHeight minus minHeight: the tallest a window may be while the
	 * other keeps its minimum.
	 */
	public int measuredHeight, measuredWidth, minHeight, maxWindowHeight;
	/**
	 * animationState is 0 before the first width measure, 2 while the hint animates and 1 once
	 * only the still divider is drawn. initialWindowsMode is the mode at drag start, compared
	 * again on release.
	 */
	public int animationState, initialWindowsMode;
	/**
	 * splitPosition is the divider y in pixels, except that on ACTION_DOWN it briefly holds the
	 * touch y. lastTouchPosition holds the touch x after a down and the previous y during a drag.
	 */
	public float animationStep, lastTouchPosition, splitPosition;
	public ExpressionView topWindow, bottomWindow;
	public Bundle savedState;
	/**
	 * The windows' live LayoutParams. Heights are written straight into them and take effect on
	 * the next layout.
	 */
	public LayoutParams topParams, bottomParams;
	public final Paint linePaint = new Paint();
	public final Metrics metrics = new Metrics();
	public final DividerAnimator divider = new DividerAnimator(this);

	static {
		SharedPreferences preferences = MyApp.startPrefs;
		// ratio and animated_arrows are loaded only when the saved mode is 0; in any other mode
		// ratio stays 0 and animatedArrows stays 3.
		if ((WindowsLayout.windowsMode = preferences.getInt("windows", 0)) == 0) {
			WindowsLayout.ratio = preferences.getFloat("ratio", 0.5f);
			WindowsLayout.animatedArrows = preferences.getInt("animated_arrows", 0);
		}
		// In a full-screen mode focus must be on the visible window, so mode 2 gives true (bottom)
		// and mode -2 false (top); otherwise the stored choice is used.
		WindowsLayout.focusedWindow = (Math.abs(WindowsLayout.windowsMode) == 2) ? (WindowsLayout.windowsMode == 2) : preferences.getBoolean("focused_window", false);
	}

	/**
	 * Modes -1, 0 and 1 show both windows; -2 and 2 show one.
	 */
	public static boolean isBothWindowsVisible() {
		return (Math.abs(WindowsLayout.windowsMode) < 2);
	}

	/**
	 * Builds window n (0 top, 1 bottom), wires its listeners, adds it at index n and restores its
	 * content. Text and caret come from the line1/cursor1 or line2/cursor2 preferences. The edit
	 * history comes from savedState under n as a string when present; otherwise a new history is
	 * seeded with that text. A non-empty stored result1 or result2 is shown through the result
	 * state.
	 */
	public static void createWindow(int n, WindowsLayout windowsLayout) {
		final Calc host = (Calc) Calc.calcHost.host;
		Context context;
		ExpressionView expressionView = new ExpressionView(context = windowsLayout.getContext());
		final TextPaint paint = expressionView.paint = new TextPaint(1);
		expressionView.text = "";
		expressionView.textSizeInfo = new TextMetrics();
		expressionView.lineSpacing = 6;
		expressionView.maxLines = 2;
		expressionView.firstLine = (expressionView.lines = BreakingTextView.growLines(new Line[5], null))[0];
		expressionView.spans = BreakingTextView.growSpans(new SpanCursor[10]);
		final EditBuffer editBuffer = new EditBuffer(expressionView);
		expressionView.editor = editBuffer;
		expressionView.minMetrics = new TextMetrics();
		expressionView.maxMetrics = CalcLayout.sizeHelper;
		expressionView.hasHistory = true;
		expressionView.helper = Calc.calcHost;
		final ResultState resultState = new ResultState();
		resultState.placeholder = "\u2014\u2014";
		resultState.value = "0";
		expressionView.resultState = resultState;
		final BracketPairs bracketPairs = new BracketPairs();
		bracketPairs.view = expressionView;
		bracketPairs.pairs = new int[4];
		expressionView.bracketPairs = bracketPairs;
		final ColorState colorState = ColorSchemeDialog.colorState;
		final int defaultColor = colorState.defaultColor;
		final int otherColor = colorState.otherColor;
		expressionView.defaultColor = defaultColor;
		expressionView.otherColor = otherColor;
		expressionView.alignment = BreakingTextView.sharedCounter;
		expressionView.text = editBuffer.text;
		// The id must be set before addView, which reads it to record the view as the top or
		// bottom window.
		expressionView.setId(n);
		final Calc calc = (Calc) context;
		int scaleMessageId = 8;
		expressionView.caretDrawer = new CaretDrawer(expressionView, expressionView, new TaggedDelegate(8, expressionView));
		expressionView.setOnFocusChangeListener(new FocusChangeListener(2, expressionView));
		paint.setTextAlign(Paint.Align.LEFT);
		// With scaleMode 1 a delayed callback is posted under message id 8 for the top window and
		// 9 for the bottom; set_up_windows case 16 posts the same ids.
		if (ExpressionView.scaleMode == 1) {
			if (expressionView.getId() != 0) {
				scaleMessageId = 9;
			}
			expressionView.scaleMessage = scaleMessageId;
			CalcUtils.postCallback(-1, scaleMessageId, new DelayedCallback(7, expressionView));
		}
		expressionView.setOnKeyListener(new KeyHandler(0, expressionView));
		// Height starts at 0 and is set later through these LayoutParams. addView reads them back,
		// so they must be assigned before addView runs.
		expressionView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		windowsLayout.addView(expressionView, n);
		expressionView.setFocusable(true);
		expressionView.setOnClickListener(windowsLayout);
		host.registerForContextMenu(expressionView);
		// With focusedWindow false the top window (n == 0) takes focus here and becomes the host's
		// input display; with it true the bottom one does.
		final boolean b = n == 0;
		if (b != WindowsLayout.focusedWindow) {
			expressionView.setFocusableInTouchMode(true);
			host.inputDisplay = expressionView;
			expressionView.requestFocus();
		}
		final String intToString = CalcUtils.intToString(n);
		final CursorText cursorText = new CursorText(MyApp.startPrefs.getString(b ? "line1" : "line2", ""), MyApp.startPrefs.getInt(b ? "cursor1" : "cursor2", 0));
		HistoryList historyList;
		// Without saved state, or without an entry for this window, the history starts with just
		// the stored text.
		if (windowsLayout.savedState == null || !windowsLayout.savedState.containsKey(intToString)) {
			historyList = new HistoryList();
			historyList.add(cursorText);
		}
		else {
			historyList = (HistoryList) windowsLayout.savedState.getParcelable(intToString);
		}
		historyList.editor = editBuffer;
		expressionView.history = historyList;
		// Empty stored text leaves the window's initial blank text in place.
		if (cursorText.text.length() > 0) {
			NumberFormatDialog.regroupEntry(cursorText, 3);
			expressionView.setInitialText(cursorText);
		}
		final String string = MyApp.startPrefs.getString(b ? "result1" : "result2", "");
		if (!string.isEmpty()) {
			expressionView.resultState.update(0, string);
		}
	}
	
	public WindowsLayout(final Context context, final AttributeSet set) {
		super(context, set);
		// linePaint draws the divider lines in onDraw.
		this.linePaint.setColor(-7368817);
		this.linePaint.setStrokeWidth(CalcUtils.dpToPx(0.019f));
	}
	
	/** Swaps input focus and result pointer. */
	public final void swapFocus() {
        // The target is whichever window lacks focus: with focusedWindow true (bottom focused) the
        // top window is chosen. Each window's focusableInTouchMode is set so only the target can
        // take focus, and the flag flips in the same step.
        final ExpressionView view;
		if (WindowsLayout.focusedWindow) {
			view = this.topWindow;
		}
		else {
			view = this.bottomWindow;
		}
		this.topWindow.setFocusableInTouchMode(WindowsLayout.focusedWindow);
		this.bottomWindow.setFocusableInTouchMode(WindowsLayout.focusedWindow = !WindowsLayout.focusedWindow);
		view.requestFocus();
		// Pointer index 0 and 1 swap (1 becomes 0, 0 becomes 1); a value of 2 or more is left
		// alone.
		final int pointerIndex = ResultView.pointerIndex;
		if (pointerIndex < 2) {
			((Calc) this.calcRef.host).resultView.setPointer((pointerIndex == 1) ? 0 : 1);
		}
		((Calc) this.calcRef.host).inputDisplay = view;
	}
	
	/**
	 * Records a window by its id. Id 0 becomes topWindow and the host's primary display, id 1
	 * becomes bottomWindow and the secondary display, and each keeps its LayoutParams for later
	 * height changes. Any other id is added without being recorded.
	 */
	@Override public final void addView(final View view, int n) {
		final ExpressionView expressionView = (ExpressionView) view;
        boolean lineMode = WindowsLayout.singleLine == 1;
		final int id = view.getId();
		switch (id) {
			case 0: {
				((Calc) this.calcRef.host).primaryDisplay = this.topWindow = expressionView;
				this.topParams = (LayoutParams) this.topWindow.getLayoutParams();
				if (!lineMode) {
					final int mode = WindowsLayout.windowsMode;
				}
				break;
			}
			case 1: {
				((Calc) this.calcRef.host).secondaryDisplay = this.bottomWindow = expressionView;
				this.bottomParams = (LayoutParams) this.bottomWindow.getLayoutParams();
				if (!lineMode) {
					final int mode = WindowsLayout.windowsMode;
				}
				// When the bottom window comes first (starting in mode 2), index 1 would be past
				// the end of the empty child list, so it goes in at 0. A later createWindow(0)
				// then inserts the top window in front of it.
				if (this.topWindow == null) {
					n = 0;
				}
				break;
			}
		}
		super.addView(view, n);
	}

	/**
	 * A click on the focused window turns on second mode and relabels the memory buttons, unless
	 * the input is empty or second mode is already on. A click on the other window moves focus
	 * there.
	 */
	@Override public final void onClick(final View view) {
		if (view.hasFocus()) {
            final Calc reference = (Calc) this.calcRef.calc;
			if (reference.inputDisplay.isEmpty() || Calc.secondModeActive) {
				return;
			}
			Calc.secondModeActive = true;
			reference.memorySaveButton.updateLabels(17);
			reference.memoryRecallButton.updateLabels(18);
		}
		else {
			this.swapFocus();
		}
	}
	
	@Override public final void onDraw(final Canvas canvas) {
		// Nothing is drawn until onMeasure has set animationState.
		if (this.animationState != 0) {
			final DividerAnimator animator = this.divider;
			// In state 2 each frame moves the hint. Phase 0 lowers points[7] by animationStep and
			// copies it into points[9] until it drops below 0. Other phases raise points[17] into
			// points[15] until it passes the divider limit.
			if (this.animationState == 2) {
				final float animationStep = this.animationStep;
				if (animator.phase == 0) {
					animator.points[9] = (animator.points[7] -= animationStep);
					if (animator.points[9]< 0.0f) {
						animator.setPhase(1);
					}
				}
				else {
					animator.points[15] = (animator.points[17] += animationStep);
					if (animator.points[15] > animator.limit) {
						animator.setPhase(1);
					}
				}
				// Frames repeat every 80 ms while the phase is below 2. After that the state
				// becomes 1 and the finished run is counted in animated_arrows.
				if (animator.phase < 2) {
					this.postInvalidateDelayed(80L);
				}
				else {
					this.animationState = 1;
					MyApp.startPrefs.edit().putInt("animated_arrows", ++animatedArrows).apply();
				}
			}
			// Canvas.drawLines reads the array as x,y pairs, four values per line, so even indexes
			// are x and odd indexes y.
			canvas.drawLines(animator.points, this.linePaint);
		}
	}
	
	@Override public final boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
		final int action = motionEvent.getAction();
		final DividerAnimator animator = this.divider;
		// Action 0 is ACTION_DOWN and 2 is ACTION_MOVE.
		switch (action) {
			case 0: {
				this.splitPosition = this.lastTouchPosition = motionEvent.getX();
				this.splitPosition = motionEvent.getY();
				// A touch inside the divider's vertical bounds and between its outer columns
				// (points[2] and points[20]) keeps interception possible. Anywhere else
				// interception is switched off for the rest of the gesture, so the windows get it.
				if (animator.bounds[0] < this.splitPosition && animator.bounds[1] > this.splitPosition && animator.points[2] < this.lastTouchPosition && animator.points[20] > this.lastTouchPosition) {
					break;
				}
				this.requestDisallowInterceptTouchEvent(true);
				break;
			}
			case 2: {
				// A vertical move of more than CalcUtils.fontScale pixels claims the gesture:
				// later events go to onTouchEvent, which starts from this y and on release
				// compares the mode with initialWindowsMode.
				if (Math.abs(this.splitPosition - motionEvent.getY()) > CalcUtils.fontScale) {
					this.lastTouchPosition = (this.splitPosition = motionEvent.getY());
					this.initialWindowsMode = WindowsLayout.windowsMode;
					// The first claimed drag ends the hint for good: a running animation jumps to
					// phase 3 and the counter is stored as 3.
					if (WindowsLayout.animatedArrows < 3) {
						if (this.animationState == 2) {
							animator.setPhase(3);
						}
						WindowsLayout.animatedArrows = 2;
						MyApp.startPrefs.edit().putInt("animated_arrows", ++WindowsLayout.animatedArrows).apply();
					}
					return true;
				}
				// A horizontal move past the same threshold hands the rest of the gesture to the
				// windows instead.
				if (Math.abs(this.lastTouchPosition - motionEvent.getX()) > CalcUtils.fontScale) {
					this.requestDisallowInterceptTouchEvent(true);
					break;
				}
				break;
			}
		}
		return super.onInterceptTouchEvent(motionEvent);
	}
	
	/**
	 * Heights are only recomputed when the height changes.
	 */
	@Override public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final int height = MeasureSpec.getSize(heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		if (measuredHeight != height || measuredWidth != width) {
			if (measuredHeight != height) {
				this.measuredHeight = height;
				this.maxWindowHeight = (this.measuredHeight - this.minHeight);
				// Each mode sets the split and the heights. With height 1000, minHeight 200 and
				// ratio 0.1, mode 0 gives 100, clamped to 200, so top 200 and bottom 800. Mode 1
				// gives the same numbers, and mode -1 gives top 800 and bottom 200.
				switch (WindowsLayout.windowsMode) {
					// In the two full-screen modes only the filling window's height is set.
					case -2: {
						this.splitPosition = this.measuredHeight;
						this.topParams.height = this.measuredHeight;
						break;
					}
					case 1: {
						this.splitPosition = this.minHeight;
						this.topParams.height = this.minHeight;
						this.bottomParams.height = this.maxWindowHeight;
						break;
					}
					case 0: {
						this.splitPosition = this.measuredHeight * WindowsLayout.ratio;
						if (this.splitPosition< this.minHeight) {
							this.splitPosition= this.minHeight;
						}
						else if (this.splitPosition> this.maxWindowHeight) {
							this.splitPosition= this.maxWindowHeight;
						}
						this.topParams.height = (int)this.splitPosition;
						this.bottomParams.height = this.measuredHeight - (int)this.splitPosition;
						break;
					}
					case -1: {
						this.splitPosition = this.maxWindowHeight;
						this.topParams.height = this.maxWindowHeight;
						this.bottomParams.height = this.minHeight;
						break;
					}
					case 2: {
						this.splitPosition = 0.0f;
						this.bottomParams.height = this.measuredHeight;
						break;
					}
				}
			}
			// The divider is repositioned on any size change, even when only the width changed and
			// the split kept its value.
			final float splitPosition = this.splitPosition;
			final DividerAnimator divider = this.divider;
			divider.limit = (float)height;
			divider.setPosition((int)splitPosition, true);
			// x-coordinates of the divider figure: columns at metrics.halfSize minus and plus
			// divider.center around metrics.halfSize. The line runs from metrics.leftMargin to
			// metrics.rightEdge.
			final int leftColumn = (this.divider.layout.metrics.halfSize - this.divider.center);
			final float leftX = (float)leftColumn;
			final float[] points = this.divider.points;
			points[4] = (points[12] = leftX);
			points[2] = leftX;
			final float centerX = (float)(this.divider.layout.metrics.halfSize);
			this.divider.points[16] = centerX;
			this.divider.points[14] = centerX;
			this.divider.points[8] = centerX;
			this.divider.points[6] = centerX;
			final float rightX = (float)(this.divider.layout.metrics.halfSize + this.divider.center);
			this.divider.points[20] = rightX;
			this.divider.points[18] = rightX;
			this.divider.points[10] = rightX;
			this.divider.points[0] = this.divider.layout.metrics.leftMargin;
			this.divider.points[22] = this.divider.layout.metrics.rightEdge;
			// pointers hold y values: the layout's middle and marks height/18 above and below it.
			// For height 1800 these are 900, 800 and 1000.
			this.divider.pointers[2] = height / 2;
			this.divider.pointers[0] = height / 2 - height / 18;
			this.divider.pointers[1] = height / 2 + height / 18;
			// The first width measure picks the hint: state 2 while animatedArrows is below 3,
			// else 1. animationStep is a 25th of points[7], so phase 0 takes about 25 frames; e.g.
			// 500 moves 20 px per 80 ms frame.
			if (measuredWidth != width) {
				measuredWidth = width;
				if (animationState == 0) {
					if (animatedArrows < 3) {
						this.animationState = 2;
						this.animationStep = this.divider.points[7] / 25.0f;
					}
					else {
						this.animationState = 1;
					}
				}
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override public final boolean onTouchEvent(final MotionEvent motionEvent) {
		final int action = motionEvent.getAction();
		final DividerAnimator animator = this.divider;
		switch (action) {
			// Action 3 is ACTION_CANCEL and 1 is ACTION_UP; both end the drag and save the layout.
			case 3:
			case 1: {
                SharedPreferences.Editor putInt = MyApp.startPrefs.edit();
				switch (WindowsLayout.windowsMode) {
					case 0: {
						// In the free mode the divider may snap: when setPosition returns true the
						// split moves to pointers[2], the layout's middle.
						if (animator.setPosition((int)this.splitPosition, false)) {
							final LayoutParams topParams = this.topParams;
							this.splitPosition = animator.pointers[2];
							this.bottomParams.height = (topParams.height = (int)(this.splitPosition));
							this.requestLayout();
						}
						// The ratio is taken against the divider limit, which is the full height:
						// a split of 450 in 1000 stores 0.45.
						putInt = putInt.putFloat("ratio", WindowsLayout.ratio = this.splitPosition / animator.limit);
						break;
					}
					case 1: {
						// In the other modes the divider returns to that mode's fixed place:
						// minHeight, maxWindowHeight, 0 or the full height.
						animator.setPosition(this.minHeight, true);
						this.invalidate();
						break;
					}
					case -1: {
						animator.setPosition(this.maxWindowHeight, true);
						this.invalidate();
						break;
					}
					case 2: {
						animator.setPosition(0, false);
						break;
					}
					case -2: {
						animator.setPosition(this.measuredHeight, false);
						break;
					}
				}
				// The mode is written only if it differs from the one at drag start; apply runs
				// either way and commits any ratio.
				if (this.initialWindowsMode != WindowsLayout.windowsMode) {
					putInt.putInt("windows", WindowsLayout.windowsMode);
				}
				putInt.apply();
				break;
			}
			case 2: {
				// Action 2 is ACTION_MOVE. A move to the same y as the last event is dropped; b is
				// true when the finger moves up.
				this.splitPosition = motionEvent.getY();
				if (this.lastTouchPosition == this.splitPosition) {
					return false;
				}
				final boolean b = this.splitPosition < this.lastTouchPosition;
				// The mode changes by at most one step per event along -2, -1, 0, 1, 2, so leaving
				// a full-screen mode always passes through a minimum-height mode.
				switch (WindowsLayout.windowsMode) {
					// Top window full-screen mode
					case -2: {
						// Dragging up inside the layout shows the bottom window at minHeight,
						// creating it on first use with the shared metrics. The top window gets
						// maxWindowHeight, focus moves to the bottom window and the mode becomes
						// -1.
						if (b && motionEvent.getY() < measuredHeight) {
							++ WindowsLayout.windowsMode;
							if (this.bottomWindow == null) {
								createWindow(1, this);
								this.bottomWindow.setMetrics(this.metrics);
								this.bottomWindow.textSizeInfo.textSize = 0.0f;
								this.bottomParams.height = this.minHeight;
							}
							else {
								this.bottomWindow.setVisibility(VISIBLE);
							}
							this.topParams.height = this.maxWindowHeight;
							this.swapFocus();
                            // With Calc.fullScreenMode 2 the host reapplies full screen whenever
                            // the count of visible windows changes.
                            if (Calc.fullScreenMode == 2) {
                                ((Calc) this.calcRef.host).applyFullScreen();
                            }
							break;
						}
						break;
					}
					// Bottom window full-screen mode
					case 2: {
						// Dragging down below the top edge shows the top window at minHeight,
						// creating it on first use. The bottom window gets maxWindowHeight, focus
						// moves to the top window and the mode becomes 1.
						if (!b && this.splitPosition > 0.0f) {
							WindowsLayout.windowsMode = 1;
							if (this.topWindow == null) {
								createWindow(0, this);
								this.topWindow.setMetrics(this.metrics);
								this.topWindow.textSizeInfo.textSize = 0.0f;
								this.topParams.height = this.minHeight;
							}
							else {
								this.topWindow.setVisibility(VISIBLE);
							}
							this.bottomParams.height = this.maxWindowHeight;
							this.swapFocus();
                            if (Calc.fullScreenMode == 2) {
                                ((Calc) this.calcRef.host).applyFullScreen();
                            }
							break;
						}
						break;
					}
					case -1: {
						// Moving up below maxWindowHeight frees the split (mode 0). Moving down
						// past the full height clamps the split there, gives focus to the top
						// window if the bottom had it, hides the bottom window and enters mode -2.
						if (b) {
							if (this.splitPosition < this.maxWindowHeight) {
								this.bottomParams.height = (this.measuredHeight - (this.topParams.height = (int)this.splitPosition));
								WindowsLayout.windowsMode = 0;
							}
						}
						else {
							if (this.splitPosition > measuredHeight) {
								this.topParams.height = measuredHeight;
								this.splitPosition = measuredHeight;
								this.lastTouchPosition = this.splitPosition;
								if (WindowsLayout.focusedWindow) {
									this.swapFocus();
								}
								this.bottomWindow.setVisibility(GONE);
								WindowsLayout.windowsMode = -2;
								if (Calc.fullScreenMode == 2) {
									((Calc) this.calcRef.host).applyFullScreen();
								}
							}
						}
						animator.moveTo(this.splitPosition);
						this.invalidate();
						break;
					}
					case 0: {
						// The top window takes the finger's y and the bottom one the rest: height
						// 1000 and y 380 give 380 and 620. Crossing minHeight or maxWindowHeight
						// pins the heights and enters mode 1 or -1.
						if (b) {
							if (this.splitPosition < this.minHeight) {
								this.topParams.height = this.minHeight;
								this.bottomParams.height = this.maxWindowHeight;
								WindowsLayout.windowsMode = 1;
							}
							else {
								this.bottomParams.height = (this.measuredHeight - (this.topParams.height = (int)this.splitPosition));
							}
						}
						else {
							if (this.splitPosition > this.maxWindowHeight) {
								this.topParams.height = this.maxWindowHeight;
								this.bottomParams.height = (this.minHeight);
								WindowsLayout.windowsMode = -1;
							}
							else {
								this.bottomParams.height = (this.measuredHeight - (this.topParams.height = (int)this.splitPosition));
							}
						}
						animator.moveTo(this.splitPosition);
						this.requestLayout();
						break;
					}
					case 1: {
						// Moving down past minHeight frees the split. Moving up to 0 or beyond
						// gives focus to the bottom window if needed, hides the top window, lets
						// the bottom fill the layout and enters mode 2.
						if (!b) {
							if (this.splitPosition > this.minHeight) {
								this.topParams.height = (int)this.splitPosition;
								this.bottomParams.height = (this.measuredHeight - this.topParams.height);
								WindowsLayout.windowsMode = 0;
							}
						}
						else {
							if (this.splitPosition <= 0.0f) {
								this.splitPosition = 0.0f;
								this.lastTouchPosition = this.splitPosition;
								if (!WindowsLayout.focusedWindow) {
									this.swapFocus();
								}
								this.topWindow.setVisibility(GONE);
								this.bottomParams.height = this.measuredHeight;
								WindowsLayout.windowsMode = 2;
								if (Calc.fullScreenMode == 2) {
									((Calc) this.calcRef.host).applyFullScreen();
								}
							}
						}
						animator.moveTo(this.splitPosition);
						this.invalidate();
						break;
					}
				}
				// The next move event is compared against this y.
				this.lastTouchPosition = this.splitPosition;
				break;
			}
		}
		// Returning true keeps the rest of the gesture's events coming here.
		return true;
	}

    /**
     * Applies the setting change coded by n to each existing window and skips a window that has
     * not been created. A code with no case does nothing.
     */
    public void set_up_windows(final int n) {
        for (final ExpressionView expressionView : new ExpressionView[] { topWindow, bottomWindow }) {
            if (expressionView != null) {
                final TextMetrics maxMetrics = expressionView.maxMetrics;
                final TextMetrics minMetrics = expressionView.minMetrics;
                switch (n) {
                    case 1: {
                        expressionView.setMetrics(this.metrics);
                        break;
                    }
                    case 2: {
                        expressionView.textSizeInfo.textSize = 0.0f;
                        break;
                    }
                    case 3: {
                        // The static maxHeight adds minTextSize percent of the max line height:
                        // line height 80 and minTextSize 25 give 80 + 20 = 100. The same value is
                        // written once per window.
                        ExpressionView.maxHeight = maxMetrics.lineHeight + (int)(maxMetrics.lineHeight / 100.0f * ExpressionView.minTextSize);
                        break;
                    }
                    case 11: {
                        // Case 11 also sets the min line height to that value capped by the window
                        // height, so 100 in a 90 px window gives 90. With scaleMode 3 the min
                        // metrics are applied as well.
                        minMetrics.setLineHeight(Math.min(ExpressionView.maxHeight = maxMetrics.lineHeight + (int)(maxMetrics.lineHeight / 100.0f * ExpressionView.minTextSize), expressionView.viewHeight));
                        if (ExpressionView.scaleMode == 3) {
                            expressionView.applyMetrics(minMetrics);
                        }
                        expressionView.setCurrentSize(minMetrics.lineHeight);
                        expressionView.refreshLayout();
                        break;
                    }
                    case 16: {
                        if (ExpressionView.scaleMode == 1) {
                            final int scaleMessageId = (expressionView.getId() == 0) ? 8 : 9;
                            expressionView.scaleMessage = scaleMessageId;
                            CalcUtils.postCallback(-1, scaleMessageId, new DelayedCallback(7, expressionView));
                        }
                        // needsRelayout is true when scaleMode is not 3 and the window height
                        // differs from the max line height; then max metrics are used, otherwise
                        // min metrics.
                        if (expressionView.needsRelayout = (ExpressionView.scaleMode != 3 && expressionView.viewHeight != maxMetrics.lineHeight)) {
                            expressionView.applyMetrics(maxMetrics);
                            expressionView.setCurrentSize(maxMetrics.lineHeight);
                        }
                        else {
                            expressionView.applyMetrics(minMetrics);
                            expressionView.setCurrentSize(minMetrics.lineHeight);
                        }
                        expressionView.refreshLayout();
                        break;
                    }
                    case 17: {
                        final boolean b = !expressionView.singleLine;
                        // b is the negated old flag, so b == single means the flag changed, and
                        // only then is the window relaid out. fitMode 0 decides by height (single
                        // when viewHeight is at most lineBreakHeight), fitMode 2 gives false and
                        // any other value true.
                        final boolean single = (ExpressionView.fitMode != 0) ? (ExpressionView.fitMode != 2) : (expressionView.viewHeight <= expressionView.lineBreakHeight);
                        expressionView.singleLine = single;
                        if (b == single) {
                            expressionView.refreshLayout();
                        }
                        break;
                    }
                    case 18: {
                        expressionView.alignment = BreakingTextView.sharedCounter;
                        // Single-line scrollable windows skip the relayout after the alignment
                        // update.
                        if (expressionView.singleLine && expressionView.isScrollable) {
                            break;
                        }
                        expressionView.relayout();
                        expressionView.invalidate();
                        break;
                    }
                    case 19: {
                        expressionView.setBreakingLineThreshold(ExpressionView.breakingLineThreshold);
                        expressionView.refreshLayout();
                        break;
                    }
                    case 31:
                    // Colour changes fall through into case 33, so the windows are refreshed with
                    // the new colours.
                    case 32: {
                        final ColorState colorState = ColorSchemeDialog.colorState;
                        final int defaultColor = colorState.defaultColor;
                        final int otherColor = colorState.otherColor;
                        expressionView.defaultColor = defaultColor;
                        expressionView.otherColor = otherColor;
                    }
                    case 33: {
                        // The refresh runs only once the layout has been measured with a width.
                        if (measuredWidth > 0) {
                            expressionView.refreshLayout();
                        }
                        break;
                    }
                }
            }
        }
    }
}
