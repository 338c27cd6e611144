/*
 * Adds separate confirm and cancel callbacks to a dialog click listener.
 */
package com.selvitia.cp.utils;

import android.content.DialogInterface;

public interface OnDialogInteraction extends DialogInterface.OnClickListener {
    void onConfirm(DialogInterface dialogInterface, int i);
    void onCancel(DialogInterface dialogInterface, int i);
}
