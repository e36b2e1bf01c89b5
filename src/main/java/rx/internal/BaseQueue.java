/*
 * An abstract base for fusable queue types that also inherit an atomic integer counter from
 * AtomicInteger.
 */
package rx.internal;

import fuseable.QueueDisposable;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseQueue<T> extends AtomicInteger implements QueueDisposable<T> {

    /**
     * Every call throws UnsupportedOperationException, so elements cannot be pushed into the queue
     * this way.
     */
    @Override
    public final boolean offer(T e) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
