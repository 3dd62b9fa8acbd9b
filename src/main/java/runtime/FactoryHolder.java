package runtime;

import java.util.Collection;
import java.util.Iterator;

public abstract class FactoryHolder {
    public static final Collection factories;

    static {
        // The collection is built eagerly during class initialisation. A failing service load
        // therefore surfaces as an initialisation error of this class.
        Iterator services = r.d_2.q();
        h8.h_2.n(services, "<this>");
        u8.d_2 sequence = new u8.d_2(services);
        u8.b_2 source = sequence;
        if (!(source instanceof u8.a_2)) {
            source = new u8.a_2(sequence);
        }
        factories = (Collection) u8.c_2.p(source);
    }
}
