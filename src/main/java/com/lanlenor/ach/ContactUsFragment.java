/*
 * Runs a contact form whose fields are pre-filled from the server and then sent back to it.
 * onCreate fires a first-run request (is_first_run true, no form data) if a connection is
 * available, and its reply fills name, email and phone. The send button checks that all four
 * fields are non-empty, then calls the same request method with is_first_run false plus the form
 * values. Both calls share one async callback that normalises success and error bodies into a Gson
 * JsonObject and branches on its "success" value, showing loading before the call and hiding it in
 * either callback.
 */
package com.lanlenor.ach;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.HideKeyboardHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.base.BaseFragment;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsFragment extends BaseFragment {

    /**
     * Wrapper layouts that receive the error animation when validation fails; the matching edit
     * texts below hold the values sent and the values filled in by the first-run reply.
     */
    private LinearLayout llContactUsName;
    private LinearLayout llContactUsPhone;
    private LinearLayout llContactUsEmail;
    private LinearLayout llContactUsMessage;
    private TextInputEditText edtxContactUsName;
    private TextInputEditText edtxContactUsPhone;
    private TextInputEditText edtxContactUsEmail;
    private TextInputEditText edtxContactUsMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().setTitle("Contact Us");

        // Without a connection no request is made, so the fields stay empty and only a toast is
        // shown.
        if (CheckInternetClass.checkConnection(getActivity())) {
            contactUsRequest(true);
        } else {
            Toast.makeText(getActivity(), requireActivity().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_us, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        llContactUsName = view.findViewById(R.id.llContactUsName);
        llContactUsPhone = view.findViewById(R.id.llContactUsPhone);
        llContactUsEmail = view.findViewById(R.id.llContactUsEmail);
        llContactUsMessage = view.findViewById(R.id.llContactUsMessage);

        edtxContactUsName = view.findViewById(R.id.edtxContactUsName);
        edtxContactUsPhone = view.findViewById(R.id.edtxContactUsPhone);
        edtxContactUsEmail = view.findViewById(R.id.edtxContactUsEmail);
        edtxContactUsMessage = view.findViewById(R.id.edtxContactUsMessage);

        Button btnContactUsSend = view.findViewById(R.id.btnContactUsSend);

        // A field holding only spaces counts as filled, because the text is checked with isEmpty
        // and never trimmed.
        btnContactUsSend.setOnClickListener(btnContactUsSendView -> {

            if (edtxContactUsName.getText().toString().isEmpty() || edtxContactUsEmail.getText().toString().isEmpty() || edtxContactUsPhone.getText().toString().isEmpty() || edtxContactUsMessage.getText().toString().isEmpty()) {

                Toast.makeText(getActivity(), requireActivity().getString(R.string.all_fields_required), Toast.LENGTH_LONG).show();

                // All four wrappers are animated, not just the empty ones, so the user gets one
                // error cue for the whole form.
                animationHelper.animateViewOnError(llContactUsName);
                animationHelper.animateViewOnError(llContactUsPhone);
                animationHelper.animateViewOnError(llContactUsEmail);
                animationHelper.animateViewOnError(llContactUsMessage);
            } else {

                HideKeyboardHelper.hideKeyboard(getActivity());
                contactUsRequest(false);
            }
        });
    }

    /**
     * firstRun picks the request shape and how the reply is used: true asks for saved details to
     * pre-fill the form, false submits the form as a message.
     */
    private void contactUsRequest(boolean firstRun) {

        showLoading();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("is_first_run", firstRun);

        // Only a real send reads the edit texts; the first run sends just the flag, so it does not
        // depend on the views existing yet.
        if (!firstRun) {
            jsonObject.addProperty("name", edtxContactUsName.getText().toString());
            jsonObject.addProperty("email", edtxContactUsEmail.getText().toString());
            jsonObject.addProperty("phone", edtxContactUsPhone.getText().toString());
            jsonObject.addProperty("msg", edtxContactUsMessage.getText().toString());
        }

        Call<JsonObject> call = ApiHelper.getApiClient().contactUs(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(getActivity()), jsonObject);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // Starts empty so a failed response with no error body still reaches the switch
                // below, where the missing "success" key sends it to the default branch.
                JsonObject jsonObject1 = new JsonObject();

                if (response.isSuccessful()) {
                    jsonObject1 = response.body();
                } else if (response.errorBody() != null) {
                    try {
                        // The error body is parsed with org.json, then re-parsed by Gson so both
                        // branches yield the same JsonObject type; an unparseable body falls back
                        // to an empty object.
                        JSONObject jsonObject2 = new JSONObject(response.errorBody().string().trim());
                        JsonParser parser = new JsonParser();
                        jsonObject1 =  (JsonObject)parser.parse(jsonObject2.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        jsonObject1 = new JsonObject();
                    }
                }

                // Stays "" when "success" is missing or the body is null, because the exception is
                // caught; "" matches neither case and falls to default.
                String success = "";
                try {
                    success = jsonObject1.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A JSON boolean true gives "true" from getAsString, so both {"success":true} and
                // {"success":"true"} take the first branch.
                switch (success) {
                    case "true":
                        if (jsonObject1.has("data") && !jsonObject1.get("data").isJsonNull()) {
                            JsonObject data = jsonObject1.get("data").getAsJsonObject();

                            // The first-run reply only fills the three contact fields; each key is
                            // applied only when present and not JSON null, so a partial reply
                            // fills what it can.
                            if (firstRun) {
                                if (data.has("name") && !data.get("name").isJsonNull()) {
                                    edtxContactUsName.setText(data.get("name").getAsString());
                                }

                                if (data.has("email") && !data.get("email").isJsonNull()) {
                                    edtxContactUsEmail.setText(data.get("email").getAsString());
                                }

                                if (data.has("phone") && !data.get("phone").isJsonNull()) {
                                    edtxContactUsPhone.setText(data.get("phone").getAsString());
                                }
                            } else {

                                // On a send, the server's "message" is shown and the message field
                                // is emptied, while name, email and phone are kept for the next
                                // send.
                                if (data.has("message") && !data.get("message").isJsonNull()) {
                                    BaseActivity.showErrorToastOrDialog(getActivity(), data.get("message").getAsString());
                                    edtxContactUsMessage.setText("");
                                    edtxContactUsMessage.clearFocus();
                                } else {
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), getActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }
                        }
                        break;
                    case "false":

                        // "error" may be a plain string, handled here; if it is an object,
                        // getAsString throws and the catch below reads it field by field.
                        try {
                            String error = jsonObject1.get("error").getAsString();
                            BaseActivity.showErrorToastOrDialog(getActivity(), error);
                        } catch (Exception e) {
                            e.printStackTrace();

                            try {
                                // If "error" is absent this yields null, so every inner lookup
                                // below throws, is caught, and nothing is shown.
                                JsonObject error = jsonObject1.getAsJsonObject("error");

                                // An "expired" entry hands off to the time-out dialog; the field
                                // checks after it still run whether or not this one succeeds.
                                try {
                                    String expired = error.get("expired").getAsString();
                                    ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(getActivity(), expired);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                // Each field's first validation message gets its own toast, so a
                                // reply flagging several fields shows several toasts one after
                                // another; the keys match those sent in the request body.
                                try {
                                    Toast.makeText(getActivity(), error.getAsJsonArray("name").get(0).getAsString(), Toast.LENGTH_LONG).show();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                try {
                                    Toast.makeText(getActivity(), error.getAsJsonArray("email").get(0).getAsString(), Toast.LENGTH_LONG).show();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                try {
                                    Toast.makeText(getActivity(), error.getAsJsonArray("phone").get(0).getAsString(), Toast.LENGTH_LONG).show();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                try {
                                    Toast.makeText(getActivity(), error.getAsJsonArray("msg").get(0).getAsString(), Toast.LENGTH_LONG).show();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                            } catch (Exception e1) {
                                // Reached when "error" is present but is neither a string nor an
                                // object, such as an array.
                                e1.printStackTrace();
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        break;
                    // Covers an empty "success", a null body and any value other than "true" or
                    // "false".
                    default:
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                // Loading is hidden only after the reply has been fully handled, so the form's
                // updates appear before the indicator goes away.
                hideLoading();
            }

            // Network or conversion failures skip all parsing; the getActivity check avoids
            // building a toast once the fragment is detached.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                hideLoading();

                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
