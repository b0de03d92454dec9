package com.midedor.whatisthis;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Asks to reveal a letter and passes the index from its arguments to the host activity on either
 * button.
 */
public class ShowLetterDialogFragment extends DialogFragment {

	ShowLetterDialogListener mListener;

	// define key
	public static final String ARG_VIEW_KEY = "arg_view_key";

	int btnIndex;

	// interface to give control to activity
	public interface ShowLetterDialogListener {
		/**
		 * The index is the int stored under ARG_VIEW_KEY.
		 */
		public void onShowLetterApproved(DialogFragment dialog, int index);

		public void onShowLetterCancel(DialogFragment dialog, int index);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);
		// Callers must set arguments. A missing key reads as 0.
		btnIndex = getArguments().getInt(ARG_VIEW_KEY);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// The cost of 7 is formatted into the prompt through %s.
		builder.setMessage(String.format("اكشف الحرف بـ %s ?", 7))
				.setPositiveButton("تم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mListener.onShowLetterApproved(
								ShowLetterDialogFragment.this, btnIndex);

					}
				}).setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mListener.onShowLetterCancel(
								ShowLetterDialogFragment.this, btnIndex);

					}
				});
		return builder.create();
	}

	// Override the Fragment.onAttach() method to instantiate the
	// ShowLetterDialogListener
	@Override
	public void onAttach(Activity activity) {
		// The host activity must implement ShowLetterDialogListener. Otherwise attaching throws
		// ClassCastException. Setting it here makes the listener ready before either button can
		// fire.
		super.onAttach(activity);
		// Verify that the host activity implements the callback interface
		try {
			// Instantiate the ShowLetterDialogListener so we can send events to the
         // host
			mListener = (ShowLetterDialogListener) activity;
		} catch (ClassCastException e) {
			// The activity doesn't implement the interface, throw exception
			throw new ClassCastException(activity.toString()
					+ " must implement NoticeDialogListener");
		}
	}

}
