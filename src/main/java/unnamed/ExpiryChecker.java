/*
 * Decides whether a cached entry is usable and whether it needs refreshing. It compares the
 * entry's version with the provider's current version and its expiry with the wall clock, and
 * reports a distinct code on each failing path.
 */
package unnamed;

public final class ExpiryChecker implements ErrorMapper {
   public final VersionProvider clock;
   public final MetricReporter logger;
   public final long maxAgeMillis;

   public ExpiryChecker(VersionProvider clock, MetricReporter logger, long maxAgeMillis) {
      this.clock = clock;
      this.logger = logger;
      this.maxAgeMillis = maxAgeMillis;
   }

   @Override
   public final boolean needsRefresh(CachedEntry entry) {
      if (entry != null && !entry.equals(CachedEntry.defaultInstance())) {
         if (entry.getVersion() != this.clock.currentVersion()) {
            this.logger.report(15105);
            return true;
         } else {
            // Expiry is held in seconds, so it is scaled to milliseconds. An expiry of 100 s at
            // now = 95,000 ms leaves 5,000 ms, which counts as expiring when maxAgeMillis is
            // 10,000.
            long remaining = entry.getExpiry().getSeconds() * 1000L - System.currentTimeMillis();
            boolean expiring;
            if (remaining <= this.maxAgeMillis) {
               expiring = true;
            } else {
               expiring = false;
            }

            if (expiring) {
               this.logger.report(15106);
            }

            return expiring;
         }
      } else {
         this.logger.report(15104);
         return true;
      }
   }

   @Override
   public final boolean isValid(CachedEntry entry) {
      if (entry != null && !entry.equals(CachedEntry.defaultInstance())) {
         if (entry.getVersion() != this.clock.currentVersion()) {
            this.logger.report(15103);
            return false;
         } else {
            return true;
         }
      } else {
         this.logger.report(15102);
         return false;
      }
   }
}
