/*
 * Static helpers that open the short-distance certificate upload screens, one for the receive side
 * and one for the send side. Every helper builds an Intent carrying the same three extras:
 * "waybillCarId", "isNeedImage" and "WAYBILL_ID". The helpers differ only in how the screen is
 * started. The plain variants go through ActivityUtils.startActivity. The Activity result variants
 * go through ActivityUtils.startActivityForResult and can merge an optional Bundle. The Fragment
 * variants call the fragment's own startActivityForResult.
 */
package com.belvaro.driver.ui.transport.shortdistance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvaro.common.utils.ActivityUtils;

public class SdtUtils {


    /**
     * Opens the receive-side upload screen without asking for a result, so the caller gets no
     * callback when it closes.
     */
    public static void goSdtUploadReciveCertificatelActivity(Context context, boolean isNeedImage, long waybillCarId
            , long waybillId
    ) {
        Intent intent = new Intent(context, SdtUploadCertificatelReciveActivity.class);
        intent.putExtra("waybillCarId", waybillCarId);
        intent.putExtra("isNeedImage", isNeedImage);
        intent.putExtra("WAYBILL_ID", waybillId);

        ActivityUtils.startActivity(context, intent);
    }

    public static void goSdtUploadReciveCertificatelActivityForResult(Activity context, int requestCode, boolean isNeedImage, long waybillCarId
            , long waybillId) {
        // Passes a null bundle, so the Intent carries only the three standard extras.
        goSdtUploadReciveCertificatelActivityForResult(context, requestCode, isNeedImage, waybillCarId, waybillId, null);
    }

    public static void goSdtUploadReciveCertificatelFragmentForResult(Fragment fragment, int requestCode, boolean isNeedImage, long waybillCarId
            , long waybillId) {
        // The Intent is built from the fragment's host activity, but it is started through the
        // fragment itself. The result therefore comes back to the fragment's onActivityResult
        // rather than the activity's.
        Intent intent = new Intent(fragment.getActivity(), SdtUploadCertificatelReciveActivity.class);
        intent.putExtra("waybillCarId", waybillCarId);
        intent.putExtra("isNeedImage", isNeedImage);
        intent.putExtra("WAYBILL_ID", waybillId);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void goSdtUploadSendCertificatelActivity(Context context, boolean isNeedImage, long waybillCarId, long waybillId) {
        Intent intent = new Intent(context, SdtUploadCertificatelSendActivity.class);
        intent.putExtra("waybillCarId", waybillCarId);
        intent.putExtra("isNeedImage", isNeedImage);
        intent.putExtra("WAYBILL_ID", waybillId);

        ActivityUtils.startActivity(context, intent);
    }

    /**
     * This Fragment overload shares its name with the Activity overload below; Java picks between
     * them by the first parameter's type and the trailing Bundle.
     */
    public static void goSdtUploadSendCertificatelActivityForResult(Fragment context, int requestCode, boolean isNeedImage, long waybillCarId, long waybillId) {
        Intent intent = new Intent(context.getActivity(), SdtUploadCertificatelSendActivity.class);
        intent.putExtra("waybillCarId", waybillCarId);
        intent.putExtra("isNeedImage", isNeedImage);
        intent.putExtra("WAYBILL_ID", waybillId);
        context.startActivityForResult(intent, requestCode);
    }

    public static void goSdtUploadReciveCertificatelActivityForResult(Activity context, int requestCode, boolean isNeedImage, long waybillCarId
            , long waybillId, Bundle bundle) {
        Intent intent = new Intent(context, SdtUploadCertificatelReciveActivity.class);
        intent.putExtra("waybillCarId", waybillCarId);
        intent.putExtra("isNeedImage", isNeedImage);
        intent.putExtra("WAYBILL_ID", waybillId);
        // The bundle is merged after the standard extras, so any key it shares with them (for
        // example "waybillCarId") replaces the value passed as an argument.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ActivityUtils.startActivityForResult(context, requestCode, intent);
    }

    public static void goSdtUploadSendCertificatelActivityForResult(Activity context, int requestCode, boolean isNeedImage, long waybillCarId
            , long waybillId, Bundle bundle) {
        Intent intent = new Intent(context, SdtUploadCertificatelSendActivity.class);
        intent.putExtra("waybillCarId", waybillCarId);
        intent.putExtra("isNeedImage", isNeedImage);
        intent.putExtra("WAYBILL_ID", waybillId);
        // As on the receive side, a null bundle is skipped and a non-null one can overwrite the
        // three standard extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ActivityUtils.startActivityForResult(context, requestCode, intent);
    }
}
