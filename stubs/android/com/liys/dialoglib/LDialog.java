/* Stand-in for the LDialog library (not served here): a Dialog over a layout, with a gravity and one click listener for the given ids. */
package com.liys.dialoglib;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class LDialog extends Dialog {
    public interface DialogOnClickListener {
        void onClick(View v, LDialog dialog);
    }

    private LDialog(Context context) {
        super(context);
    }

    public static LDialog newInstance(Context context, int layoutId) {
        LDialog dialog = new LDialog(context);
        dialog.setContentView(layoutId);
        return dialog;
    }

    public LDialog setGravity(int gravity) {
        getWindow().setGravity(gravity);
        return this;
    }

    public LDialog setOnClickListener(DialogOnClickListener listener, int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(v -> listener.onClick(v, this));
        }
        return this;
    }
}
