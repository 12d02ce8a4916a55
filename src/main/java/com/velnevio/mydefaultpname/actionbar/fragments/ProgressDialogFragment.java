/*
 * Shows an indeterminate progress dialog whose message comes from the fragment's arguments.
 * newInstance stores the message under "message" and onCreateDialog reads it back, so the text is
 * still there when the framework recreates the fragment.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * An indeterminate progress dialog with one message, kept by the fragment manager (so it survives
 * a rotation); callers find it again by the tag they showed it with.
 */
public class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment newInstance(String message) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getArguments().getString("message"));
        // Indeterminate, so the dialog shows activity without ever receiving a progress value.
        dialog.setIndeterminate(true);
        return dialog;
    }
}
