/*
 * Hands each certificate-recognition screen a photo as if it came from the gallery, then checks
 * how the screen reacts when recognition finds nothing. pickPhoto locates the pick button by its
 * label through findPickButton's depth-first walk of the view tree. It taps the button, checks
 * that a GET_CONTENT request was started, and answers that request with a small file from the
 * cache directory. The front ID and licence screens must toast the retake message, and the back ID
 * screen must stay open without setting a result. The licence screen must also close straight away
 * when it has no type extra.
 */
package com.belvaro.ocrtemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belvaro.ocrtemplate.ui.IDCardBackRecognizeActivity;
import com.belvaro.ocrtemplate.ui.IDCardRecognizeActivity;
import com.belvaro.ocrtemplate.ui.ORCLicenseRecognizeActivity;
import com.belvaro.swlib.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Certificate photo recognition: the photo picked from the gallery is uploaded for recognition; the
 * stand-in recognition service recognises nothing, so each screen shows its failure handling.
 */
@RunWith(RobolectricTestRunner.class)
public class OcrScreensTest extends ScreenTestSupport {

	/** Taps "选择证件照片" and answers the gallery with a small photo file. */
	private static void pickPhoto(Activity a) throws Exception {
		// The button is found by its text rather than by an id, so if the label changes this
		// returns null and the click throws.
		Button pick = findPickButton(a.getWindow().getDecorView());
		pick.performClick();
		Intent gallery = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "idcard.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
		}
		// Answers the pending gallery request with RESULT_OK and the file's URI, just as a gallery
		// app returning a chosen photo would.
		shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
	}

	/**
	 * Searches depth-first in child order and returns the first Button whose text exactly equals
	 * the label, or null if the subtree has none.
	 */
	private static Button findPickButton(View v) {
		if (v instanceof Button && "选择证件照片".contentEquals(((Button) v).getText())) {
			return (Button) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = findPickButton(((ViewGroup) v).getChildAt(i));
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	@Test
	public void idCardFrontShowsTheRecognitionFailure() throws Exception {
		IDCardRecognizeActivity a = Robolectric.buildActivity(IDCardRecognizeActivity.class, new Intent()).setup().get();
		pickPhoto(a);
		assertTrue(waitFor(() -> "未能识别证件信息，请重新拍摄".equals(ShadowToast.getTextOfLatestToast())));
		// A recognition failure must leave the screen open so the user can take the photo again.
		assertFalse(a.isFinishing());
	}

	@Test
	public void idCardBackStaysOnTheCaptureScreenWhenNothingIsRecognised() throws Exception {
		IDCardBackRecognizeActivity a = Robolectric.buildActivity(IDCardBackRecognizeActivity.class, new Intent()).setup().get();
		pickPhoto(a);
		// No toast is expected on this screen, so the test lets the upload run for the helper's
		// whole wait before it checks.
		waitFor(() -> false);
		assertFalse(a.isFinishing());
		// 0 is Activity.RESULT_CANCELED, the default when setResult has never been called.
		assertEquals(0, shadowOf(a).getResultCode());
	}

	@Test
	public void licenseNeedsItsTypeAndShowsTheRecognitionFailure() throws Exception {
		// Without the "type" extra, the licence screen finishes during setup.
		assertTrue(Robolectric.buildActivity(ORCLicenseRecognizeActivity.class, new Intent()).setup().get().isFinishing());
		ORCLicenseRecognizeActivity a = Robolectric.buildActivity(ORCLicenseRecognizeActivity.class,
				new Intent().putExtra("type", 1)).setup().get();
		pickPhoto(a);
		assertTrue(waitFor(() -> "未能识别证件信息，请重新拍摄".equals(ShadowToast.getTextOfLatestToast())));
	}
}
