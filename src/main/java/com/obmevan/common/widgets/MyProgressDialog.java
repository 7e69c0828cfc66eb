/*
 * Shows a modal loading dialog with its own theme, whose layout holds a LoadingView, and touching
 * outside does not close it. The animation is stopped both in dismiss and in a dismiss listener,
 * so it halts whichever way the dialog closes.
 */
package com.obmevan.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.obmevan.common.R;

public class MyProgressDialog extends Dialog {
	private LoadingView loadingview;
	public MyProgressDialog(Context context) {
		super(context, R.style.MyProgressDialog);
        setCanceledOnTouchOutside(false);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_loading_dialog);
		loadingview = findViewById(R.id.loadingview);
		setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (loadingview != null) loadingview.stopAnim();
            }
        });
	}
    @Override
    public void dismiss() {
        // loadingview stays null until onCreate runs, that is, until the dialog is first created
        // for showing.
        if (loadingview != null) loadingview.stopAnim();
        super.dismiss();
    }
}
