/*
 * Shows a list of ApplyContact entries as RecyclerView rows, one row per list element.
 * onCreateViewHolder inflates the row layout, and MyViewHolder looks up its five TextViews once
 * per row. onBindViewHolder copies the contact, email, office phone, cell phone and user
 * permission of the element at the bound position into those views. The list is held by reference
 * and shared with the caller, so setValues swaps that reference and clear empties the caller's own
 * list object.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.ApplyContact;

import java.util.ArrayList;

public class RecyclerViewAdapterApplyContactsList extends RecyclerView.Adapter<RecyclerViewAdapterApplyContactsList.MyViewHolder> {

    private ArrayList<ApplyContact> applyContactArrayList;

    public RecyclerViewAdapterApplyContactsList(ArrayList<ApplyContact> applyContactArrayList){
        this.applyContactArrayList = applyContactArrayList;
    }

    @NonNull
    @Override
    public RecyclerViewAdapterApplyContactsList.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is passed only so the row's layout params resolve against it.
        View view = inflater.inflate(R.layout.recycler_view_apply_add_contact, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewAdapterApplyContactsList.MyViewHolder holder, int position) {

        // An empty or null list, or a null element at this position, skips binding, so a recycled
        // holder keeps the texts of the element it showed before.
        if(applyContactArrayList != null && applyContactArrayList.size()>0 && applyContactArrayList.get(position) != null){
            ApplyContact applyContact = applyContactArrayList.get(position);

            holder.tvApplyContactTitle.setText(applyContact.getContact());

            holder.tvApplyContactEmail.setText(applyContact.getEmail());

            holder.tvApplyContactOfficePhone.setText(applyContact.getOfficePhone());

            holder.tvApplyContactCellPhone.setText(applyContact.getCellPhone());

            holder.tvApplyContactUserPerm.setText(applyContact.getUserPermission());

        }
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the list, so the list must not be null when
        // RecyclerView asks for it.
        return applyContactArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvApplyContactTitle;
        TextView tvApplyContactEmail;
        TextView tvApplyContactOfficePhone;
        TextView tvApplyContactCellPhone;
        TextView tvApplyContactUserPerm;

        MyViewHolder(View view){
            super(view);

            tvApplyContactTitle = view.findViewById(R.id.tvApplyContactTitle);
            tvApplyContactEmail = view.findViewById(R.id.tvApplyContactEmail);
            tvApplyContactOfficePhone = view.findViewById(R.id.tvApplyContactOfficePhone);
            tvApplyContactCellPhone = view.findViewById(R.id.tvApplyContactCellPhone);
            tvApplyContactUserPerm = view.findViewById(R.id.tvApplyContactUserPerm);
        }
    }

    /**
     * Only the reference changes here and RecyclerView is not notified, so the caller has to
     * refresh the adapter before the new rows appear.
     */
    public void setValues(ArrayList<ApplyContact> applyContactArrayList){
        this.applyContactArrayList = applyContactArrayList;
    }

    public void clear() {
        int size = this.applyContactArrayList.size();
        this.applyContactArrayList.clear();
        // The size is read before clearing because it is 0 afterwards; with 4 rows, items 0 to 3
        // are reported removed.
        notifyItemRangeRemoved(0,size);
    }
}
