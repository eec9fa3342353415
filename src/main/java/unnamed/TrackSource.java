/*
 * Declares operations on track handles (prepare, reader creation, discarding, release), plus
 * context checks and track selection.
 */
package unnamed;

public interface TrackSource {
   void discardUntil(TrackHandle handle);

   long getBufferedPositionUs();

   boolean canContinue(TrackContext context);

   void prepareSource(TrackHandle handle);

   void release(TrackHandle handle);

   TrackReader createReader(TrackHandle handle);

   boolean isReady();

   void selectTracks(TrackContext context, TrackSelection[] selections);

   boolean shouldAccept(TrackContext context);
}
