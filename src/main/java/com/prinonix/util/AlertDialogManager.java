/*
 * Shows one-button alert dialogs, each from a fresh AlertDialog.Builder that is shown at once, so
 * callers get no handle to dismiss or change it. The disclaimer dialog's OK sets the
 * isDisclaimerOpened preference, which decides whether it appears again. The update dialog takes
 * its button label and target from Constant, so those fields must be filled from the config before
 * it is called.
 */
package com.prinonix.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

public class AlertDialogManager {

	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}

	/** Its OK records that the disclaimer was read, so it is not shown at the next launch. */
	public void showDisclaimerAlertDialog(final Context context, String title,
			String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// commit writes synchronously, so the flag is stored before the dialog
						// closes.
						PreferenceManager.getDefaultSharedPreferences(context).edit()
								.putBoolean(Constant.isDisclaimerOpened, true).commit();
					}
				}).show();
	}

	/** Its button, labelled Constant.BtName, opens Constant.AppUpdateUrl. */
	public void showAppUpdateDialog(final Context context, String title,
			String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(Constant.BtName, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse(Constant.AppUpdateUrl)));
					}
				}).show();
	}
}
