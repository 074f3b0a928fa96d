/*
 * Works as a small chooser screen that either picks photos from the album grid or takes a new one
 * with the camera, and hands the outcome back in EXTRA_PHOTOS_LIST. Picking forwards the caller's
 * list to MultiPhotoSelelctActivity and relays whatever it returns. Taking a photo first goes
 * through a permission route; only a successful result there starts the camera, writing into a new
 * file under cameraDir. When the camera returns, the new photo is added to the caller's list and
 * the whole list is sent back. Taps on the backdrop, either cancel control or any unhandled touch
 * close the screen.
 */
package com.belvaro.fkhfriendcircles.ui.photo;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.utils.AppCacheUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.fkhfriendcircles.R;
import com.belvaro.fkhfriendcircles.ui.FriendsBaseActivity;
import com.belvaro.fkhfriendcircles.ui.photo.entity.Photo;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.event.OnClickEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 多选图片
 */
public class MultiSelectPicActivity extends FriendsBaseActivity {

    public static final String TAG = "SelectPicActivity";
    /**
     * These two request codes tell camera and album results apart in onActivityResult;
     * REQUEST_PERMISSION marks the permission screen's result.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    public static final int REQUEST_PERMISSION = 1001;
    public static final String PHOTO_NAME = "PHOTO_NAME";
    public static final String KEY_PHOTO_PATH = "photo_path";
    public static final String SELECT_PIC_BY_EXPECT_TYPES = "expect_type";
    public static final String KEY_CANCEL_PHOTO = "cancelPhoto";
    public String photoPath;
    public Uri photoUri;
    public String[] expectTypes;
    public Intent resultIntent;
    public File cameraDir;
    /**
     * Name of the file the camera writes into; it is saved with the instance state because the
     * activity may be recreated while the camera is open.
     */
    public String photoFileName;

    @OnClickEvent("dialog_layout")
    public void onFinishedClicked(View verbutton) {
        // When RepeatClickUtils.check() returns true the tap is dropped; the other click handlers
        // here use the same guard.
        if (RepeatClickUtils.check()) {
            return;
        }
        finish();
    }

    @OnClickEvent("btn_cancel")
    public void onBtnCancelClicked(View verbutton) {
        if (RepeatClickUtils.check()) {
            return;
        }
        finish();
    }

