/*
 * Abstract handler whose flushPending fetches the owning ProfileContext's sync scheduler, runs
 * ProfileContext.ensureInitialized on it and only then flushes it.
 */
package unnamed;

public abstract class ProfileSyncStep extends ExpandableHandler {
    public ProfileSyncStep(ProfileContext profileContext) {
        super(profileContext);
    }

    @Override
    public final void flushPending() {
        SyncScheduler syncScheduler = ((ProfileContext) this.owner).syncScheduler;
        ProfileContext.ensureInitialized(syncScheduler);
        syncScheduler.flush();
    }
}
