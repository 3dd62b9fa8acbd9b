/*
 * Holds one shared list that AppLoader.load clears and refills in place.
 */
package core;

import java.util.ArrayList;

// The launchable apps AppLoader found, as AppItem.
public class AppCache {

    public final ArrayList apps = new ArrayList();
}
