/*
 * Declares a list view type whose methods all have empty bodies: lookups return null, false or
 * zero, and the void calls do nothing.
 */
package unnamed;

import android.view.View;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class RecyclerView {
	public ItemAdapter z;
	public java.util.ArrayList O, G0;
	public static ItemHolder M(View child) { return null; }
	public static void a(RecyclerView view, View child, int index, android.view.ViewGroup.LayoutParams params) {}
	public static void c(RecyclerView view, int index) {}
	public String A() { return null; }
	public boolean Q() { return false; }
	/**
	 * With a count of zero, a loop over getChildAt runs no times.
	 */
	public int getChildCount() { return 0; }
	public View getChildAt(int index) { return null; }
	public void addView(View child, int index) {}
}
