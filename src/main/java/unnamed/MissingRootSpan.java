/*
 * Stands in as the root span when no real root exists: it is named "<missing root>" and reports a
 * fixed SpanException as its exception. create draws a UUID, derives a name from it and runs
 * ListenerAction(0) over every registered listener before constructing the span. Spans made from
 * this one are ChildSpan instances that have this span as their parent. startSpan always marks the
 * child as a root.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public final class MissingRootSpan extends SpanBase implements RootSpan {
	/**
	 * One instance is shared by every span that create builds, so getException returns the same
	 * object for all of them.
	 */
	public static final SpanException MISSING_ROOT_EXCEPTION = new SpanException(5);
	public final Exception exception;

	public MissingRootSpan(UUID uuid, String name, Exception exception, SpanContext spanContext) {
		super("<missing root>", uuid, name, spanContext);

		this.exception = exception;
	}

	public static MissingRootSpan create(SpanContext spanContext) {
		UUID uuid = UuidSource.INSTANCE.next();
		String name = SpanBase.nameFor(uuid);
		// The listener collection is read from the atomic reference once, and the forEach runs
		// over that single snapshot.
		AbstractCollection collection = (ListenerCollection) SpanListeners.listeners.get();
		if (!collection.isEmpty()) {
			collection.forEach(new ListenerAction(0));
		}
		return new MissingRootSpan(uuid, name, MISSING_ROOT_EXCEPTION, spanContext);
	}

	@Override
	public final ChildSpan createSpan(String s, SpanKind spanKind, boolean isRoot, SpanContext spanContext) {
		if (isRoot) {
			AtomicReference atomicReference = SpanListeners.listeners;
		}
		return new ChildSpan(s, this, spanKind, isRoot, spanContext);
	}

	@Override
	public final Exception getException() {
		return this.exception;
	}

	@Override
	public final Span startSpan(String s, SpanKind spanKind, SpanContext spanContext) {
		AtomicReference atomicReference = SpanListeners.listeners;
		return createSpan(s, spanKind, true, spanContext);
	}

	@Override
	public final SpanKind getSpanKind() {
		return SpanKinds.DEFAULT;
	}
}
