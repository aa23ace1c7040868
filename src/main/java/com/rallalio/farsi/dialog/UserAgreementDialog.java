package com.rallalio.farsi.dialog;

/**
 * The first-launch consent dialog: the given text with its links, 不同意 and 同意. Either button
 * closes it before the listener runs; it cannot be dismissed otherwise.
 */
public class UserAgreementDialog extends CustomerDialog {
    public interface OnClickListener {
        void cancelClick();

        void sureClick();
    }

    public UserAgreementDialog(CharSequence content, OnClickListener onClickListener) {
        setContent(content);
        setCancelName("不同意");
        setSureName("同意");
        setCancelable(false);
        setDialogClickListener(new DialogClickListener() {
            @Override
            public void cancelClick() {
                dismissAllowingStateLoss();
                onClickListener.cancelClick();
            }

            @Override
            public void sureClick() {
                dismissAllowingStateLoss();
                onClickListener.sureClick();
            }
        });
    }
}
