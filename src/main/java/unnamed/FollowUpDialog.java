package unnamed;

/**
 * Library copy: declared for ClickDispatcher kind 6, which nothing creates.
 */
public final class FollowUpDialog extends DialogFragmentBase {
}
