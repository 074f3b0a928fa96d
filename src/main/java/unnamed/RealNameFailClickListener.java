/*
 * Sends each tap on a dialog button to a static ScanQrUtils handler, adding the ExceptionDialog
 * and Context that were fixed at construction.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.belvaro.driver.utils.ScanQrUtils;
import com.obnotia.support.ui.dialog.ExceptionDialog;

/**
 * 扫码领单时"实名认证不通过"提示框的按钮：交给ScanQrUtils.onRealNameFailClick处理
 */
public class RealNameFailClickListener implements DialogInterface.OnClickListener {

	private final ExceptionDialog dialog;
	private final Context context;

	public RealNameFailClickListener(ExceptionDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// `which` reaches the handler unchanged, so the decision about which button was tapped is
		// made there.
		ScanQrUtils.onRealNameFailClick(dialog, context, dialogInterface, which);
	}
}
