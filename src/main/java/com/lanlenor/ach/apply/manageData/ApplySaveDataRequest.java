/*
 * Saves application-step data through the same editApply endpoint used for fetching and reports
 * the outcome asynchronously through one callback. saveApplyStepData wraps the caller's parameters
 * with buildGeneralCallJson, sends them with the stored access token and headers, and reads the
 * success flag from either the success or the error body. A submit request can return a link in
 * its data, which is passed back as the third callback argument. All other outcomes pass an empty
 * string there.
 */
package com.lanlenor.ach.apply.manageData;

import android.content.Context;

import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.SharedPreferencesHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplySaveDataRequest {

    /**
     * Returns at once; mCallBack later receives "OK", "ERROR" or "ERROR expired" with a message
     * and a possibly empty link.
     */
    public static void saveApplyStepData(final Context mContext, JsonObject apply_params, boolean is_submit, final MySaveApplyCallback mCallBack) {

        Call<JsonObject> call;
        call = ApiHelper.getApiClient().editApply(
                new SharedPreferencesHelper(mContext).getAccessToken(),
                HeaderHelper.getHeaders(mContext),
                buildGeneralCallJson(
                        apply_params,
                        is_submit
                )
        );

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call_, Response<JsonObject> response) {

                // Starts empty so a failed response without an error body still reaches the switch
                // and falls to the default ERROR branch.
                JsonObject localJsonObject = new JsonObject();

                if (response.isSuccessful()) {

                    try {
                        localJsonObject = response.body();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    if (response.errorBody() != null) {

                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                            localJsonObject =  (JsonObject) new JsonParser().parse(jObjError.toString());

                        } catch (Exception e) {
                            e.printStackTrace();
                            localJsonObject = new JsonObject();
                        }
                    }
                }


                // A boolean or string true both become "true"; a missing success key or absent
                // body leaves this empty, which selects the default branch.
                String success = "";
                try {
                success = localJsonObject.get("success").getAsString();
                }catch (Exception e) {
                    e.printStackTrace();
                }

                switch (success) {
                    case "true":
                        try {
                            // Only a submit looks for data.link; a plain save, or a submit whose
                            // data or link is missing or null, still reports OK with an empty
                            // link.
                            if(is_submit) {
                                if(localJsonObject.has("data") && !localJsonObject.get("data").isJsonNull()) {
                                    JsonObject dataJsonObject = localJsonObject.get("data").getAsJsonObject();

                                    if(dataJsonObject.has("link") && !dataJsonObject.get("link").isJsonNull()) {

                                        mCallBack.onSaveApplyData("OK", "", dataJsonObject.get("link").getAsString());
                                    }else {
                                        mCallBack.onSaveApplyData("OK", "", "");
                                    }
                                }else {
                                    mCallBack.onSaveApplyData("OK", "", "");
                                }
                            }else {
                                mCallBack.onSaveApplyData("OK", "", "");
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            mCallBack.onSaveApplyData("ERROR", "", "");
                        }
                        break;
                    case "false":
                        try {
                            // A string error is passed as the message; an object error makes
                            // getAsString throw and the fallback reads error.expired, so {"error":
                            // {"expired": "x"}} gives "ERROR expired" with message "x".
                            String errorStr = localJsonObject.get("error").getAsString();
                            mCallBack.onSaveApplyData("ERROR", errorStr, "");
                        }catch (Exception e) {
                            e.printStackTrace();
                            try {
                                String expiredStr = localJsonObject.getAsJsonObject("error").get("expired").getAsString();
                                mCallBack.onSaveApplyData("ERROR expired", expiredStr, "");
                            }catch (Exception ee) {
                                ee.printStackTrace();
                                mCallBack.onSaveApplyData("ERROR", "", "");
                            }
                        }
                        break;
                    default:
                        mCallBack.onSaveApplyData("ERROR", "", "");
                        break;
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call_, Throwable t) {
                // A transport or conversion failure has no server text, so only a bare ERROR with
                // empty message and link is reported.
                t.printStackTrace();

                mCallBack.onSaveApplyData("ERROR", "", "");
            }
        });
    }

    private static JsonObject buildGeneralCallJson(
            JsonObject apply_params,
            boolean is_submit
        ) {

        JsonObject jsonBody = new JsonObject();
        // apply_params is sent unchanged under one key; a null value is stored by Gson as a JSON
        // null.
        jsonBody.add("apply_params", apply_params);
        // The submit key is sent only when true, so a plain save omits it entirely rather than
        // sending false.
        if(is_submit) {
            jsonBody.addProperty("submit", is_submit);
        }

        return jsonBody;
    }

    public interface MySaveApplyCallback {
        /**
         * stripe_link is non-empty only for a successful submit whose response data held a link.
         */
        void onSaveApplyData(String command, String message, String stripe_link);
    }
}
