/*
 * Wraps a widget name in a new Bundle under the key "name". Each call returns a fresh Bundle.
 */
package core;

import android.os.Bundle;

// Builds the payload of a BIND_VIEW event (DeviceStatus.postEvent): the name of the widget that
// was long-pressed, e.g. "MAP" or "CALENDER".
public final class BindViewEvent {

    public Bundle bundle(String name) {
        final Bundle bundle = new Bundle();
        bundle.putString("name", name);
        return bundle;
    }
}
