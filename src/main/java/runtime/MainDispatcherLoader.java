package runtime;

import java.util.Iterator;
import java.util.List;

import w8.x0_2;
import y8.m_2;
import y8.s_2;

public abstract class MainDispatcherLoader {
    public static final x0_2 mainDispatcher;

    static {
        List paths;
        int flag = s_2.a;
        x0_2 dispatcher = null;
        String str = null;
        try {
            // The property read is best-effort. A SecurityException leaves str null.
            str = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException unused) {
        }
        if (str != null) {
            Boolean.parseBoolean(str);
        }
        Iterator services = ColorHelper.loadServices();
        h8.h_2.n(services, "<this>");
        u8.d_2 sequence = new u8.d_2(services);
        u8.b_2 source = sequence;
        if (!(source instanceof u8.a_2)) {
            source = new u8.a_2(sequence);
        }
        List loaded = u8.c_2.p(source);
        paths = loaded;
        Iterator it = ((Iterable) loaded).iterator();
        Object next;
        // With no factories, next stays null and initialisation fails below. A single factory is
        // taken without reading its priority. On equal priorities the earliest one wins, because
        // the comparison is strict.
        if (!it.hasNext()) {
            next = null;
        } else {
            next = it.next();
            if (it.hasNext()) {
                // Keep the factory with the highest priority
                int priority = ((m_2) next).c();
                while (it.hasNext()) {
                    Object candidate = it.next();
                    int candidatePriority = ((m_2) candidate).c();
                    if (priority < candidatePriority) {
                        next = candidate;
                        priority = candidatePriority;
                    }
                }
            }
        }
        m_2 factory = (m_2) next;
        if (factory != null) {
            try {
                // The factory receives the whole loaded list. If b() throws, a() is called,
                // dispatcher stays null, and the exception below follows unless a() throws first.
                dispatcher = factory.b(paths);
            } catch (Throwable th) {
                factory.a();
            }
        }
        // Thrown from static initialisation, so the first use of this class fails with
        // ExceptionInInitializerError.
        if (dispatcher == null) {
            throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        mainDispatcher = dispatcher;
    }
}
