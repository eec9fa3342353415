package unnamed;

/** Receives a value chosen in a settings dialog; code tells which setting it is for. */
public interface ValueChoiceListener
{
	void onValueChosen(CharSequence value, int code);
}
