/*
 * Shows the user's sessions, one row each with name, IP address, creation time, last activity and
 * an icon chosen by session type. Each row's remove icon opens a confirmation dialog, and only a
 * confirmed choice hands the session id to the SessionAdapterInterface given to the constructor;
 * the adapter itself never removes the row. setValues swaps the backing list and clear() empties
 * the current one and reports the removal.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AppThemeHelper;
import com.lanlenor.ach.models.user.UserSession;

import java.util.ArrayList;

/**
 * Recycler View Adapter class for setting up UserSession data into
 * RecyclerView item
 */

public class RecyclerViewAdapterSessions extends RecyclerView.Adapter<RecyclerViewAdapterSessions.MyViewHolder> {
    private ArrayList<UserSession> userSessionArrayList;
    private final Context context;

    /**
     * Receives the session id when the user confirms logging out; what happens to the session and
     * the list after that is left to the implementer.
     */
    private SessionAdapterInterface removeSessionAdapterInterface;

    public interface SessionAdapterInterface {
        void onRemoveClicked(String sessionId);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvSessionName, tvSessionIp, tvSessionCreatedAt, tvSessionLastActivity;
        ImageView imgSessionType, imgSessionRemove;

        MyViewHolder(View view) {
            super(view);
            tvSessionName = view.findViewById(R.id.tvSessionName);
            tvSessionIp = view.findViewById(R.id.tvSessionIp);
            tvSessionCreatedAt = view.findViewById(R.id.tvSessionCreatedAt);
            tvSessionLastActivity = view.findViewById(R.id.tvSessionLastActivity);
            imgSessionType = view.findViewById(R.id.imgSessionType);
            imgSessionRemove = view.findViewById(R.id.imgSessionRemove);
        }
    }

    public RecyclerViewAdapterSessions(Context context, ArrayList<UserSession> userSessionArrayList, SessionAdapterInterface removeSessionAdapterInterface) {
        this.context = context;
        this.userSessionArrayList = userSessionArrayList;
        this.removeSessionAdapterInterface = removeSessionAdapterInterface;
    }

    @Override
    public RecyclerViewAdapterSessions.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_session, parent, false);

        return new RecyclerViewAdapterSessions.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewAdapterSessions.MyViewHolder holder, int position) {
        // A null entry is skipped, leaving the recycled row's previous content in place.
        if (userSessionArrayList.get(position) != null) {
            UserSession userSession = userSessionArrayList.get(position);

            holder.tvSessionName.setText(userSession.getSessionName());
            holder.tvSessionIp.setText(userSession.getSessionIpAddress());
            holder.tvSessionCreatedAt.setText(userSession.getSessionCreatedAt());
            holder.tvSessionLastActivity.setText(userSession.getSessionLastActivity());

            // "android" and "ios" get their own icons and any other non-null type gets the web
            // icon; a null type clears the image so a recycled row does not keep an earlier icon.
            if (userSession.getSessionType() != null) {
                switch (userSession.getSessionType()) {
                    case "android":
                        holder.imgSessionType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_session_android));
                        break;
                    case "ios":
                        holder.imgSessionType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_session_ios));
                        break;
                    default:
                        holder.imgSessionType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_session_web));
                        break;
                }
            } else {
                holder.imgSessionType.setImageDrawable(null);
            }

            holder.imgSessionRemove.setOnClickListener(v -> {
                // The session is read from the list by the bound position when the icon is tapped,
                // and its id is what the Yes button passes on.
                UserSession userSessionAdapted = userSessionArrayList.get(position);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, AppThemeHelper.getDialogTheme(context));
                // setCancelable(true) lets the back key close the dialog, which, like Cancel,
                // calls no callback and leaves the session as it is.
                alertDialogBuilder.setMessage("Log out from this device?")
                        .setCancelable(true)
                        .setPositiveButton("Yes", (dialogInterface, i) -> removeSessionAdapterInterface.onRemoveClicked(userSessionAdapted.getSessionId()))
                        .setNegativeButton("Cancel", (dialog, id) -> dialog.dismiss());
                alertDialogBuilder.create().show();
            });
        }
    }

    @Override
    public int getItemCount() {
        return userSessionArrayList.size();
    }

    /**
     * Only swaps the reference and notifies nothing, so the caller must call a notify method for
     * the rows to change; later clear() calls empty this new list object.
     */
    public void setValues(ArrayList<UserSession> userSessionArrayList) {
        this.userSessionArrayList = userSessionArrayList;
    }

    public void clear() {
        // The size is read before clearing since it drops to 0 afterwards; with 3 sessions,
        // positions 0 to 2 are reported removed.
        int size = userSessionArrayList.size();
        userSessionArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