    @OnClickEvent("cancle_button")
    public void onCancleClicked(View verbutton) {
        if (RepeatClickUtils.check()) {
            return;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once, so takePhoto and the camera result handler resolve photoFileName against the
        // same directory.
        cameraDir = new File(AppCacheUtils.getExternalFileDir(MultiSelectPicActivity.this) + "/Camera/");
        setContentView(R.layout.multi_select_pic_layout);
        ViewInjector.inject(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The cancel button is shown only when the caller sets KEY_CANCEL_PHOTO to true.
            if (getIntent().getExtras().getBoolean(KEY_CANCEL_PHOTO)) {
                ViewGroup cancelBtn = (ViewGroup) this.findViewById(R.id.cancle_button);
                cancelBtn.setVisibility(View.VISIBLE);
            }
            // Any exception while reading the extra is reported to ExceptionCollecter and leaves
            // expectTypes null.
            try {
                expectTypes = getIntent().getExtras().getStringArray(SELECT_PIC_BY_EXPECT_TYPES);
            } catch (Exception e) {
                ExceptionCollecter.collect(e);
                expectTypes = null;
            }
        }
        // The launching intent doubles as the result intent; a taken photo's list is written into
        // it, so its other extras go back to the caller too.
        resultIntent = getIntent();
    }

    /**
     * Formats the current time with the pattern 'IMG'_yyyyMMdd_HHmmss, so the name is IMG_
     * followed by date and time, then .jpg.
     */
    private String createPhotoFileName() {
        String fileName = "";
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = DateTimeUtils.createSimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        fileName = dateFormat.format(date) + ".jpg";
        return fileName;
    }

    @OnClickEvent("btn_pick_photo")
    public void onPickPhotoClicked(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        startPickPhoto();
    }

    /**
     * 选择图片
     */
    private void startPickPhoto() {
        Intent intent = new Intent(this, MultiPhotoSelelctActivity.class);

        // 传进来的值
        ArrayList<Photo> backupList = getIntent().getParcelableArrayListExtra("EXTRA_PHOTOS_LIST");

        // Passes the caller's earlier picks on so the grid opens with them ticked; if there were
        // none, the extra is null and the grid starts empty.
        intent.putExtra("EXTRA_PHOTOS_LIST", backupList);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    @OnClickEvent("btn_take_photo")
    public void onTakePhotoClicked(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        takePhotoWithCondition();
    }

    private void takePhotoWithCondition() {
        Bundle bundle = new Bundle();
        bundle.putStringArray("Permission_Array", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        // The permission screen answers under REQUEST_PERMISSION, and onActivityResult starts the
        // camera only on RESULT_OK.
        ARouter.getInstance().build("/public/permission/dynamic/apply")
                .with(bundle)
                .navigation(this, REQUEST_PERMISSION);
    }

    private void takePhoto() {
        // Without mounted external storage the screen shows a toast and closes instead of opening
        // the camera.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            try {
                if (!cameraDir.exists()) {
                    Log.e("FKH", "" + cameraDir.mkdirs());
                }
                // The name is the current time in milliseconds plus .jpg, kept in the field so the
                // result handler can find the file afterwards.
                photoFileName = System.currentTimeMillis() + ".jpg";
                File photoFile = new File(cameraDir, photoFileName);

                //创建文件
                if (!photoFile.exists()) {
                    // The empty file exists before its URI from AppCacheUtils.getUriFromFile is
                    // handed to the camera as the output target.
                    photoFile.createNewFile();
                }
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, AppCacheUtils.getUriFromFile(MultiSelectPicActivity.this, photoFile));
                startActivityForResult(openCameraIntent, SELECT_PIC_BY_TACK_PHOTO);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(MultiSelectPicActivity.this, "拍照不成功", Toast.LENGTH_LONG).show();
                setResult(RESULT_CANCELED);
                finish();
            }
        } else {
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the name only if it is not already set, so a value set in this instance is not
        // overwritten by the saved one.
        if (TextUtils.isEmpty(photoFileName)) {
            photoFileName = savedInstanceState.getString(PHOTO_NAME);
        }

        Log.d(TAG, "onRestoreInstanceState");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PHOTO_NAME, photoFileName);
        Log.d(TAG, "onSaveInstanceState");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After permission is granted the screen stays open to wait for the camera; any other
        // successful result is handled and closes it. Non-OK results, such as a cancelled camera,
        // leave the screen open.
        if (requestCode == REQUEST_PERMISSION && resultCode == RESULT_OK) {
            takePhoto();
        } else if (resultCode == RESULT_OK) {
            handleActivityResult(requestCode, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity only receives touches that no view consumed, so a tap outside the controls
        // closes the screen.
        finish();
        return super.onTouchEvent(event);
    }

    /**
     * 处理返回结果
     */
    private void handleActivityResult(int requestCode, Intent data) {
        if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
            ArrayList<Photo> backupList = null;
            if (data != null) {
                backupList = data.getParcelableArrayListExtra("EXTRA_PHOTOS_LIST");
            }
            // A missing result or list still produces RESULT_OK with an empty list.
            if (backupList == null) {
                backupList = new ArrayList<>();
            }

            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("EXTRA_PHOTOS_LIST", backupList);
            setResult(RESULT_OK, intent);
            return;

        } else if (requestCode == SELECT_PIC_BY_TACK_PHOTO) {
            try {
                // With no file name there is no way to find the picture, so the result is
                // cancelled.
                if (photoFileName == null) {
                    Toast.makeText(MultiSelectPicActivity.this, "拍照不成功", Toast.LENGTH_LONG).show();
                    setResult(RESULT_CANCELED);
                    return;
                }

                File photoFile = new File(cameraDir, photoFileName);
                if (photoFile.exists()) {
                    // The new photo is appended to the caller's list; launched with two photos,
                    // the result holds three. Its id is the current time in milliseconds cast to
                    // int, which keeps only the low 32 bits.
                    ArrayList<Photo> photos = getIntent().getParcelableArrayListExtra("EXTRA_PHOTOS_LIST");
                    if (photos == null)
                        photos = new ArrayList<>();

                    Photo photo = new Photo((int) System.currentTimeMillis(), photoFile.getAbsolutePath());
                    photos.add(photo);

                    resultIntent.putParcelableArrayListExtra(
                            "EXTRA_PHOTOS_LIST", photos
                    );
                    setResult(RESULT_OK, resultIntent);
                } else {
                    Toast.makeText(MultiSelectPicActivity.this, "拍照不成功!", Toast.LENGTH_LONG).show();
                    setResult(RESULT_CANCELED);
                }

            } catch (Exception e) {
                e.printStackTrace();
                setResult(RESULT_CANCELED);
            }
        }
    }

}
