/*
 * Lists the originators linked to the user from a Parcelable list passed in arguments under
 * "userOrigList", which OpenUserInfoActivity builds from the "originator" array. Rows are bound to
 * a vertical RecyclerView, and tapping one opens OriginatorOpenedActivity for that originator. The
 * adapter and the tap handler share the same list, so a row's position indexes the tapped entry.
 */
package com.lanlenor.ach.user.openUserInfoPager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.RecyclerViewAdapterUserInfoOrig;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewClickListener;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewTouchListener;
import com.lanlenor.ach.models.user.UserInfoOrig;
import com.lanlenor.ach.originators.OriginatorOpenedActivity;

import java.util.ArrayList;

public class OpenUserInfoFragmentOrig extends Fragment {
    /**
     * Read in onCreate and null when no arguments were given. In that case no adapter or tap
     * handling is set up.
     */
    private ArrayList<UserInfoOrig> origList;

    public OpenUserInfoFragmentOrig() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            origList = getArguments().getParcelableArrayList("userOrigList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_open_user_info_orig, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (origList != null) {
            // The adapter is built from the same list that onClick indexes, so row positions and
            // list indices match.
            RecyclerViewAdapterUserInfoOrig mAdapter = new RecyclerViewAdapterUserInfoOrig(origList);

            RecyclerView recyclerViewOrig = view.findViewById(R.id.recyclerViewUserInfoOrig);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerViewOrig.setAdapter(mAdapter);
            recyclerViewOrig.setLayoutManager(mLayoutManager);
            recyclerViewOrig.setItemAnimator(new DefaultItemAnimator());

            // The touch listener reports taps with the row position, and no click handling is
            // needed inside the adapter.
            recyclerViewOrig.addOnItemTouchListener(new RecyclerViewTouchListener(getActivity(), recyclerViewOrig, new RecyclerViewClickListener() {
                @Override
                public void onClick(View view, int position) {
                    UserInfoOrig userInfoOrig = origList.get(position);
                    Intent intent = new Intent(getActivity(), OriginatorOpenedActivity.class);
                    // The originator's id and name go as extras, and the name is sent under the
                    // "originatorTitle" key.
                    intent.putExtra("originatorId", userInfoOrig.getOriginatorId());
                    intent.putExtra("originatorTitle", userInfoOrig.getOriginatorName());
                    startActivity(intent);
                    // Applies the app's shared screen transition right after starting the
                    // activity.
                    AnimationHelper.animateIntentGlobal(getActivity());
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
        }
    }
}
