/*
 * A DialogFragment whose text and button labels are held in fields set before it is shown.
 * onCreateView copies those fields into the inflated dialog_customer layout and routes each button
 * tap to the one listener. The setters must run before the view is created, because later changes
 * are not pushed into an existing view. Nothing is written to the fragment's arguments.
 */
package com.rallalio.farsi.dialog;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.rallalio.farsi.R;

/**
 * A message with a cancel and a sure button; the listener decides what each does.
 */
public class CustomerDialog extends DialogFragment {
    /**
     * A tap only calls these methods; the dialog does nothing by itself, not even dismiss, so
     * implementations decide whether it closes.
     */
    public interface DialogClickListener {
        void cancelClick();

        void sureClick();
    }

    /**
     * Held as a CharSequence, so spanned text with clickable parts reaches the TextView intact.
     */
    private CharSequence content;
    private String cancelName;
    private String sureName;
    private DialogClickListener dialogClickListener;

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public void setCancelName(String cancelName) {
        this.cancelName = cancelName;
    }

    public void setSureName(String sureName) {
        this.sureName = sureName;
    }

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_customer, container, false);
        TextView tvContent = view.findViewById(R.id.tvContent);
        tvContent.setText(content);
        // Lets clickable spans in the content react to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        tvCancel.setText(cancelName);
        // The listener must be set before either button is tapped.
        tvCancel.setOnClickListener(v -> dialogClickListener.cancelClick());
        TextView tvSure = view.findViewById(R.id.tvSure);
        tvSure.setText(sureName);
        tvSure.setOnClickListener(v -> dialogClickListener.sureClick());
        return view;
    }
}
