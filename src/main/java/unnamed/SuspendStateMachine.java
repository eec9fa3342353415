/*
 * Continuation object for a suspending call: invokeSuspend stores the resumed value, sets the sign
 * bit of resultFlags and re-enters CoroutineUtil.invoke with itself as the continuation and null
 * for the other two arguments.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;

public final class SuspendStateMachine extends AbstractCoroutine {
    public Serializable savedSerializable;
    public Iterator iterator;
    public Object savedInput;
    public int resultFlags;

    public SuspendStateMachine(ContinuationCompletion continuationCompletion) {
        super(continuationCompletion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.savedInput = obj;
        // OR-ing with Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of
        // resultFlags unchanged.
        this.resultFlags |= Integer.MIN_VALUE;
        return CoroutineUtil.invoke(null, null, this);
    }
}
