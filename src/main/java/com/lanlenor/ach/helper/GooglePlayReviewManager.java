/*
 * Shows the Google Play in-app review flow no more than about once a month, recording the date of
 * each flow in SharedPreferencesHelper as MM/dd/yyyy. requestReview checks
 * isRequestReviewAvailable, asks ReviewManager for a ReviewInfo, launches the flow on the given
 * activity, then stores today's date when the flow ends.
 */
package com.lanlenor.ach.helper;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GooglePlayReviewManager {
    private final Context context;
    private final Activity activity;
    private final SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * One format serves for both storing and parsing, so the stored dates carry no time of day.
     */
    private final DateFormat dateFormat;

    public GooglePlayReviewManager(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        sharedPreferencesHelper = new SharedPreferencesHelper(context);
        dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    }

    public void requestReview() {
        if (isRequestReviewAvailable()) {
            ReviewManager manager = ReviewManagerFactory.create(context);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    manager.launchReviewFlow(activity, reviewInfo)
                            .addOnCompleteListener(mTask -> {
                                Date date = new Date();
                                sharedPreferencesHelper.setLastReviewDate(dateFormat.format(date));
                            });
                }
            });
        }
    }

    private boolean isRequestReviewAvailable() {
        String lastReviewDateTemp = sharedPreferencesHelper.getLastReviewDate();
        // No stored date means no review has been asked for yet, so one may be requested.
        if (lastReviewDateTemp.isEmpty()) {
            return true;
        } else {
            try {
                Date lastReviewDate = dateFormat.parse(lastReviewDateTemp);
                // Today is formatted and parsed again to drop the time, so both dates are midnight
                // values.
                Date currentDate = dateFormat.parse(dateFormat.format(new Date()));
                // getDifferenceInDays counts inclusively. A review 29 days ago gives 30 and is
                // blocked, while one 30 days ago gives 31 and is allowed.
                return !(lastReviewDate != null && currentDate != null && GetNewDateFormatPattern.getDifferenceInDays(lastReviewDate, currentDate) <= 30);
            } catch (ParseException e) {
                e.printStackTrace();
                // An unreadable stored date is treated as no date.
                return true;
            }
        }
    }
}
