package runtime;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import w8.b0_2;
import w8.d1_2;
import w8.h0_2;
import y8.a_2;

/**
 * Resumes a wrapped continuation in one of three ways: through the dispatcher, by queueing on this
 * thread's event loop, or by running it inline.
 */
public final class DispatchedResume extends b0_2 implements j8.d_2, h8.e_2 {
    /**
     * The updater finds the field by its name string. Renaming the field breaks class
     * initialisation.
     */
    public static final AtomicReferenceFieldUpdater REUSABLE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(DispatchedResume.class, Object.class, "_reusableCancellableContinuation");
    private volatile Object _reusableCancellableContinuation;
    public final w8.q_2 dispatcher;
    public final h8.e_2 continuation;
    public Object state;
    public final Object countOrElement;

    public DispatchedResume(w8.q_2 dispatcher, j8.c_2 continuation) {
        super(-1);
        this.dispatcher = dispatcher;
        this.continuation = continuation;
        // state holds a result waiting to be dispatched. h() hands it out once and resets it to
        // this same marker.
        this.state = a_2.b;
        h8.h_2.k(continuation.f);
        Object element = continuation.f.d(0, BinaryFunction.RETURN_FIRST);
        h8.h_2.k(element);
        this.countOrElement = element;
    }

    @Override
    public final j8.d_2 a() {
        return this.continuation instanceof j8.d_2 ? (j8.d_2) this.continuation : null;
    }

    @Override
    public final void b(Object obj, CancellationException cancellationException) {
        if (obj instanceof w8.l_2) {
            ((w8.l_2) obj).b.c(cancellationException);
        }
    }

    @Override
    public final void c(Object obj) {
        h8.e_2 delegate = this.continuation;
        h8.k_2 context = delegate.getContext();
        // On the dispatched and queued paths a failure travels wrapped as a value. The inline path
        // passes obj unchanged.
        Throwable failure = f8.c_2.a(obj);
        Object result = failure == null ? obj : new w8.k_2(false, failure);
        w8.q_2 dispatcher = this.dispatcher;
        if (dispatcher.h()) {
            // state is set before the dispatch call so the task can read the result when it runs.
            this.state = result;
            g = 0;
            dispatcher.g(context, this);
            return;
        }
        h0_2 eventLoop = d1_2.a();
        // The threshold is 1L << 32. At or above it, the resume is queued instead of run inline.
        if (eventLoop.g >= 4294967296L) {
            this.state = result;
            g = 0;
            g8.b_2 queue = eventLoop.i;
            if (queue == null) {
                queue = new g8.b_2();
                eventLoop.i = queue;
            }
            queue.a(this);
            return;
        }
        // This call is paired with eventLoop.i() on every exit, including when g() itself throws.
        eventLoop.k(true);
        try {
            h8.k_2 context2 = delegate.getContext();
            // The context value is swapped in for the inline call and restored in finally, even if
            // the delegate throws.
            Object oldValue = a_2.c(context2, this.countOrElement);
            try {
                delegate.c(obj);
            } finally {
                a_2.a(context2, oldValue);
            }
            // Drains whatever the resumed code queued before the loop is released.
            while (eventLoop.l()) {
            }
        } catch (Throwable th) {
            try {
                g(th, null);
            } catch (Throwable th2) {
                eventLoop.i();
                throw th2;
            }
        }
        eventLoop.i();
    }

    @Override
    public final h8.e_2 d() {
        return this;
    }

    @Override
    public final h8.k_2 getContext() {
        return this.continuation.getContext();
    }

    @Override
    public final Object h() {
        Object obj = this.state;
        this.state = a_2.b;
        return obj;
    }

    @Override
    public final String toString() {
        return "DispatchedContinuation[" + this.dispatcher + ", " + w8.v_2.D(this.continuation) + "]";
    }
}
