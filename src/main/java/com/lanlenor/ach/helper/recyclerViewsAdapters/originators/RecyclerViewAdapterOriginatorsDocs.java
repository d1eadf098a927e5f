/*
 * Binds originator documents into cards showing name, email, type, creation time and signed state,
 * with up to four action buttons and a button that opens the document's files. onBindViewHolder
 * fills each card from the list entry at its position and hands each action button to parseAction,
 * which shows the button when the document's action map holds its key and wires it to open a
 * profile screen, open a conversion screen, or share a link. Binding the last position calls the
 * listener given to setOnBottomReachedListener, so that listener needs to be set before the last
 * row binds. The help icons in each card open a dialog through showMessageAlert.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.originators;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.helper.AppThemeHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.OnBottomReachedListener;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoDocs.DocumentAction;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoDocs.OpenOriginatorInfoDocsData;
import com.lanlenor.ach.originators.origInfoPager.documents.OrigDocumentFilesActivity;
import com.lanlenor.ach.originators.origInfoPager.documents.SavePpAndExtAccActivity;
import com.lanlenor.ach.paymProfiles.openPpPager.OpenPaymProfileActivity;

import java.util.ArrayList;
import java.util.Map;

public class RecyclerViewAdapterOriginatorsDocs extends RecyclerView.Adapter<RecyclerViewAdapterOriginatorsDocs.MyViewHolder> {
	private final Context context;
	/**
	 * Held by reference, so clear() empties the caller's list as well, and setValues swaps in a
	 * new list without notifying the RecyclerView.
	 */
	private ArrayList<OpenOriginatorInfoDocsData> docsLis;

	/**
	 * Null until setOnBottomReachedListener is called; onBindViewHolder calls it without a check
	 * when the last row binds.
	 */
	private OnBottomReachedListener onBottomReachedListener;

	public RecyclerViewAdapterOriginatorsDocs(Context context, ArrayList<OpenOriginatorInfoDocsData> docsLis ) {
		this.context = context;
		this.docsLis = docsLis;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_open_orig_info_document, parent, false);
		return new MyViewHolder(v);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		// A null entry returns without touching the holder, so a recycled card keeps whatever an
		// earlier binding wrote into it.
		if(docsLis.get(position) != null) {
			OpenOriginatorInfoDocsData documentFull = docsLis.get(position);
			holder.tvOrigDocName.setText(documentFull.getName());
			holder.tvOrigDocEmail.setText(documentFull.getEmailAddress());

			// When pressed, the listener reads docsLis again at the captured position instead of
			// using documentFull, so it copies the email of whatever entry is at that index at
			// press time. Returning false leaves the long click unconsumed.
			holder.tvOrigDocEmail.setOnLongClickListener(v -> {
				OpenOriginatorInfoDocsData doc = docsLis.get(position);

				ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("Orig Doc Email", doc.getEmailAddress());
				clipboard.setPrimaryClip(clip);
				Toast.makeText(v.getContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
				return false;
			});

			// Only the exact lowercase value "agreement" is relabelled; any other type string is
			// shown as received.
			if(documentFull.getDocumentType() != null && documentFull.getDocumentType().equals("agreement")) {
				holder.tvOrigDocType.setText("Agreement");
			} else {
				holder.tvOrigDocType.setText(documentFull.getDocumentType());
			}
			holder.tvOrigDocCreatedAt.setText(documentFull.getCreatedAt());
			holder.tvOrigDocSigned.setText(documentFull.getSigned());

			Map<String, DocumentAction> actions = documentFull.getDocumentActions();
			// A null or empty map hides the row and all four buttons. Otherwise the row is shown
			// and parseAction decides each button separately, so a map whose keys match none of
			// the four still shows the row with no buttons in it.
			if(actions != null && actions.size() > 0) {
				holder.llOrigDocActions.setVisibility(View.VISIBLE);

				// The last argument is the document name. Only the convert and share actions read
				// it, so the view action passes "".
				parseAction(actions, "view_payment_profile", holder.btnOrigDocActionViewPp, "");
				parseAction(actions, "convert_to_payment_profile", holder.btnOrigDocActionConvertToPp, documentFull.getName());
				parseAction(actions, "sign_document", holder.btnOrigDocActionSignDocument, documentFull.getName());
				parseAction(actions, "fill_agreement", holder.btnOrigDocActionFillAgreement, documentFull.getName());
			} else {
				holder.llOrigDocActions.setVisibility(View.GONE);

				holder.btnOrigDocActionViewPp.setVisibility(View.GONE);
				holder.btnOrigDocActionConvertToPp.setVisibility(View.GONE);
				holder.btnOrigDocActionSignDocument.setVisibility(View.GONE);
				holder.btnOrigDocActionFillAgreement.setVisibility(View.GONE);
			}

			// The raw type lets the list go to putParcelableArrayListExtra, which writes its
			// elements into the intent as Parcelables, so the elements must implement Parcelable.
			ArrayList documentFiles = documentFull.getDocumentFiles();

			if(documentFiles != null && documentFiles.size() > 0) {
				holder.tvOrigDocFilesTitle.setVisibility(View.VISIBLE);
				holder.btnOrigDocFilesShow.setVisibility(View.VISIBLE);
				// The lambda captures documentFiles from this binding, so each rebind replaces the
				// listener with one for the current document.
				holder.btnOrigDocFilesShow.setOnClickListener(view -> {
					Intent intent = new Intent(context, OrigDocumentFilesActivity.class);
					intent.putParcelableArrayListExtra("documents", documentFiles);
					context.startActivity(intent);
					AnimationHelper.animateIntentGlobal(context);
				});
			} else {
				holder.tvOrigDocFilesTitle.setVisibility(View.GONE);
				holder.btnOrigDocFilesShow.setVisibility(View.GONE);
			}

			// Calls the load-more callback with the last index. For example, with 20 documents,
			// binding position 19 calls onBottomReached(19), and it does so again each time that
			// row is rebound.
			if (position == docsLis.size() - 1) {
				//Load more
				onBottomReachedListener.onBottomReached(position);
			}
		}
	}

	/**
	 * Looks up actionToFind. If it is found, the button takes the action's title and gets a click
	 * handler chosen by the key. Visibility is set on every call, so a recycled button is hidden
	 * again when the next document's map lacks the key.
	 */
	private void parseAction(Map<String, DocumentAction> actions, String actionToFind, Button btnAction, String s) {
		boolean containsAction = false;
		if(actions.containsKey(actionToFind)) {
			DocumentAction action = actions.get(actionToFind);
			btnAction.setText(action.getTitle());

			btnAction.setOnClickListener(view -> {
						Intent intent;

						// The switch uses the captured key, and only the four keys passed from
						// onBindViewHolder reach it. sign_document and fill_agreement share one
						// branch that sends the action's mobile URL as plain text through a
						// chooser.
						switch (actionToFind) {
							case "view_payment_profile":
								intent = new Intent(context, OpenPaymProfileActivity.class);
								intent.putExtra("paymProfileId", action.getPaymentProfileId());
								context.startActivity(intent);
								break;
							case "convert_to_payment_profile":
								intent = new Intent(context, SavePpAndExtAccActivity.class);
								intent.putExtra("documentId", action.getDocumentId());
								intent.putExtra("documentName", s);
								context.startActivity(intent);
								break;
							case "fill_agreement":
							case "sign_document":
								intent = new Intent(Intent.ACTION_SEND);
								intent.setType("text/plain");
								String link = action.getMobileUrl();

								// For example, a document named Lease gives the subject "Document
								// Link for Lease: ".
								intent.putExtra(Intent.EXTRA_SUBJECT, "Document Link for " + s + ": ");
								intent.putExtra(Intent.EXTRA_TEXT, link);
								context.startActivity(Intent.createChooser(intent, "Share via"));
								break;
						}

						// Runs after every branch, including after the share chooser is started.
						AnimationHelper.animateIntentGlobal(context);
			});

			containsAction = true;
		}

		btnAction.setVisibility(containsAction ? View.VISIBLE : View.GONE);
	}

	public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener){
		this.onBottomReachedListener = onBottomReachedListener;
	}
	@Override
	public int getItemCount() {
		return docsLis.size();
	}

	/**
	 * No notify call is made here; the caller has to trigger a refresh before the RecyclerView
	 * shows the new list.
	 */
	public void setValues(ArrayList<OpenOriginatorInfoDocsData> documentFull) {
		this.docsLis = documentFull;
	}

	public void clear() {
		// The size is read before clearing so the removal range is correct. For example, 5 items
		// give notifyItemRangeRemoved(0, 5), whereas reading the size after clear() would give 0.
		int size = docsLis.size();
		docsLis.clear();
		notifyItemRangeRemoved(0, size);
	}

	/**
	 * Non-static so the help-icon listeners can reach the adapter's context and showMessageAlert.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {

		TextView tvOrigDocName, tvOrigDocEmail, tvOrigDocType, tvOrigDocCreatedAt, tvOrigDocSigned;
		ImageView imgViewOrigDocTypeHelp, imgViewOrigDocCreatedAtHelp, imgViewOrigDocSignedHelp, imgViewOrigDocActionHelp;

		LinearLayout llOrigDocActions;
		Button btnOrigDocActionViewPp, btnOrigDocActionConvertToPp, btnOrigDocActionSignDocument, btnOrigDocActionFillAgreement;

		TextView tvOrigDocFilesTitle;
		Button btnOrigDocFilesShow;

		MyViewHolder(View itemView) {
			super(itemView);
			tvOrigDocName = itemView.findViewById(R.id.tvOrigDocName);
			tvOrigDocEmail = itemView.findViewById(R.id.tvOrigDocEmail);
			tvOrigDocType = itemView.findViewById(R.id.tvOrigDocType);
			tvOrigDocCreatedAt = itemView.findViewById(R.id.tvOrigDocCreatedAt);
			tvOrigDocSigned = itemView.findViewById(R.id.tvOrigDocSigned);

			imgViewOrigDocTypeHelp = itemView.findViewById(R.id.imgViewOrigDocTypeHelp);
			// The help listeners are set once when the holder is created, because their messages
			// do not depend on the bound document.
			imgViewOrigDocTypeHelp.setOnClickListener(view -> showMessageAlert(context, context.getString(R.string.orig_doc_type_help_message)));

			imgViewOrigDocCreatedAtHelp = itemView.findViewById(R.id.imgViewOrigDocCreatedAtHelp);
			imgViewOrigDocCreatedAtHelp.setOnClickListener(view -> showMessageAlert(context, context.getString(R.string.orig_doc_created_at_help_message)));

			imgViewOrigDocSignedHelp = itemView.findViewById(R.id.imgViewOrigDocSignedHelp);
			imgViewOrigDocSignedHelp.setOnClickListener(view -> showMessageAlert(context, context.getString(R.string.orig_doc_signed_help_message)));

			imgViewOrigDocActionHelp = itemView.findViewById(R.id.imgViewOrigDocActionHelp);
			imgViewOrigDocActionHelp.setOnClickListener(view -> showMessageAlert(context, context.getString(R.string.orig_doc_action_help_message)));

			llOrigDocActions = itemView.findViewById(R.id.llOrigDocActions);
			btnOrigDocActionViewPp = itemView.findViewById(R.id.btnOrigDocActionViewPp);
			btnOrigDocActionConvertToPp = itemView.findViewById(R.id.btnOrigDocActionConvertToPp);
			btnOrigDocActionSignDocument = itemView.findViewById(R.id.btnOrigDocActionSignDocument);
			btnOrigDocActionFillAgreement = itemView.findViewById(R.id.btnOrigDocActionFillAgreement);

			tvOrigDocFilesTitle = itemView.findViewById(R.id.tvOrigDocFilesTitle);
			btnOrigDocFilesShow = itemView.findViewById(R.id.btnOrigDocFilesShow);
		}
	}

	/**
	 * Builds a cancelable dialog with the app's dialog theme and an OK button that dismisses it.
	 * The parameter shadows the field, and callers pass the field.
	 */
	private void showMessageAlert(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AppThemeHelper.getDialogTheme(context));
		builder.setMessage(message)
				.setCancelable(true)
				.setPositiveButton("OK", (dialog, id) -> dialog.dismiss());

		AlertDialog alert = builder.create();
		alert.show();
	}
}
