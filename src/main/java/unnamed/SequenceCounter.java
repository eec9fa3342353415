/*
 * Holds an atomic long seeded at construction from the sequence in the config's holder state;
 * setValue replaces it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class SequenceCounter {

    public final AtomicLong value = new AtomicLong();

    public SequenceCounter(MeasurementConfig holdable) {
        MeasurementState state = (MeasurementState) holdable.holder.state;
        long sequence = state.sequence.get();
        value.set(sequence);
    }

    public final void setValue(long v) {
        value.set(v);
    }

}
