/*
 * Turns player callbacks into timing data in a shared PlaybackStats: most callbacks do nothing,
 * and each one that acts takes stats.lock first, stamps SystemClock.elapsedRealtime into a field
 * and may notify stats.sink. A startTime of -1 means no session has begun, and the stall, ready
 * and end stamps are skipped until onSessionBegin sets it. onSegmentStart opens a StallRecord,
 * onRebufferStart closes the newest open one, and onPause and onResume only forward to the sink.
 */
package unnamed;

import android.os.SystemClock;

public final class PlaybackTimingListener implements AudioListener, PlaybackListener, BufferingListener, RenderListener, SurfaceListener, ErrorListener {
   public final Lifecycle2 owner;
   public final PlaybackStats tracker;

   public PlaybackTimingListener(Lifecycle2 owner, PlaybackStats tracker) {
      this.owner = owner;
      this.tracker = tracker;
   }

   @Override
   public final void onStreamInfo(StreamEvent event) {
   }

   @Override
   public final void onRebufferStart() {
      PlaybackStats stats = this.tracker;
      Object lock = stats.lock;
      synchronized(lock) {
         // Only the newest record is checked, and it is closed only while its end is still -1, so
         // a repeated call doesn't move an end already set.
         if (stats.startTime != -1L && !stats.stalls.isEmpty()) {
            StallRecord last = (StallRecord)stats.stalls.getLast();
            if (last.end == -1L) {
               // getClass() serves only to throw NullPointerException if the time source is null
               // before the time is read.
               last.stats.timeSource.getClass();
               last.end = SystemClock.elapsedRealtime();
               stats.sink.record(stats);
            }
         }

      }
   }

   @Override
   public final void onSourceChange(SourceInfo source, String first, String second) {
   }

   @Override
   public final void onSeek() {
   }

   @Override
   public final void onStop() {
   }

   @Override
   public final void onPause(ErrorEvent event) {
      PlaybackStats stats = this.tracker;
      Object lock = stats.lock;
      synchronized(lock) {
         stats.sink.pause();
      }
   }

   @Override
   public final void onLoopChanged(boolean enabled) {
   }

   @Override
   public final void onReady() {
   }

   @Override
   public final void onDetach() {
   }

   @Override
   public final void onMediaEnd() {
      PlaybackStats stats = this.tracker;
      Object lock = stats.lock;
      synchronized(lock) {
         if (stats.startTime != -1L) {
            stats.timeSource.getClass();
            stats.endTime = SystemClock.elapsedRealtime();
         }

      }
   }

   @Override
   public final void onSessionBegin(BufferEvent event) {
      this.owner.getClass();
      long now = SystemClock.elapsedRealtime();
      PlaybackStats stats = this.tracker;
      Object lock = stats.lock;
      synchronized(lock) {
         stats.startTime = now;
         // now is the reading just stored into startTime, so sink.record runs only when that
         // reading isn't the -1 no-session value.
         if (now != -1L) {
            stats.sink.record(stats);
         }

      }
   }

   @Override
   public final void onResume(ErrorEvent event) {
      PlaybackStats stats = this.tracker;
      Object lock = stats.lock;
      synchronized(lock) {
         stats.sink.resume();
      }
   }

   @Override
   public final void onBackground(ErrorEvent event) {
   }

   @Override
   public final void onPlaybackReady() {
      PlaybackStats stats = this.tracker;
      Object lock = stats.lock;
      synchronized(lock) {
         // readyTime is stamped once per session, while markReady still runs on every call, even
         // before a session starts.
         if (stats.startTime != -1L && stats.readyTime == -1L) {
            stats.timeSource.getClass();
            stats.readyTime = SystemClock.elapsedRealtime();
            stats.sink.record(stats);
         }

         stats.sink.markReady();
      }
   }

   @Override
   public final void onMuteChanged(boolean muted) {
   }

   @Override
   public final void onSegmentStart() {
      PlaybackStats stats = this.tracker;
      Object lock = stats.lock;
      synchronized(lock) {
         if (stats.startTime != -1L) {
            StallRecord record = new StallRecord(stats);
            record.stats.timeSource.getClass();
            record.start = SystemClock.elapsedRealtime();
            // Every segment appends a record whose end is still -1 and bumps segmentCount, even
            // when earlier records are still open.
            stats.stalls.add(record);
            stats.segmentCount++;
            StatsSink sink = stats.sink;
            sink.begin();
            sink.record(stats);
         }

      }
   }

   @Override
   public final void onError() {
   }
}
