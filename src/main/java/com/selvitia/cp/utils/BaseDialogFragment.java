/*
 * A DialogFragment with no behavior of its own, nesting a click listener that adds separate
 * confirm and cancel callbacks.
 */
package com.selvitia.cp.utils;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment{
    public interface OnDialogInteraction extends DialogInterface.OnClickListener {
        void onConfirm(DialogInterface dialogInterface, int i);
        void onCancel(DialogInterface dialogInterface, int i);
    }
}
