/*
 * Builds and at once shows a two-button AlertDialog. setupDialog gives the message and button
 * labels, setDialogClick gives the positive-button handler, and setActivity gives the window
 * owner. All three must be set before getBuilder. The negative button only dismisses the dialog.
 */
package com.cyvotor.fingoapps.mainlibrary.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogMaker {
    private String mDialogMessages, mDialogPositive, mDialogNegative;
    private Context mContext;
    private AlertDialog.Builder mBuilder;
    private Activity mActivity;
    private DialogInterface.OnClickListener mDialogClick;

    public void setContext(Context context) {
        mContext = context;
    }

    //setupDialog's parameter
    public void setupDialog(String dialogMessages, String dialogPositive, String dialogNegative) {
        mDialogMessages = dialogMessages;
        mDialogPositive = dialogPositive;
        mDialogNegative = dialogNegative;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setDialogClick(DialogInterface.OnClickListener dialogClick) {
        mDialogClick = dialogClick;
    }

    /**
     * Showing the dialog is a side effect of this call. The returned builder is a second way to
     * build the same dialog, so calling show on it displays another copy.
     */
    public AlertDialog.Builder getBuilder() {
        //method ini param contextnya harus dari activity, jadi kasih activity aja filenya. Kalo bisa lebih baik make file activity, bukan java
        mBuilder = new AlertDialog.Builder(mActivity);
        mBuilder.setMessage(mDialogMessages);
        // If no click listener was set, the positive button still closes the dialog, because
        // AlertDialog buttons dismiss it after any click.
        mBuilder.setPositiveButton(mDialogPositive,mDialogClick);


        mBuilder.setNegativeButton(mDialogNegative, (dialogInterface, i) -> dialogInterface.dismiss());

        final AlertDialog alertDialog = mBuilder.create();

        //Tambahkan code aman untuk menghandle dialog
        try {
            // show can throw, for example when the activity is already finishing. The exception is
            // swallowed, so the caller gets the builder even when nothing appeared.
            alertDialog.show();
        } catch (Exception ignored) {
        }
        return mBuilder;
    }
}
