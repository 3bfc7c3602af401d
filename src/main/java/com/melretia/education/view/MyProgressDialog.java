/*
 * Holds the one loading dialog in a static field. Showing closes any earlier one first, and
 * closing skips dismiss when its Activity is finishing but always drops the reference.
 */
package com.melretia.education.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.melretia.education.R;

/**
 * 加载中对话框：同一时间只显示一个
 */
public class MyProgressDialog {

	private static Dialog dialog;

	public static void progressDialog(Context context) {
		cancleProgress();
		dialog = new Dialog(context, R.style.MyDialogStyle);
		dialog.setContentView(R.layout.loading_process_dialog_icon);
		dialog.setCancelable(true);
		dialog.show();
	}

	public static void cancleProgress() {
		if (dialog != null) {
			Context context = dialog.getContext();
			if (dialog.isShowing() && !(context instanceof Activity && ((Activity) context).isFinishing()))
				dialog.dismiss();
			dialog = null;
		}
	}
}
