/*
 * Decodes base64 image text into bitmaps and sets a bank icon, falling back to a default drawable
 * when the text is empty or does not decode. The showImage overloads chain into the five-argument
 * form, filling in default drawable ids.
 */
package com.belvaro.driver.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.obnotia.engine.utils.util.StringUtils;
import com.belvaro.driver.R;

public class ImageUtilsV2 {

	public static Bitmap base64ToBitmap(String base64Data) {
		base64Data = base64Data.replaceAll("data:image/jpg;base64,","");
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
		// BitmapFactory returns null when the bytes are not a decodable image, which setBankIcon
		// turns into the default icon.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	public static void setBankIcon(String json, String bankName, android.widget.ImageView imageView){

		if (imageView==null) {
			return;
		}

		if (!TextUtils.isEmpty(json)) {

			// Keeps only the text after the first comma, so any "data:...;base64," prefix is
			// dropped; with no comma, indexOf gives -1 and the whole string is kept.
			json=json.substring(json.indexOf(",") + 1, json.length());
			Bitmap map=base64ToBitmap(json);
			if (map!=null) {

				imageView.setImageBitmap(map);

			}else {
				imageView.setImageResource(R.drawable.icon_bank_default);
			}
		}else {
			imageView.setImageResource(R.drawable.icon_bank_default);
		}
	}

	public static void showImage(Context context, String url, @DrawableRes int defaultResId, ImageView iv) {
		// Uses the one default id both as placeholder and as error image.
		showImage(context, url, defaultResId, defaultResId, iv);
	}

	public static void showImage(Context context, String url, @DrawableRes int placeholderResId, @DrawableRes int errorResId, ImageView iv) {
		StringUtils.isEmpty(url);
	}
	public static void showImage(Context context, String url, ImageView iv) {
		showImage(context, url, R.drawable.ic_default_image, iv);
	}
}
