// Stand-in for the Play Store's review service, which can't be reached here: a Robolectric shadow
// of ReviewManagerFactory (named in src/test/resources/robolectric.properties, so every run has it)
// that hands on to the library's own FakeReviewManager, one per app start, whose review flow
// completes at once as when the store shows its review card.
package stubs.play;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ReviewManagerFactory.class)
public class ShadowReviewManagerFactory {
    private static Context app;
    private static FakeReviewManager store;

    @Implementation
    protected static synchronized ReviewManager create(Context context) {
        if (app != context.getApplicationContext()) {
            app = context.getApplicationContext();
            store = new FakeReviewManager(app);
        }
        return store;
    }
}
