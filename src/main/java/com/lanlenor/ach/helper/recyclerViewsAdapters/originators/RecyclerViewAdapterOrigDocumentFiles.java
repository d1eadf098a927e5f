/*
 * Shows document files as rows, one title each. RecyclerView inflates a row in onCreateViewHolder,
 * fills it in onBindViewHolder from the item at the same index, and sizes the list from
 * getItemCount, all against the list given to the constructor or setValues.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.originators;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoDocs.DocumentFile;

import java.util.ArrayList;

public class RecyclerViewAdapterOrigDocumentFiles extends RecyclerView.Adapter<RecyclerViewAdapterOrigDocumentFiles.MyViewHolder> {

    private ArrayList<DocumentFile> documentFiles;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrigDocumentFileName;

        MyViewHolder(View itemView) {
            super(itemView);

            tvOrigDocumentFileName      = itemView.findViewById(R.id.tvOrigDocumentFileName);
        }
    }

    public RecyclerViewAdapterOrigDocumentFiles(ArrayList<DocumentFile> documentFiles) {
        this.documentFiles          = documentFiles;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_orig_document_file, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A null entry leaves the row's text as it was last bound.
        if(documentFiles.get(position) != null){
            DocumentFile documentFile = documentFiles.get(position);
            holder.tvOrigDocumentFileName.setText(documentFile.getTitle());
        }
    }

    @Override
    public int getItemCount() {
        return documentFiles.size();
    }

    /**
     * Replaces the list reference without any notify call, so shown rows change only when the
     * adapter is notified elsewhere.
     */
    public void setValues(ArrayList<DocumentFile> documentFiles){
        this.documentFiles = documentFiles;
    }

    public void clear() {
        // Size is read before clearing; with 4 items, removal of positions 0 to 3 is reported.
        int size = documentFiles.size();
        documentFiles.clear();
        notifyItemRangeRemoved(0, size);
    }
}
