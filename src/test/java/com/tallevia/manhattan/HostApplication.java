package com.tallevia.manhattan;

import com.tallevia.manhattan.common.MissBearApplication;

import java.io.File;

/**
 * The host's part under Robolectric: a device's package manager gives every app a native library
 * folder, which Robolectric leaves null and Fresco's SoLoader reads. Then the app starts as usual.
 */
public class HostApplication extends MissBearApplication {
    @Override
    public void onCreate() {
        File dir = new File(getApplicationInfo().dataDir, "lib");
        dir.mkdirs();
        getApplicationInfo().nativeLibraryDir = dir.getAbsolutePath();
        super.onCreate();
    }
}
