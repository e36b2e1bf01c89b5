/*
 * Sits between an upstream source and a downstream observer. Terminal signals are forwarded once,
 * and the observer presents itself downstream as a queue that delegates to the upstream's queue. d
 * stores the upstream, keeps it as queue when it is a QueueDisposable, and then passes this
 * observer downstream. The done flag stops a second terminal signal from reaching downstream, and
 * any later error goes to RxJavaPlugins.b instead. Subclasses supply the value handling and the
 * queue's polling.
 */
package rx.internal;

import disposables.Disposable;
import fuseable.QueueDisposable;
import helpers.DisposableHelper;
import plugins.RxJavaPlugins;
import reactive.Observer;

public abstract class BasicFuseableObserver<T, R> implements Observer<T>, QueueDisposable<R> {

    public final Observer<? super R> downstream;

    public Disposable upstream;

    public QueueDisposable<T> queue;

    public boolean done;

    /**
     * Holds the mode chosen by a subclass. No code here sets it.
     */
    public int sourceMode;

    public BasicFuseableObserver(Observer<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void d(Disposable d) {
        // Proceeds only when DisposableHelper.d accepts the new upstream against the current one.
        if (DisposableHelper.d(this.upstream, d)) {
            this.upstream = d;
            // The queue is kept before downstream.d runs, so downstream calls to clear and isEmpty
            // can use it. If the upstream is not a QueueDisposable, queue stays null and those two
            // methods require one.
            if (d instanceof QueueDisposable) {
                this.queue = (QueueDisposable<T>) d;
            }

            this.downstream.d(this);
        }
    }

    @Override
    public void b(Throwable th) {
        // An error that arrives after completion or an earlier error is routed to the plugin
        // handler rather than downstream.
        if (this.done) {
            RxJavaPlugins.b(th);
        } else {
            this.done = true;
            this.downstream.b(th);
        }
    }

    @Override
    public void onComplete() {
        if (this.done) {
            return;
        }
        this.done = true;
        this.downstream.onComplete();
    }

    @Override
    public void a() {
        // Forwards a() to the upstream, so d must have run first.
        this.upstream.a();
    }

    @Override
    public void clear() {
        this.queue.clear();
    }

    @Override
    public boolean isEmpty() {
        return this.queue.isEmpty();
    }

    @Override
    public final boolean offer(R e) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
