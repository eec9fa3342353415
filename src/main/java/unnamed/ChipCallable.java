/*
 * Defers one of two queries on a QueryStore until call() runs, for example on an executor. Each
 * run first has the owner's ChipController prepare, then reads its controller and passes the three
 * strings through. switching_field picks queryText for 0 and 1, and queryAll for any other value.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ChipCallable implements Callable {
    public final int switching_field;
    public final String first;
    public final String second;
    public final String third;
    public final ChipOwner owner;

    public ChipCallable(final ChipOwner owner, final String first, final String second, final String third, final int switching_field) {
        this.switching_field = switching_field;
        this.first = first;
        this.second = second;
        this.third = third;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        final int switching_field = this.switching_field;
        final String third = this.third;
        final String second = this.second;
        final String first = this.first;
        final ChipOwner owner = this.owner;
        switch (switching_field) {
            case 0: {
                final ChipController host = owner.host;
                // prepare runs before controller is read, and owner.host is read again afterwards,
                // so a host or controller set during prepare is the one used.
                host.prepare();
                final ChipController host2 = owner.host;
                final QueryStore controller = host2.controller;
                Checks.checkNotNull(controller);
                return controller.queryText(first, second, third);
            }
            case 1: {
                final ChipController host3 = owner.host;
                host3.prepare();
                final ChipController host4 = owner.host;
                final QueryStore controller = host4.controller;
                Checks.checkNotNull(controller);
                return controller.queryText(first, second, third);
            }
            // Case 2 and the default are identical, as are cases 0 and 1; the number only chooses
            // between the two query methods.
            case 2: {
                final ChipController host5 = owner.host;
                host5.prepare();
                final ChipController host6 = owner.host;
                final QueryStore controller = host6.controller;
                Checks.checkNotNull(controller);
                return controller.queryAll(first, second, third);
            }
            default: {
                final ChipController host7 = owner.host;
                host7.prepare();
                final ChipController host8 = owner.host;
                final QueryStore controller = host8.controller;
                Checks.checkNotNull(controller);
                return controller.queryAll(first, second, third);
            }
        }
    }
}
