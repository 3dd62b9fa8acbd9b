/*
 * Wraps a continuation so that resuming it goes through a coroutine dispatcher. resumeWith first
 * converts a failed Result into CompletedExceptionally. It then stores the result in state and
 * hands this task to the dispatcher or to the thread's unconfined event loop. When neither
 * applies, it resumes the wrapped continuation directly on the current thread. A dispatched run
 * later collects the stored value through takeState, which resets state to UNDEFINED.
 */
package runtime;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DispatchedTask;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.ThreadLocalEventLoop;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.ThreadContextKt;

public final class DispatchedResume extends DispatchedTask implements CoroutineStackFrame, Continuation {
    // Marks an empty state. It is compared only inside this class.
    public static final Symbol UNDEFINED = new Symbol("UNDEFINED");
    public static final AtomicReferenceFieldUpdater REUSABLE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(DispatchedResume.class, Object.class, "_reusableCancellableContinuation");
    private volatile Object _reusableCancellableContinuation;
    public final CoroutineDispatcher dispatcher;
    public final Continuation continuation;
    public Object state;
    /**
     * This is the value passed to updateThreadContext, computed once in the constructor.
     */
    public final Object countOrElement;

    public DispatchedResume(CoroutineDispatcher dispatcher, Continuation continuation) {
        super(-1);
        this.dispatcher = dispatcher;
        this.continuation = continuation;
        // state holds a result waiting to be dispatched. takeState hands it out once and resets it
        // to this same marker.
        this.state = UNDEFINED;
        // RETURN_FIRST ignores each element and returns the accumulator, so this fold yields the
        // boxed 0 for any context.
        Object element = continuation.getContext().fold(0, BinaryFunction.RETURN_FIRST);
        kotlin.jvm.internal.Intrinsics.checkNotNull(element);
        this.countOrElement = element;
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        return this.continuation instanceof CoroutineStackFrame ? (CoroutineStackFrame) this.continuation : null;
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    public final void cancelCompletedResult$kotlinx_coroutines_core(Object obj, Throwable cancellationException) {
        // Only results carrying a cancellation callback need action, and that callback receives
        // the cancellation cause. Other results are ignored.
        if (obj instanceof kotlinx.coroutines.CompletedWithCancellation) {
            ((kotlinx.coroutines.CompletedWithCancellation) obj).onCancellation.invoke(cancellationException);
        }
    }

    @Override
    public final void resumeWith(Object obj) {
        Continuation delegate = this.continuation;
        CoroutineContext context = delegate.getContext();
        Throwable failure = obj instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) obj).exception : null;
        // A success value passes through unchanged, and a failure becomes CompletedExceptionally
        // holding the same exception.
        Object result = failure == null ? obj : new kotlinx.coroutines.CompletedExceptionally(failure, false);
        CoroutineDispatcher dispatcher = this.dispatcher;
        if (dispatcher.isDispatchNeeded(context)) {
            this.state = result;
            resumeMode = 0;
            dispatcher.dispatch(context, this);
            return;
        }
        EventLoop eventLoop = ThreadLocalEventLoop.INSTANCE.getEventLoop$kotlinx_coroutines_core();
        // When the thread is already running an unconfined loop, the task is queued on it instead
        // of resuming here.
        if (eventLoop.isUnconfinedLoopActive()) {
            this.state = result;
            resumeMode = 0;
            eventLoop.dispatchUnconfined(this);
            return;
        }
        // This call is paired with decrementUseCount on every exit, including when
        // handleFatalException itself throws.
        eventLoop.incrementUseCount(true);
        try {
            CoroutineContext context2 = delegate.getContext();
            // The thread context from countOrElement is installed only for the inner resume and is
            // restored in finally, even if the resume throws.
            Object oldValue = ThreadContextKt.updateThreadContext(context2, this.countOrElement);
            try {
                delegate.resumeWith(obj);
            } finally {
                ThreadContextKt.restoreThreadContext(context2, oldValue);
            }
            // Drains unconfined tasks queued while the continuation ran, until the loop reports
            // none left.
            while (eventLoop.processUnconfinedEvent()) {
            }
        } catch (Throwable th) {
            try {
                // Exceptions from the resume or the drain are reported here instead of
                // propagating. Only an exception thrown by the handler leaves this method.
                handleFatalException$kotlinx_coroutines_core(th, null);
            } catch (Throwable th2) {
                eventLoop.decrementUseCount(true);
                throw th2;
            }
        }
        eventLoop.decrementUseCount(true);
    }

    @Override
    public final Continuation getDelegate$kotlinx_coroutines_core() {
        // A new DispatchedContinuation is built on each call from the same dispatcher and
        // continuation.
        return new DispatchedContinuation(dispatcher, continuation);
    }

    @Override
    public final CoroutineContext getContext() {
        return this.continuation.getContext();
    }

    @Override
    public final Object takeState$kotlinx_coroutines_core() {
        Object obj = this.state;
        this.state = UNDEFINED;
        return obj;
    }

    @Override
    public final String toString() {
        return "DispatchedContinuation[" + this.dispatcher + ", " + kotlinx.coroutines.DebugStringsKt.toDebugString(this.continuation) + "]";
    }
}
