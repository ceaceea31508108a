/*
 * Builds a fixed message dialog entirely in its constructor: the message text, a cancel button
 * that cancels it, and a confirm button that calls onConfirm. The back key cannot dismiss it.
 */
package com.obrevio.android.onemore.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obrevio.android.onemore.R;

public class MessageDialog extends Dialog {
	public MessageDialog(Context context,String msg) {
		super(context,R.style.MessageDialogTheme);
		setContentView(R.layout.dialog_message);
		setCancelable(false);
		((TextView)findViewById(R.id.textview_message)).setText(msg);
		findViewById(R.id.textview_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MessageDialog.this.cancel();
			}
		});
		findViewById(R.id.textview_confirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onConfirm();
			}
		});
	}


	/**
	 * Does nothing by default, so subclasses override it. Confirm closes the dialog only if the
	 * override does so.
	 */
	public void onConfirm() {
	};
}
