// Stand-in for Firebase's token service, which can't be reached here: a Robolectric shadow of
// FirebaseMessaging (named in src/test/resources/robolectric.properties, so every run has it) whose
// getToken answers at once with a token made when the process starts, as the service gives each
// install its own; the app then stores it and sends it to the backend as on a device.
package stubs.firebase;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.UUID;

@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessaging {
    private static FirebaseMessaging instance;
    private static final String TOKEN = UUID.randomUUID() + ":" + UUID.randomUUID().toString().replace("-", "");

    @Implementation
    protected static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = Shadow.newInstanceOf(FirebaseMessaging.class);
        return instance;
    }

    @Implementation
    protected Task<String> getToken() {
        return Tasks.forResult(TOKEN);
    }
}
