/*
 * Adapts CustomerDialog to another set of method names. Each setter forwards to the matching base
 * setter, and setDialogClickInterface wraps the given interface in a DialogClickListener that
 * forwards cancel and sure taps.
 */
package com.rallalio.farsi.dialog;

/**
 * The prompt for a locked category, a CustomerDialog under the names its caller uses.
 */
public class NoVipTipsDialog extends CustomerDialog {
    public interface DialogClickInterface {
        void cancelIsClick();

        void sureIsClick();
    }

    public void setTipsContent(String tipsContent) {
        setContent(tipsContent);
    }

    public void setCancelText(String cancelText) {
        setCancelName(cancelText);
    }

    public void setSureText(String sureText) {
        setSureName(sureText);
    }

    /**
     * Each call replaces the base listener with a new wrapper around the interface passed in.
     */
    public void setDialogClickInterface(DialogClickInterface dialogClickInterface) {
        setDialogClickListener(new DialogClickListener() {
            @Override
            public void cancelClick() {
                dialogClickInterface.cancelIsClick();
            }

            @Override
            public void sureClick() {
                dialogClickInterface.sureIsClick();
            }
        });
    }
}
