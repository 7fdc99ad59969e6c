/*
 * Provides a dialog click listener that keeps a YDAccount reference and ignores every click.
 */
package com.bravitor.account;

import android.content.DialogInterface;

class YDAccountNoOpClickListener implements DialogInterface.OnClickListener
{
	final YDAccount ydAccount;

	YDAccountNoOpClickListener(YDAccount account) {
		ydAccount = account;
	}

	public void onClick(DialogInterface dialogInterface, int which) {
	}
}
