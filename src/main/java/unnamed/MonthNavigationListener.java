/*
 * Moves a calendar list forward one position in mode 0 and back one in any other mode. The target
 * index comes from the layout manager. That index is added to a calendar built from cVar.d.o.o,
 * which is then passed to setCurrentMonth.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Calendar;

public final class MonthNavigationListener implements View.OnClickListener {
    public final CalendarFragment fragment;
    public final int mode;
    public final com.google.android.material.datepicker.c opcode;

    public MonthNavigationListener(CalendarFragment calendarFragment, com.google.android.material.datepicker.c cVar, int i) {
        this.mode = i;
        this.fragment = calendarFragment;
        this.opcode = cVar;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int position;
        int i = this.mode;
        CalendarFragment calendarFragment = this.fragment;
        com.google.android.material.datepicker.c cVar = this.opcode;
        switch (i) {
            case 0:
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) calendarFragment.recyclerView.getLayoutManager();
                // A null from K0 gives position -1, so the target index becomes 0. Example:
                // position 3 gives 4, which is used only if 4 is below the adapter's a(); then 4
                // is added to calendar field 2.
                View firstChild = linearLayoutManager.K0(0, linearLayoutManager.v(), false);
                if (firstChild == null) {
                    position = -1;
                } else {
                    position = RecyclerUtils.getPosition(firstChild);
                }
                int i2 = position + 1;
                if (i2 < calendarFragment.recyclerView.getAdapter().a()) {
                    Calendar calendar = CalendarUtils.toCalendar(cVar.d.o.o);
                    calendar.add(2, i2);
                    calendarFragment.setCurrentMonth(new MonthSelection(calendar));
                    return;
                }
                return;
            default:
                // Going back uses I0() minus one. A result below 0, as when I0() returns 0, leaves
                // the view unchanged.
                int previous = ((LinearLayoutManager) calendarFragment.recyclerView.getLayoutManager()).I0() - 1;
                if (previous >= 0) {
                    Calendar calendar2 = CalendarUtils.toCalendar(cVar.d.o.o);
                    calendar2.add(2, previous);
                    calendarFragment.setCurrentMonth(new MonthSelection(calendar2));
                    return;
                }
                return;
        }
    }
}
