/*
 * Sends the ACH authorization agreement form to the server and reports the outcome through a
 * callback. getAgreementStatus first renames a non-empty voided-check JSON object on a deep copy,
 * then builds the request body from the form fields. It enqueues the request through ApiHelper,
 * using headers from HeaderHelper. The asynchronous handler turns either the success body or the
 * error body into a JsonObject and branches on its "success" string. It then calls
 * MyAgreementCallback.onReturnAgreementStatus with a result type of "OK", "ERROR WITH MESSAGE",
 * "ERROR WITH JSONOBJECT" or "ERROR".
 */
package com.lanlenor.ach.apply.uploadAuthAgreement;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class GetAuthAgreementStatusClass {

    public static void getAgreementStatus(
            Context context,
            String documentID,
            String isFirstRun,
            String bankName,
            String bankRoutingName,
            String bankRoutingNumber,
            String bankAccountNumber,
            String customerName,
            String printName,
            String signatureTitle,
            String taxID,
            String agreementDate,
            JsonObject sentVoidedCheck,
            MyAgreementCallback callback
    ) {
        try {
            // An empty object means no check was picked, and it is sent unchanged. Any exception
            // here, such as a missing or non-string "name", is printed, and the request still goes
            // out with the object as it stood.
            if (!sentVoidedCheck.equals(new JsonObject())) {
                //update voided check name on a copy, the file picker keeps the original
                sentVoidedCheck = sentVoidedCheck.deepCopy();
                String name = sentVoidedCheck.get("name").getAsString();
                // Both branches give the customer name, a space, then the original file name. For
                // example, customer "X" with "Voided Check.jpg" gives "X Voided Check.jpg", and
                // with "scan.png" gives "X scan.png".
                if (name.equals("Voided Check.jpg")) {
                    sentVoidedCheck.remove("name");
                    sentVoidedCheck.addProperty("name", customerName + " Voided Check.jpg");
                } else {
                    sentVoidedCheck.remove("name");
                    sentVoidedCheck.addProperty("name", customerName + " " + name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keys are the server's field names; note that bankRoutingName is sent as
        // "bank_account_name".
        JsonObject params = new JsonObject();
        params.addProperty("document_id", documentID);
        params.addProperty("is_first_run", isFirstRun);
        params.addProperty("bank_name", bankName);
        params.addProperty("bank_account_name", bankRoutingName);
        params.addProperty("routing_number", bankRoutingNumber);
        params.addProperty("account_number", bankAccountNumber);
        params.addProperty("customer_name", customerName);
        params.addProperty("print_name", printName);
        params.addProperty("title", signatureTitle);
        params.addProperty("tax_id", taxID);
        params.addProperty("date", agreementDate);
        // This adds the renamed copy, if one was made, so the caller's object keeps its original
        // name.
        params.add("voided_check", sentVoidedCheck);
        Call<JsonObject> sendForUpdateAuthorizationAgreement = ApiHelper.getApiClient().sendAchAuthorizationAgreement(
                HeaderHelper.getHeaders(context), params
        );
        // enqueue runs the call asynchronously, so this method returns before any result. The
        // callback fires later on Retrofit's callback executor.
        sendForUpdateAuthorizationAgreement.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                JsonObject obj;
                // Non-2xx replies may still carry JSON in the error body. That body is read once,
                // parsed by org.json, then reparsed with Gson so both paths give a JsonObject. An
                // absent or unparseable error body becomes an empty object.
                if (response.isSuccessful()) {
                    obj = response.body();
                } else {
                    if (!(response.errorBody() == null)) {
                        try {
                            JSONObject mainObject = new JSONObject(response.errorBody().string().trim());
                            JsonParser jsonParser = new JsonParser();
                            obj = (JsonObject) jsonParser.parse(mainObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            obj = new JsonObject();
                        }
                    } else {
                        obj = new JsonObject();
                    }
                }
                // This stays empty when obj is null (a successful reply with no body) or has no
                // readable "success" value. The switch then sends it to the default error case.
                String success = "";
                try {
                    success = obj.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A JSON boolean true and the string "true" both read as "true" here.
                switch (success) {
                    case "true":
                        try {
                            // A missing "data" object or a missing "status" key throws into the
                            // catch below, which reports a plain "ERROR".
                            JsonObject jsonObject = obj.getAsJsonObject("data");
                            String name = "";
                            String link = "";
                            if (jsonObject.get("originator_name") != null && !jsonObject.get("originator_name").isJsonNull()) {
                                name = jsonObject.get("originator_name").getAsString();
                            }
                            // The link is taken only when present and non-null. A literal "false"
                            // is normalised to an empty string, so callers see "" for no link.
                            if (jsonObject.has("link") && !jsonObject.get("link").isJsonNull()) {
                                link = jsonObject.get("link").getAsString();
                                if (link == null || link.equals("false")) {
                                    link = "";
                                }
                            }
                            // A JSON null status is passed on as the four-letter string "null",
                            // not as Java null.
                            if (!jsonObject.get("status").isJsonNull()) {
                                String status = jsonObject.get("status").getAsString();
                                callback.onReturnAgreementStatus("OK", status, null, name, link);
                            } else {
                                callback.onReturnAgreementStatus("OK", "null", null, name, link);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onReturnAgreementStatus("ERROR", "", null, "", "");
                        }
                        break;
                    case "false":
                        try {
                            // The first attempt reads "error" as a string. If it is an object,
                            // getAsString throws, and the catch retries it as an object.
                            String error = obj.get("error").getAsString();
                            callback.onReturnAgreementStatus("ERROR WITH MESSAGE", error, null, "", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                JsonObject jsonObject = obj.getAsJsonObject("error");
                                // The structured error object is passed up only when isFirstRun is
                                // "false"; on a first run the same reply becomes a plain "ERROR".
                                // A null isFirstRun throws here and also ends in "ERROR".
                                if (isFirstRun.equals("false")) {
                                    callback.onReturnAgreementStatus("ERROR WITH JSONOBJECT", "", jsonObject, "", "");
                                } else {
                                    callback.onReturnAgreementStatus("ERROR", "", null, "", "");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                callback.onReturnAgreementStatus("ERROR", "", null, "", "");
                            }
                        }
                        break;
                    default:
                        callback.onReturnAgreementStatus("ERROR", "", null, "", "");
                        break;
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Network and conversion failures reach the caller with no detail.
                callback.onReturnAgreementStatus("ERROR", "", null, "", "");
            }
        });
    }

    /**
     * resultType selects which other arguments matter. For "OK" these are the status,
     * originatorName and link; for "ERROR WITH MESSAGE", the message in agreementStatus; for
     * "ERROR WITH JSONOBJECT", the error object. The unused arguments are "" or null.
     */
    public interface MyAgreementCallback {
        void onReturnAgreementStatus(String resultType, String agreementStatus, JsonObject error, String originatorName, String link);
    }
}
