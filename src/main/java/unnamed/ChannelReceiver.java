/*
 * Implements the hasNext step of an iterator over a segmented BufferedChannel. receive returns
 * true at once when state already holds an element. Otherwise it claims the next receiver index,
 * maps it to a segment and cell, and asks updateCellReceive for that cell's outcome. An element is
 * kept in state and reported as true, a closed channel yields false or rethrows the close cause,
 * and an empty cell makes the caller suspend on the cancellable continuation kept in continuation.
 * Cancellation of a parked receiver reaches that continuation through onCancellation.
 */
package unnamed;

public final class ChannelReceiver implements ReceiveWaiter {
    public final BufferedChannel channel;

    public CancellableContinuation continuation;
    /**
     * Holds NO_RECEIVE_RESULT before the first receive and CHANNEL_CLOSED once closure has been
     * seen; otherwise it holds the element most recently taken from a cell.
     */
    public Object state;

    public ChannelReceiver(BufferedChannel channel) {
        this.channel = channel;
        this.state = ChannelSymbols.NO_RECEIVE_RESULT;
    }

    @Override
    public final void onCancellation(SegmentBase segment, int index) {
        CancellableContinuation cancellableContinuation = this.continuation;
        if (cancellableContinuation != null) {
            cancellableContinuation.invokeOnCancellation(segment, index);
        }
    }

