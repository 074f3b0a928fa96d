/*
 * Keeps the ExceptionDialog and Context given at construction and hands them, along with each
 * button tap, to a static ScanQrUtils handler.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.belvaro.driver.utils.ScanQrUtils;
import com.obnotia.support.ui.dialog.ExceptionDialog;

/**
 * 扫码领单时"未认证实名信息"提示框的按钮：交给ScanQrUtils.onRealNameClick处理
 */
public class RealNameClickListener implements DialogInterface.OnClickListener {

	private final ExceptionDialog dialog;
	private final Context context;

	public RealNameClickListener(ExceptionDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// The listener does no work of its own; the tapped dialog and button index are passed on
		// as received.
		ScanQrUtils.onRealNameClick(dialog, context, dialogInterface, which);
	}
}
