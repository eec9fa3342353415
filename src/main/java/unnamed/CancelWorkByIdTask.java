/*
 * Cancels the work with the given id, passed as the UUID's string form, inside a database bracket.
 * It then reschedules using the runtime's config, database and scheduler list.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.UUID;

public final class CancelWorkByIdTask extends CancelWorkTask
{
	public final WorkRuntime workManager;
	public final UUID workId;

	public CancelWorkByIdTask(final WorkRuntime workManager, final UUID workId)
	{
		super();
		this.workManager = workManager;
		this.workId = workId;
	}

	@Override
	public final void cancelWork()
	{
		final WorkRuntime workManager = this.workManager;
		final WorkDatabase workDatabase = workManager.workDatabase;
		// c() opens the bracket; j() is reached only if cancel returns normally, and g() in
		// finally runs either way.
		workDatabase.c();

		try
		{
			CancelWorkTask.cancel(workManager, this.workId.toString());
			workDatabase.j();
		}
		finally
		{
			workDatabase.g();
		}

		// Runs after g() and only when cancel did not throw.
		WorkScheduling.schedule(workManager.config, workManager.workDatabase, workManager.schedulerList);
	}
}
