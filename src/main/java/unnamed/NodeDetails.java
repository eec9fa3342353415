package unnamed;

/**
 * Library copy (accessibility node details): declared for TaggedDelegate.
 */
public final class NodeDetails {
}
