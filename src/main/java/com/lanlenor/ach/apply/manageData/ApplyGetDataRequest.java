/*
 * Sends the step-data flags to the editApply endpoint and reports the outcome asynchronously
 * through one callback. getApplyStepData builds the JSON body with buildGeneralCallJson and
 * attaches the stored access token and shared headers. It then folds a success body, a JSON error
 * body or a network failure into a command string, a message and a data object.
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

public class ApplyGetDataRequest {

    /**
     * Returns at once; the result arrives later through mCallBack with command "OK", "ERROR",
     * "ERROR_data" or "ERROR expired".
     */
    public static void getApplyStepData(final Context mContext, boolean is_get, boolean is_get_pdf, boolean is_get_info, final MyGetApplyCallback mCallBack) {

        Call<JsonObject> call;
        call = ApiHelper.getApiClient().editApply(
                new SharedPreferencesHelper(mContext).getAccessToken(),
                HeaderHelper.getHeaders(mContext),
                buildGeneralCallJson(
                        is_get,
                        is_get_pdf,
                        is_get_info
                )
        );

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call_, Response<JsonObject> response) {

                // Starts empty so a failed response with no error body still reaches the switch:
                // the success lookup then throws, success stays empty and the default ERROR branch
                // runs.
                JsonObject localJsonObject = new JsonObject();

                if (response.isSuccessful()) {

                    try {
                        localJsonObject = response.body();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Error responses are parsed too, since their JSON payload carries the success
                    // and error fields read below.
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


                // getAsString turns a boolean true into "true", so {"success": true} and
                // {"success": "true"} both pick the first case.
                String success = "";
                try {
                success = localJsonObject.get("success").getAsString();
                }catch (Exception e) {
                    e.printStackTrace();
                }

                switch (success) {
                    case "true":
                        try {
                        // A success without a data object reports ERROR_data, not OK; non-object
                        // data makes getAsJsonObject throw into the same path.
                        if(localJsonObject.has("data") && !localJsonObject.get("data").isJsonNull()) {
                            JsonObject dataDMDJsonObject = localJsonObject.get("data").getAsJsonObject();
                            mCallBack.onReturnApplyData("OK", "", dataDMDJsonObject);
                        }else {
                            mCallBack.onReturnApplyData("ERROR_data", "", new JsonObject());
                        }
                        }catch (Exception e) {
                            e.printStackTrace();
                            mCallBack.onReturnApplyData("ERROR_data", "", new JsonObject());
                        }
                        break;
                    case "false":
                        // A string error becomes the message; an object error makes getAsString
                        // throw, and the fallback reads its expired field, so {"error":
                        // {"expired": "x"}} gives "ERROR expired" with message "x".
                        try {
                            String errorStr = localJsonObject.get("error").getAsString();
                            mCallBack.onReturnApplyData("ERROR", errorStr, new JsonObject());
                        }catch (Exception e) {
                            e.printStackTrace();
                            try {
                                String expiredStr = localJsonObject.getAsJsonObject("error").get("expired").getAsString();
                                mCallBack.onReturnApplyData("ERROR expired", expiredStr, new JsonObject());
                            }catch (Exception ee) {
                                ee.printStackTrace();
                                mCallBack.onReturnApplyData("ERROR", "", new JsonObject());
                            }
                        }
                        break;
                    default:
                        mCallBack.onReturnApplyData("ERROR", "", new JsonObject());
                        break;
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call_, Throwable t) {
                t.printStackTrace();

                mCallBack.onReturnApplyData("ERROR", "", new JsonObject());
            }
        });
    }

    /**
     * All three flags are written even when false, so the server always receives get, get_pdf and
     * get_info.
     */
    private static JsonObject buildGeneralCallJson(
            boolean is_get,
            boolean is_get_pdf,
            boolean is_get_info
        ) {

        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("get", is_get);
        jsonBody.addProperty("get_pdf", is_get_pdf);
        jsonBody.addProperty("get_info", is_get_info);

        return jsonBody;
    }

    public interface MyGetApplyCallback {
        /**
         * message is empty unless the server sent an error text or expired value; jsonObjectResult
         * is empty on every non-OK result.
         */
        void onReturnApplyData(String command, String message, JsonObject jsonObjectResult);
    }
}
