package unnamed;

/** The notepad settings dialog's name for {@link CheckedChangeDispatcher}. */
public final class RadioChangeListener extends CheckedChangeDispatcher {
	public RadioChangeListener(int kind, Object target) {
		super(kind, target);
	}
}
