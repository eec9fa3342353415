package unnamed;

/**
 * Library copy (material date picker's year/day selector): declared for ClickDispatcher2 case 20.
 */
public abstract class DatePickerPanel {
	public int selectorMode;

	public abstract void setSelectorMode(int mode);
}
