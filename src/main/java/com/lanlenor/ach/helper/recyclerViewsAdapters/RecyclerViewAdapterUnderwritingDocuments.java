/*
 * Lists underwriting documents with a display name, type and creation time, plus up to three
 * action buttons built from each document's action map under the keys "download_document",
 * "update_document" and "delete_document". A button is shown only when its key is present, with
 * the server-given title as its label. Taps go to the UnderwrDocumentActionInterface passed to the
 * constructor; delete first asks for confirmation in a dialog. Binding the last row calls the
 * bottom-reached listener, which must be set beforehand because it is not null-checked.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AppThemeHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.OnBottomReachedListener;
import com.lanlenor.ach.models.UnderwritingDocument;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoDocs.DocumentAction;

import java.util.ArrayList;
import java.util.Map;

public class RecyclerViewAdapterUnderwritingDocuments extends RecyclerView.Adapter<RecyclerViewAdapterUnderwritingDocuments.MyViewHolder> {

    private OnBottomReachedListener onBottomReachedListener;

    /**
     * Callbacks the hosting screen implements; each receives the document id taken from the
     * matching action, not from the document itself.
     */
    public interface UnderwrDocumentActionInterface {
        void onDownloadClicked(String idDocument, boolean signed);
        void onEditClicked(String idDocument, String filename);
        void onDeleteClicked(String idDocument);
    }
    private final UnderwrDocumentActionInterface adapterInterface;

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvUnderwritingDocName, tvUnderwritingDocType, tvUnderwritingDocCreatedAt;
        LinearLayout llBtnsUnderwrDoc;
        Button btnUnderwrDocDownload, btnUnderwrDocEdit, btnUnderwrDocDelete;
        MyViewHolder(View view) {
            super(view);
            tvUnderwritingDocName = view.findViewById(R.id.tvUnderwritingDocName);
            tvUnderwritingDocType = view.findViewById(R.id.tvUnderwritingDocType);
            tvUnderwritingDocCreatedAt = view.findViewById(R.id.tvUnderwritingDocCreatedAt);

            llBtnsUnderwrDoc = view.findViewById(R.id.llBtnsUnderwrDoc);
            btnUnderwrDocDownload = view.findViewById(R.id.btnUnderwrDocDownload);
            btnUnderwrDocEdit = view.findViewById(R.id.btnUnderwrDocEdit);
            btnUnderwrDocDelete = view.findViewById(R.id.btnUnderwrDocDelete);
        }
    }

    /**
     * Held by reference, so clear() empties the caller's list.
     */
    private final ArrayList<UnderwritingDocument> underwritingDocuments;
    private final Context context;


    public RecyclerViewAdapterUnderwritingDocuments(ArrayList<UnderwritingDocument> underwritingDocuments, Context context, UnderwrDocumentActionInterface adapterInterface) {
        this.underwritingDocuments = underwritingDocuments;
        this.context = context;
        this.adapterInterface = adapterInterface;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_underwriting_document, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The list itself is not null-checked; only null entries are skipped, and they leave the
        // recycled holder unchanged.
        if (underwritingDocuments.get(position) != null) {
            final UnderwritingDocument underwritingDocument = underwritingDocuments.get(position);
            // Name fallback: a non-empty filename is shown as is; otherwise type "Agreement" shows
            // "ACH Authorization Agreement" and any other type shows "File". A null type throws at
            // equals().
            if (underwritingDocument.getFilename() != null && !underwritingDocument.getFilename().isEmpty()){
                holder.tvUnderwritingDocName.setText(underwritingDocument.getFilename());
            }else {
                if (underwritingDocument.getType().equals("Agreement")){
                    holder.tvUnderwritingDocName.setText("ACH Authorization Agreement");
                }else {
                    holder.tvUnderwritingDocName.setText("File");
                }
            }

            holder.tvUnderwritingDocType.setText(underwritingDocument.getType());
            holder.tvUnderwritingDocCreatedAt.setText(underwritingDocument.getCreatedAt());

            Map<String, DocumentAction> documentActions = underwritingDocument.getDocumentActions();
            // A non-empty action map shows the button row and lets parseAction show or hide each
            // button; an empty or null map hides the row and all three buttons so no stale buttons
            // from a recycled holder remain.
            if (documentActions!= null && documentActions.size()> 0){
                holder.llBtnsUnderwrDoc.setVisibility(View.VISIBLE);
                parseAction(documentActions, "download_document", holder.btnUnderwrDocDownload, "");
                // Only the edit action gets the filename, which may be null or empty when the
                // display name came from the fallback.
                parseAction(documentActions, "update_document", holder.btnUnderwrDocEdit, underwritingDocument.getFilename());
                parseAction(documentActions, "delete_document", holder.btnUnderwrDocDelete, "");
            }else {
                holder.llBtnsUnderwrDoc.setVisibility(View.GONE);
                holder.btnUnderwrDocDownload.setVisibility(View.GONE);
                holder.btnUnderwrDocEdit.setVisibility(View.GONE);
                holder.btnUnderwrDocDelete.setVisibility(View.GONE);
            }


            // Fires once the last index is bound, e.g. position 9 of 10 documents.
            if (position == underwritingDocuments.size()-1) {
                onBottomReachedListener.onBottomReached(position);
            }
        }
    }

    /**
     * Shows the button with the action's title when the key is present, otherwise hides it. The
     * click handler switches on the captured key, so each button stays tied to the action it was
     * bound with; filename is used only by the update case.
     */
    private void parseAction(Map<String, DocumentAction> documentActions, String key, Button button, String filename){
        if (documentActions.containsKey(key)){
            final DocumentAction documentAction = documentActions.get(key);
            button.setText(documentAction.getTitle());
            button.setOnClickListener(v -> {
                switch (key){
                    case "download_document":
                        adapterInterface.onDownloadClicked(documentAction.getDocumentId(), documentAction.isSigned());
                        break;
                    case "update_document":
                        adapterInterface.onEditClicked(documentAction.getDocumentId(), filename);
                        break;
                    case "delete_document":
                        // The dialog uses the app's dialog theme; "Yes" calls onDeleteClicked,
                        // while "Cancel", back press or an outside tap (cancelable) close it
                        // without deleting.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, AppThemeHelper.getDialogTheme(context));
                        builder.setMessage("Delete this document?")
                                .setCancelable(true)
                                .setPositiveButton("Yes", (dialog, id) -> adapterInterface.onDeleteClicked(documentAction.getDocumentId()))
                                .setNegativeButton("Cancel", (dialog, id) -> dialog.dismiss());
                        final AlertDialog alert = builder.create();
                        alert.show();
                        break;
                }
            });
            button.setVisibility(View.VISIBLE);
        }
        else {
            button.setVisibility(View.GONE);
        }
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener){
        this.onBottomReachedListener = onBottomReachedListener;
    }


    @Override
    public int getItemCount() {
        return underwritingDocuments.size();
    }

    public void clear() {
        // The size is read before clearing so the notice covers every removed row.
        int size = underwritingDocuments.size();
        underwritingDocuments.clear();
        notifyItemRangeRemoved(0, size);
    }
}
