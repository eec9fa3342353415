/*
 * Loads variations data from a header string when GET_VARIATIONS_HEADER is enabled and the header
 * is non-empty. It keeps the header, Base64-decodes it and parses a VariationsSeed from the bytes;
 * a flag decides whether a CompressedSeed is also parsed from them. It may also schedule a
 * follow-up task. Bad Base64 or protocol data is logged rather than thrown.
 */
package unnamed;

import android.util.Base64;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VariationsSeedLoader {
    public final AtomicBoolean initialized;
    public final ScheduledExecutorService scheduler;
    public String variationsHeader;
    public VariationsSeed seedData;
    public CompressedSeed compressedSeed;

    public VariationsSeedLoader(final ScheduledExecutorService scheduler) {
        this.initialized = new AtomicBoolean(false);
        this.scheduler = scheduler;
    }

    public final void loadVariations() {
        try {
            String variationsHeader;
            if (StreamUtils.isEnabled("GET_VARIATIONS_HEADER")) {
                variationsHeader = VariationsNative.getHeader();
            }
            else {
                variationsHeader = null;
            }
            if (variationsHeader != null && !variationsHeader.isEmpty()) {
                this.variationsHeader = variationsHeader;
                // Malformed Base64 throws IllegalArgumentException, caught below; variationsHeader
                // is already set by then.
                final byte[] seedBytes = Base64.decode(variationsHeader, 10);
                this.seedData = VariationsSeed.parseFrom(seedBytes, ProtoExtensionRegistry.getInstance());
                final Flag compressedSeedFlag = Flags.PARSE_COMPRESSED_SEED;
                final FlagProvider instance = FlagProvider.instance;
                if ((boolean)instance.store.get(compressedSeedFlag)) {
                    this.compressedSeed = CompressedSeed.parseFrom(seedBytes, ProtoExtensionRegistry.getInstance());
                }
                // Scheduled only when both schedule flags are true, after SCHEDULE_DELAY_MINUTES
                // minutes.
                if ((boolean)instance.store.get(Flags.SCHEDULE_ENABLED) && (boolean)instance.store.get(Flags.SCHEDULE_ALLOWED)) {
                    this.scheduler.schedule(new VariationsTask(5, this), (int)instance.store.get(Flags.SCHEDULE_DELAY_MINUTES), TimeUnit.MINUTES);
                }
            }
        }
        catch (IllegalArgumentException | InvalidProtocolException ex) {
            AppState.INSTANCE.logger.error("ChromeVariations", ex);
        }
    }
    
}
