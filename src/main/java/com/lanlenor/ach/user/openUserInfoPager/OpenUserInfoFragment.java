/*
 * Shows the user's login, name, status, email and up to three security questions and answers from
 * a JSON string passed in arguments under "userInfo". A settings icon opens UpdateUserActivity,
 * whose static edit flag drives the parent activity's reload on resume.
 */
package com.lanlenor.ach.user.openUserInfoPager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.user.UpdateUserActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class OpenUserInfoFragment extends Fragment {
    /**
     * Parsed in onCreate and still null if the fragment was created without arguments.
     */
    private JsonObject jsonObject;

    public OpenUserInfoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String userInfo = getArguments().getString("userInfo");
            // Parsed from the string the activity stored; it is read again from the arguments if
            // the fragment is recreated.
            jsonObject = new JsonParser().parse(userInfo).getAsJsonObject();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_open_user_info, container, false);
        TextView tvLoginMainTitle = root.findViewById(R.id.tvUserInfoLoginMainTitle);
        TextView tvNameMainTitle = root.findViewById(R.id.tvUserInfoNameMainTitle);
        TextView tvStatus = root.findViewById(R.id.tvUserInfoStatus);
        TextView tvEmail = root.findViewById(R.id.tvUserInfoEmail);
        TextView tvQuestion1 = root.findViewById(R.id.tvUserInfoQues1);
        TextView tvAnswer1 = root.findViewById(R.id.tvUserInfoAnswer1);
        TextView tvQuestion2 = root.findViewById(R.id.tvUserInfoQues2);
        TextView tvAnswer2 = root.findViewById(R.id.tvUserInfoAnswer2);
        TextView tvQuestion3 = root.findViewById(R.id.tvUserInfoQues3);
        TextView tvAnswer3 = root.findViewById(R.id.tvUserInfoAnswer3);

        ImageView imgUserSettings = root.findViewById(R.id.imgUserSettings);
        // After an edit there, OpenUserInfoActivity reloads on resume if
        // UpdateUserActivity.isUserEdited is set, and this fragment is rebuilt with fresh data.
        imgUserSettings.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), UpdateUserActivity.class));
            AnimationHelper.animateIntentGlobal(getActivity());
        });

        // One try covers every field, so the first unreadable field, or a missing field before the
        // security questions, stops all later ones from being filled. Earlier fields keep their text.
        try {
            // These four fields are required: a missing key gives null and a JSON null makes
            // getAsString throw, so either ends the filling.
            tvLoginMainTitle.setText(jsonObject.get("user_login").getAsString());
            tvNameMainTitle.setText(jsonObject.get("user_name").getAsString());
            tvStatus.setText(jsonObject.get("user_status").getAsString());
            tvEmail.setText(jsonObject.get("user_email").getAsString());

            // Security fields are optional. A missing key and a JSON null both show empty text
            // instead of stopping the rest.
            if (jsonObject.get("user_security_question_1") != null && !jsonObject.get("user_security_question_1").isJsonNull()) {
                tvQuestion1.setText(jsonObject.get("user_security_question_1").getAsString());
            } else {
                tvQuestion1.setText("");
            }

            if (jsonObject.get("user_security_answer_1") != null && !jsonObject.get("user_security_answer_1").isJsonNull()) {
                tvAnswer1.setText(jsonObject.get("user_security_answer_1").getAsString());
            } else {
                tvAnswer1.setText("");
            }

            if (jsonObject.get("user_security_question_2") != null && !jsonObject.get("user_security_question_2").isJsonNull()) {
                tvQuestion2.setText(jsonObject.get("user_security_question_2").getAsString());
            } else {
                tvQuestion2.setText("");
            }

            if (jsonObject.get("user_security_answer_2") != null && !jsonObject.get("user_security_answer_2").isJsonNull()) {
                tvAnswer2.setText(jsonObject.get("user_security_answer_2").getAsString());
            } else {
                tvAnswer2.setText("");
            }

            if (jsonObject.get("user_security_question_3") != null && !jsonObject.get("user_security_question_3").isJsonNull()) {
                tvQuestion3.setText(jsonObject.get("user_security_question_3").getAsString());
            } else {
                tvQuestion3.setText("");
            }

            if (jsonObject.get("user_security_answer_3") != null && !jsonObject.get("user_security_answer_3").isJsonNull()) {
                tvAnswer3.setText(jsonObject.get("user_security_answer_3").getAsString());
            } else {
                tvAnswer3.setText("");
            }

        } catch (Exception ex) {
            // The error is only logged, and the view is still returned with whatever fields were
            // set.
            ex.printStackTrace();
        }

        return root;
    }
}
