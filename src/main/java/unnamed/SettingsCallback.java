package unnamed;

/** Marks the settings activity that preferences and dialogs report back to. */
public interface SettingsCallback
{
}
