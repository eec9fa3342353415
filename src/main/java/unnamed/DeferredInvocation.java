/*
 * Captures a track change so it can run later as a Runnable: run passes the two references, the
 * timestamp and the flag unchanged to the owner's applyTrackChange, with null as the last
 * argument.
 */
package unnamed;

public final class DeferredInvocation implements Runnable {
  public final TrackReference previous;
  public final TrackReference next;
  public final long timestamp;
  public final boolean flag;
  public final TrackOwner owner;
  
  public DeferredInvocation(TrackOwner trackOwner, TrackReference trackReference, TrackReference trackReference1, long timestamp, boolean flag) {
    this.previous = trackReference;
    this.next = trackReference1;
    this.timestamp = timestamp;
    this.flag = flag;
    this.owner = trackOwner;
  }
  
  @Override
  public final void run() {
    boolean bool = this.flag;
    this.owner.applyTrackChange(this.previous, this.next, this.timestamp, bool, null);
  }
}
