/*
 * Passes a dialog button tap, with the ExceptionDialog and Context captured at construction, to a
 * static ScanQrUtils handler; the listener holds no state besides those two references.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.belvaro.driver.utils.ScanQrUtils;
import com.obnotia.support.ui.dialog.ExceptionDialog;

/**
 * 扫码领单时"未认证驾驶员资格"提示框的按钮：交给ScanQrUtils.onDriverQualClick处理
 */
public class DriverQualClickListener implements DialogInterface.OnClickListener {

	private final ExceptionDialog dialog;
	private final Context context;

	public DriverQualClickListener(ExceptionDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// The button index `which` is passed on unchanged, so the handler can tell which button
		// was tapped.
		ScanQrUtils.onDriverQualClick(dialog, context, dialogInterface, which);
	}
}
