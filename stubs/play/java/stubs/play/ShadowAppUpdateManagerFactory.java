// Stand-in for the Play Store's in-app update service, which can't be reached here: a Robolectric
// shadow of AppUpdateManagerFactory (named in src/test/resources/robolectric.properties, so every
// run has it) that hands on to the library's own FakeAppUpdateManager, one per app start. A run
// sets the store's side on it (an update available or not) and sees the flow the app starts.
package stubs.play;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AppUpdateManagerFactory.class)
public class ShadowAppUpdateManagerFactory {
    private static Context app;
    private static FakeAppUpdateManager store;

    @Implementation
    protected static synchronized AppUpdateManager create(Context context) {
        if (app != context.getApplicationContext()) {
            app = context.getApplicationContext();
            store = new FakeAppUpdateManager(app);
        }
        return store;
    }
}
