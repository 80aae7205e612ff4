/*
 * Application class that keeps itself in a static field and, on start, sets up the image loader
 * engine with a disk cache and initializes StorageNotifier.
 */
package normemex.packagemanager.extra;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import core.common.util.AppUtils;
import core.common.modules.image.loader.engine.ImageLoaderEngine;
import core.common.modules.image.loader.engine.ImageLoaderSettings;
import core.common.modules.storage.notify.StorageNotifier;

public class CustomApplication extends Application {

    private static CustomApplication instance;

    static {
        // Runs once when the class loads, before onCreate.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized CustomApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        ImageLoaderSettings.Builder config = new ImageLoaderSettings.Builder(this);

        // 10 * 1024 * 1000 gives 10,240,000 bytes.
        config.setDiskCacheSize(10 * 1024 * 1000);
        config.setDiskCache(AppUtils.getDiskCache(getApplicationContext()));
        ImageLoaderSettings imageLoaderConfiguration = config.build();

        // Must run before any image loads, so it sits in onCreate.
        ImageLoaderEngine.getInstance().init(imageLoaderConfiguration);

        StorageNotifier.getInstance(this).init();
    }
}
