package core;

import java.util.ArrayList;

// The launchable apps AppLoader found, as com.bumptech.glide.k_2.
public class AppCache {

    public final ArrayList apps = new ArrayList();
}
