package unnamed;

/**
 * Library copy (ads configuration flag): declared for ViewTouchHandler's default branch.
 */
public final class ConfigFlag {
}
