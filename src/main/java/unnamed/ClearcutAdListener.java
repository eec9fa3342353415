/*
 * Turns ad lifecycle callbacks into integer event IDs sent through ClearcutEventLogger.logEvent.
 * The load-logged, failed and started callbacks first merge their AdEventData into the logger's
 * eventBuilder, holding the logger's lock and only when logging is enabled. A NullPointerException
 * there goes to the shared error reporter, and the event ID is still logged. Pause and resume
 * share this object's lock.
 */
package unnamed;

/**
 * Logs ad events to the clearcut logger
 */
public final class ClearcutAdListener implements BufferingListener, AudioListener, AdLoadListener, RenderListener, PlaybackListener, ErrorListener
{
	/** Whether {@link #onPause()} has been called before */
	public boolean started = false;

	public final ClearcutEventLogger logger;

	public ClearcutAdListener(final ClearcutEventLogger logger, final RequestTracer tracer) {
		this.logger = logger;
		// Each instance logs 2 when created, plus 1101 when a tracer is supplied.
		logger.logEvent(2);

		if (tracer != null) logger.logEvent(1101);
	}

	@Override
	public final void onAdClicked() {
		logger.logEvent(1109);
	}

	@Override
	public final void onAdLoaded(AdLoadInfo info) {
	}

	@Override
	public final void onAdRequestLogged(AdEventData event) {
		ClearcutEventLogger logger = this.logger;
		synchronized (logger) {
			if (logger.enabled) try {
				logger.eventBuilder.merge(event);

			} catch (NullPointerException e) {
				AdRuntime.instance.errorReporter.report("AdMobClearcutLogger.modify", e);
			}
		}

		// Logged after the lock is released, whether or not logging was enabled.
		logger.logEvent(1104);
	}

	@Override
	public final void onAdFailed(AdEventData event) {
		ClearcutEventLogger logger = this.logger;

		synchronized (logger) {
			if (logger.enabled) try {
				logger.eventBuilder.merge(event);
			} catch (NullPointerException e) {
				AdRuntime.instance.errorReporter.report("AdMobClearcutLogger.modify", e);
			}
		}

		logger.logEvent(1103);
	}

	@Override
	public final void onAdStarted(AdEventData event) {
		ClearcutEventLogger logger = this.logger;
		synchronized (logger) {
			if (logger.enabled) try {
				logger.eventBuilder.merge(event);
			} catch (NullPointerException e) {
				AdRuntime.instance.errorReporter.report("AdMobClearcutLogger.modify", e);
			}
		}

		logger.logEvent(1102);
	}

	@Override
	public final void onRequestSent() {
		logger.logEvent(3);
	}

	@Override
	final public void onMuteChanged(boolean muted) {
		int eventID = muted
				? 1105
				: 1106;

		logger.logEvent(eventID);
	}

	@Override
	final public void onVolumeChanged(boolean muted) {
		int eventID = muted
				? 1107
				: 1108;

		logger.logEvent(eventID);
	}

	@Override
	public final void onLoadError(ResultData errorCode) {
		ClearcutEventLogger logger = this.logger;

		// Codes 1 to 7 each map to their own ID; for example, code 3 logs 5.
		switch (errorCode.code) {
			case 1:
				logger.logEvent(101);
				break;
			case 2:
				logger.logEvent(102);
				break;
			case 3:
				logger.logEvent(5);
				break;
			case 4:
				logger.logEvent(103);
				break;
			case 5:
				logger.logEvent(104);
				break;
			case 6:
				logger.logEvent(105);
				break;
			case 7:
				logger.logEvent(106);
				break;

			// Any other code, including 0 or a negative one, logs 4.
			default: logger.logEvent(4);
		}
	}

	@Override
	final public synchronized void onResume() {
		logger.logEvent(6);
	}

	@Override
	final public void onPause() {
		// The first pause logs 7 and sets started; every later pause logs 8.
		synchronized (this) {
			if (!started) {
				logger.logEvent(7);
				started = true;
			} else {
				logger.logEvent(8);
			}
		}
	}

	@Override
	final public void onAdEnqueued(BufferEvent buffer) {
		// This event goes through modify with a LoggerModifier built from 28 and the buffer, not
		// through logEvent.
		LoggerModifier observer = new LoggerModifier(28, buffer);
		logger.modify(observer);
	}
}
