/*
 * Exercises the classes of the runtime package against the real kotlin and kotlinx coroutine
 * libraries under Robolectric. The tests check that the main dispatcher and exception handlers
 * come from the loaded services, and that a missing main looper stops the loader's class from
 * initialising. They also check how DispatchedResume resumes through a dispatching dispatcher,
 * inline, or from an inner queue. Recording continuations collect every result into the shared
 * resumed list, so call order can be asserted. loadAfresh runs a runtime class's static
 * initialiser a second time under changed conditions.
 */
package runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.android.HandlerDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

// Job: the coroutine runtime pieces work on the real kotlin and kotlinx libraries.
@RunWith(RobolectricTestRunner.class)
public class RuntimeTest {

    /**
     * JUnit makes a new test instance per test method, so this list starts empty in each test;
     * tests that check again clear it in between.
     */
    private final List<Object> resumed = new ArrayList<>();

    /**
     * Results are recorded as the raw objects handed to resumeWith: a plain value on success, or a
     * kotlin.Result.Failure that wraps the exception.
     */
    private Continuation<Object> recorder() {
        return new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                resumed.add(result);
            }
        };
    }

    // Runs the class's static initialiser again, in a loader of its own.
    private static Class<?> loadAfresh(final String name) throws Exception {
        // A child-first loader for runtime.* classes. It reads their .class bytes through the
        // parent and defines them again here, so Class.forName with initialise set to true runs
        // the static initialiser once more. All other classes are still taken from the parent, so
        // kotlin and Android types stay shared. findLoadedClass keeps the loader from defining a
        // class twice, which would throw a LinkageError.
        final ClassLoader parent = RuntimeTest.class.getClassLoader();
        return Class.forName(name, true, new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(final String n, final boolean resolve) throws ClassNotFoundException {
                if (!n.startsWith("runtime.")) {
                    return super.loadClass(n, resolve);
                }
                final Class<?> loaded = findLoadedClass(n);
                if (loaded != null) {
                    return loaded;
                }
                try (InputStream in = parent.getResourceAsStream(n.replace('.', '/') + ".class")) {
                    final byte[] bytes = in.readAllBytes();
                    return defineClass(n, bytes, 0, bytes.length);
                } catch (IOException e) {
                    throw new ClassNotFoundException(n, e);
                }
            }
        });
    }

    @Test
    public void mainDispatcherAndExceptionHandlersComeFromTheLoadedServices() throws Exception {
        final CoroutineDispatcher main = MainDispatcherLoader.mainDispatcher;
        assertTrue(main instanceof HandlerDispatcher);
        final List<String> ran = new ArrayList<>();
        // The dispatch only posts the block to the main looper; it runs when the looper is idled.
        main.dispatch(EmptyCoroutineContext.INSTANCE, () -> ran.add("ran"));
        assertTrue(ran.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("ran"), ran);

        // Exactly one exception handler is loaded, and it is Android's pre-handler.
        assertEquals(1, FactoryHolder.handlers.size());
        assertTrue(FactoryHolder.handlers.iterator().next() instanceof AndroidExceptionPreHandler);

        // Without a main looper no factory makes a dispatcher, and the class fails to initialise.
        final Looper mainLooper = Looper.getMainLooper();
        // Clearing sMainLooper leaves no main looper, so no factory can make a main dispatcher.
        // The finally block puts the looper back so that later tests still have one.
        ReflectionHelpers.setStaticField(Looper.class, "sMainLooper", null);
        try {
            final Throwable error = assertThrows(ExceptionInInitializerError.class,
                    () -> loadAfresh("runtime.MainDispatcherLoader"));
            assertTrue(error.getCause() instanceof IllegalStateException);
            assertTrue(error.getCause().getMessage().startsWith("Module with the Main dispatcher is missing"));
        } finally {
            ReflectionHelpers.setStaticField(Looper.class, "sMainLooper", mainLooper);
        }
    }

    @Test
    public void dispatchedResumeGoesThroughTheDispatcherTheQueueOrInline() {
        final IllegalStateException failure = new IllegalStateException("failed");
        // A dispatcher that needs dispatch: the continuation resumes when the main looper runs.
        new DispatchedResume(MainDispatcherLoader.mainDispatcher, recorder()).resumeWith("value");
        // Both resumes are posted in order, so after idling the value sits at index 0 and the
        // failure's own exception is inside the Result.Failure at index 1.
        new DispatchedResume(MainDispatcherLoader.mainDispatcher, recorder()).resumeWith(ResultKt.createFailure(failure));
        assertTrue(resumed.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals("value", resumed.get(0));
        assertSame(failure, ((kotlin.Result.Failure) resumed.get(1)).exception);

        // One that doesn't: inline, the result unchanged.
        resumed.clear();
        final Object failed = ResultKt.createFailure(failure);
        // The unconfined dispatcher needs no dispatch, so the very same failure object is passed
        // through inline.
        new DispatchedResume(Dispatchers.getUnconfined(), recorder()).resumeWith(failed);
        assertEquals(List.of(failed), resumed);

        // A resume inside an inline one is queued and runs after it.
        resumed.clear();
        final DispatchedResume inner = new DispatchedResume(Dispatchers.getUnconfined(), recorder());
        new DispatchedResume(Dispatchers.getUnconfined(), new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                resumed.add("outer-start");
                inner.resumeWith("inner");
                resumed.add("outer-end");
            }
        }).resumeWith("outer");
        // Trace: the outer resume runs inline and records outer-start. The inner resume is queued
        // rather than nested, outer-end is recorded next, and then the queue runs the inner
        // resume.
        assertEquals(List.of("outer-start", "outer-end", "inner"), resumed);
    }

    @Test
    public void functionsSlotsAndColorHelpersDoWhatTheirNamesSay() {
        // A CoroutineDispatcher is itself a context element, so the unconfined dispatcher serves
        // as the element argument below.
        final CoroutineContext.Element element = (CoroutineContext.Element) Dispatchers.getUnconfined();
        final ChildSlots slots = new ChildSlots(EmptyCoroutineContext.INSTANCE, 3);
        assertEquals(3, slots.values.length);
        assertEquals(3, slots.handles.length);
        // A negative size fails when the arrays are allocated.
        assertThrows(NegativeArraySizeException.class, () -> new ChildSlots(EmptyCoroutineContext.INSTANCE, -1));

        assertEquals("first", BinaryFunction.RETURN_FIRST.invoke("first", element));
        assertNull(BinaryFunction.CLEAR.invoke("first", element));
        assertSame(slots, BinaryFunction.RETURN_VALUES.invoke(slots, element));
        // RETURN_VALUES casts its first argument, and RETURN_FIRST casts its second to an element,
        // so arguments of the wrong type throw ClassCastException.
        assertThrows(ClassCastException.class, () -> BinaryFunction.RETURN_VALUES.invoke("first", element));
        assertThrows(ClassCastException.class, () -> BinaryFunction.RETURN_FIRST.invoke("first", "no element"));

        assertEquals("abc", ColorHelper.join3("a", "b", "c"));
        final ImageView image = new ImageView(RuntimeEnvironment.getApplication());
        ColorHelper.applyColorFilter(new StringBuilder("#"), "FF0000", image);
        // The colour is the builder's "#" followed by the hex digits, parsed to 0xFFFF0000 with
        // full alpha, and applied in SRC_ATOP mode. PorterDuffColorFilter equality compares both
        // colour and mode.
        assertEquals(new PorterDuffColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP), image.getColorFilter());
        final TextView text = new TextView(RuntimeEnvironment.getApplication());
        final StringBuilder hex = new StringBuilder("#");
        ColorHelper.applyTextColor(hex, "00FF00", text);
        assertEquals(0xFF00FF00, text.getCurrentTextColor());
        // The digits are appended to the caller's builder, so it is changed in place.
        assertEquals("#00FF00", hex.toString());
        // Color.parseColor rejects "nocolor", and the text keeps its earlier green, so a failed
        // parse leaves the view as it was.
        assertThrows(IllegalArgumentException.class, () -> ColorHelper.applyTextColor(new StringBuilder("#"), "nocolor", text));
        assertEquals(0xFF00FF00, text.getCurrentTextColor());
    }
}
