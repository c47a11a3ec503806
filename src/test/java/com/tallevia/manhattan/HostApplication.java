package com.tallevia.manhattan;

import com.squareup.leakcanary.internal.LeakCanaryInternals;
import com.tallevia.manhattan.common.MissBearApplication;
import com.tallevia.manhattan.manager.ActivityStack;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The host's part under Robolectric, giving what a device gives: every app gets a native library
 * folder (Robolectric leaves it null, Fresco's SoLoader reads it), and every start of the app is a
 * new process (Robolectric makes a new application per test in one class loader), so the app's own
 * singletons and LeakCanary's once-per-process install start empty. Then the app starts as usual.
 */
public class HostApplication extends MissBearApplication {
    private static final String[] SINGLETONS = {"fragment.HomeFragment", "fragment.MallFragment",
            "fragment.HotFragment", "fragment.ClassifyFragment", "fragment.StrategyFragment", "fragment.MeFragment",
            "fragment.home.FindFragment", "fragment.home.WhiteUpFragment", "fragment.home.CareFragment",
            "fragment.home.HeyTechnologyFragment", "fragment.dialog.PreferentialAllDialogFragment",
            "fragment.dialog.GoodsConfigDialogFragment", "helper.RequestManager", "tools.PrefsManager",
            "tools.AddressDialogUtils"};

    @Override
    public void onCreate() {
        File dir = new File(getApplicationInfo().dataDir, "lib");
        dir.mkdirs();
        getApplicationInfo().nativeLibraryDir = dir.getAbsolutePath();
        LeakCanaryInternals.installedRefWatcher = null;
        ActivityStack.activities.clear();
        try {
            for (String name : SINGLETONS) {
                Field instance = Class.forName("com.tallevia.manhattan." + name).getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
