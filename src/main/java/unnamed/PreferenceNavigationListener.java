package unnamed;

/** Marks the settings activity as the one that moves between its preference screens. */
public interface PreferenceNavigationListener
{
}
