/*
 * Implements Listener without declaring any members, so all of its behaviour comes from the
 * interface itself.
 */
package unnamed;

public final class NoOpListener implements Listener
{
}