    public final Object receive(ContinuationRef caller) {
        BufferedChannel bufferedChannel = this.channel;
        Object obj = this.state;
        Symbol symbol = ChannelSymbols.NO_RECEIVE_RESULT;
        boolean hasNext = true;
        // Any other state is an element already taken, so the method returns true without touching
        // the channel.
        if (obj == symbol || obj == ChannelSymbols.CHANNEL_CLOSED) {
            Segment segment = (Segment) BufferedChannel.RECEIVE_SEGMENT.get(bufferedChannel);
            while (true) {
                // Closure is checked before each index is claimed. Without a close cause the loop
                // ends with false; otherwise the cause is rethrown unchecked.
                if (bufferedChannel.isClosed(true, BufferedChannel.SENDERS_AND_CLOSE_STATUS.get(bufferedChannel))) {
                    this.state = ChannelSymbols.CHANNEL_CLOSED;
                    Throwable closeCause = bufferedChannel.closeCause();
                    if (closeCause != null) {
                        int mode = ErrorRecovery.mode;
                        throw sneakyThrow(closeCause);
                    }
                    hasNext = false;
                    break;
                }
                // Each attempt consumes a fresh index, even after a failed cell. With a segment
                // size of 32, index 70 maps to segment 2, cell 6.
                long index = BufferedChannel.RECEIVERS.getAndIncrement(bufferedChannel);
                long segmentSize = ChannelSymbols.SEGMENT_SIZE;
                long segmentId = index / segmentSize;
                int cell = (int) (index % segmentSize);
                Segment current;
                if (segment.id != segmentId) {
                    current = bufferedChannel.findSegment(segmentId, segment);
                    // When findSegment returns null, the loop starts over: it rechecks closure and
                    // claims a new index, still searching from the previous segment.
                    if (current == null) {
                        continue;
                    }
                } else {
                    current = segment;
                }
                // With a null waiter the cell cannot park this receiver, so SUSPEND is not an
                // expected outcome here and falls through to the "unreachable" error below.
                Object result = bufferedChannel.updateCellReceive(current, cell, index, null);
                Symbol suspend = ChannelSymbols.SUSPEND;
                if (result != suspend) {
                    Symbol failed = ChannelSymbols.FAILED;
                    // On FAILED the next attempt searches from this segment, after calling
                    // cleanPrev when the index is below bufferEnd.
                    if (result == failed) {
                        if (index < bufferedChannel.bufferEnd()) {
                            current.cleanPrev();
                        }
                        segment = current;
                        continue;
                    }
                    // When nothing is ready, the continuation is stored first and the same cell is
                    // tried again with this receiver as waiter, so a sender or a cancellation can
                    // find it.
                    if (result == ChannelSymbols.SUSPEND_NO_WAITER) {
                        CancellableContinuation cancellableContinuation =
                                ContinuationFactory.cancellableOf(IntrinsicsKt.intercepted(caller));
                        suspended:
                        {
                            try {
                                this.continuation = cancellableContinuation;
                                Object registered = bufferedChannel.updateCellReceive(current, cell, index, this);
                                // SUSPEND means the receiver is now parked in the cell; its
                                // cancellation handler is registered and the caller gets whatever
                                // getResult reports.
                                if (registered == suspend) {
                                    onCancellation(current, cell);
                                } else {
                                    if (registered == failed) {
                                        if (index < bufferedChannel.bufferEnd()) {
                                            current.cleanPrev();
                                        }
                                        Segment retrySegment = (Segment) BufferedChannel.RECEIVE_SEGMENT.get(bufferedChannel);
                                        while (true) {
                                            // In the retry loop, a closed channel resumes the
                                            // parked caller with false, or with a FailureResult
                                            // wrapping the close cause. It also clears
                                            // continuation so that onCancellation no longer
                                            // reaches it.
                                            if (bufferedChannel.isClosed(true, BufferedChannel.SENDERS_AND_CLOSE_STATUS.get(bufferedChannel))) {
                                                CancellableContinuation waiting = this.continuation;
                                                waiting.getClass();
                                                this.continuation = null;
                                                this.state = ChannelSymbols.CHANNEL_CLOSED;
                                                Throwable closeCause = bufferedChannel.closeCause();
                                                if (closeCause == null) {
                                                    waiting.resumeWith(Boolean.FALSE);
                                                    break suspended;
                                                }
                                                waiting.resumeWith(new FailureResult(closeCause));
                                                break suspended;
                                            }
                                            long retryIndex = BufferedChannel.RECEIVERS.getAndIncrement(bufferedChannel);
                                            long retrySegmentSize = ChannelSymbols.SEGMENT_SIZE;
                                            long retrySegmentId = retryIndex / retrySegmentSize;
                                            int retryCell = (int) (retryIndex % retrySegmentSize);
                                            Segment retryCurrent;
                                            if (retrySegment.id != retrySegmentId) {
                                                retryCurrent = bufferedChannel.findSegment(retrySegmentId, retrySegment);
                                                if (retryCurrent == null) {
                                                    continue;
                                                }
                                            } else {
                                                retryCurrent = retrySegment;
                                            }
                                            Object retryResult = bufferedChannel.updateCellReceive(retryCurrent, retryCell, retryIndex, this);
                                            if (retryResult == ChannelSymbols.SUSPEND) {
                                                onCancellation(retryCurrent, retryCell);
                                                break suspended;
                                            }
                                            if (retryResult == ChannelSymbols.FAILED) {
                                                if (retryIndex < bufferedChannel.bufferEnd()) {
                                                    retryCurrent.cleanPrev();
                                                }
                                                retrySegment = retryCurrent;
                                                continue;
                                            }
                                            // This loop always passes a waiter, so
                                            // SUSPEND_NO_WAITER here is treated as an illegal
                                            // state.
                                            if (retryResult == ChannelSymbols.SUSPEND_NO_WAITER) {
                                                throw new IllegalStateException("unexpected");
                                            }
                                            // An element found while retrying, like one found on
                                            // the first registration, is stored in state and the
                                            // caller is resumed with true.
                                            retryCurrent.cleanPrev();
                                            this.state = retryResult;
                                            this.continuation = null;
                                            break;
                                        }
                                    } else {
                                        current.cleanPrev();
                                        this.state = registered;
                                        this.continuation = null;
                                    }
                                    cancellableContinuation.resume(Boolean.TRUE, null);
                                }
                            } catch (Throwable th) {
                                // Any throwable from the registration steps releases the
                                // continuation's claim before propagating.
                                cancellableContinuation.releaseClaim();
                                throw th;
                            }
                        }
                        return cancellableContinuation.getResult();
                    }
                    // An element taken without suspending is stored in state, and the loop exits
                    // so the method returns true.
                    current.cleanPrev();
                    this.state = result;
                    break;
                }
                Failures.raiseState("unreachable");
                return null;
            }
        }
        return hasNext;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
