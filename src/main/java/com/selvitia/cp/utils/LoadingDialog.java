package com.selvitia.cp.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinner and a message. dismiss() may be called from any thread: Dialog
 * hands it to the UI thread.
 */
public class LoadingDialog extends Dialog {
    private ProgressBar spinner;
    private TextView messageTv;

    private LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        spinner = new ProgressBar(context);
        messageTv = new TextView(context);
        messageTv.setPadding(padding, 0, 0, 0);
        layout.addView(spinner);
        layout.addView(messageTv);
        setContentView(layout);
    }

    public static LoadingDialog getInstance(Context context) {
        return new LoadingDialog(context);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }

    /**
     * 0 shows the message alone; any other type shows the round spinner beside it.
     */
    public void setSpinnerType(int type) {
        spinner.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
    }
}
