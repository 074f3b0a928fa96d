/*
 * Passes a dialog button tap to a static ScanQrUtils handler, together with the ExceptionDialog
 * and Context it was built with; nothing else is stored.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.belvaro.driver.utils.ScanQrUtils;
import com.obnotia.support.ui.dialog.ExceptionDialog;

/**
 * 扫码领单时"驾驶员资格认证不通过"提示框的按钮：交给ScanQrUtils.onDriverQualFailClick处理
 */
public class DriverQualFailClickListener implements DialogInterface.OnClickListener {

	private final ExceptionDialog dialog;
	private final Context context;

	public DriverQualFailClickListener(ExceptionDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// The dialog interface and the button index both go straight through, so any choice
		// between buttons happens inside ScanQrUtils.
		ScanQrUtils.onDriverQualFailClick(dialog, context, dialogInterface, which);
	}
}
