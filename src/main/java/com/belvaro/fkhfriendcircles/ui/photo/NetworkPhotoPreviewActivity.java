/*
 * Shows a swipeable, full-screen gallery of image paths passed in the launching intent, and lets
 * the user copy the current image into a camera folder on storage. onCreate reads the path list
 * and the start index. It then builds a PagerAdapter whose pages each hold one ImageView filled by
 * ImageDownLoader, and the page listener keeps currentPosition and the "n/total" title in step.
 * onSaveClicked uses currentPosition to find the image's cached file, picks the first camera
 * folder that exists, and copies the file there, asking first when a file with that name already
 * exists. Tapping an image or the back button leaves through goBack.
 */
package com.belvaro.fkhfriendcircles.ui.photo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.fkhfriendcircles.R;
import com.belvaro.fkhfriendcircles.ui.FriendsBaseActivity;
import com.belvaro.fkhfriendcircles.utils.FileKit;
import com.belvaro.fkhfriendcircles.utils.ImageDownLoader;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import java.io.File;
import java.util.ArrayList;

/**
 * 网络图片预览，可将当前图片保存到相册
 */
public class NetworkPhotoPreviewActivity extends FriendsBaseActivity {

    /**
     * Intent extra keys: the string list of image paths, and the zero-based index of the page to
     * open first (0 when absent).
     */
    public final static String PARAM_PHOTO_LIST = "PARAM_PHOTO_LIST";
    public final static String PARAM_PHOTO_POSITION = "PARAM_PHOTO_POSITION";

    @ViewResource("viewPager")
    public ViewPager viewPager;

    @ViewResource("tv_title")
    public TextView titleView;

    @ViewResource("btn_top_right")
    public Button saveButton;

    /**
     * Kept so the adapter built in onCreate can be reached later; the adapter reads photoPaths
     * directly, so its page count always follows that list.
     */
    public PagerAdapter pagerAdapter;
    /**界面上显示的图片*/
    public final ArrayList<String> photoPaths = new ArrayList<String>();
    /**初始显示的位置*/
    public int initialPosition;
    /**
     * Zero-based index of the page on screen; onSaveClicked relies on it to choose which image to
     * save.
     */
    public int currentPosition = 0;

    /**
     * Filled in onCreate with the screen size, which every page uses as its ImageView width and
     * height and as the size requested from the downloader.
     */
    public DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * Created in onCreate with this activity; it loads each page's image and later supplies the
     * cached file that gets saved.
     */
    public ImageDownLoader imageDownLoader;

    // 供内部类获取宿主Activity
    public static CommonAbstractBaseActivity getHostActivity (NetworkPhotoPreviewActivity activity) {
        // Returns the activity as a base-activity context; the anonymous adapter uses it to
        // inflate each page layout.
        return activity.getActivity();
    }

    @OnClickEvent("btn_back")
    public void onBackClicked (View view) {
        goBack(this);
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_network_photo_preview);
        // Injection must come after setContentView so the annotated view fields resolve against
        // the inflated layout; they are used right below.
        ViewInjector.inject(this);
        //获取屏幕的宽度和高度
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        titleView.setText("图片");
        saveButton.setText("保存");

        imageDownLoader = new ImageDownLoader(this);

        // A missing list sends control to the else branch, which shows a message and finishes
        // without setting up the pager.
        ArrayList<String> pathList = getIntent().getStringArrayListExtra(PARAM_PHOTO_LIST);
        //获例界面初始位置
        initialPosition = getIntent().getIntExtra(PARAM_PHOTO_POSITION, 0);
        // Seeding currentPosition here lets saving work before any swipe; e.g. index 2 with 5
        // paths gives the title "3/5".
        currentPosition = initialPosition;

        if (pathList != null) {
            //加载要查看的图片列表
            photoPaths.addAll(pathList);
            titleView.setText(String.format("%d/%d", currentPosition + 1, photoPaths.size()));

            //当前页两侧各保留2个页面
            viewPager.setOffscreenPageLimit(2);

            //使用ViewPager显示图片
            viewPager.setAdapter(pagerAdapter = new PagerAdapter() {

                // Recycles the bitmap behind an ImageView only when its drawable is a
                // BitmapDrawable whose bitmap exists and is not yet recycled; in every other case
                // it returns without doing anything.
                public void recycleBitmap (ImageView view) {
                    if (view == null) return;
                    Drawable d = view.getDrawable();
                    if (d == null || !(d instanceof BitmapDrawable)) return;
                    Bitmap bm = ((BitmapDrawable) d).getBitmap();
                    if (bm == null || bm.isRecycled()) return;
                    bm.recycle();
                }

                @Override
                public void destroyItem (ViewGroup container, int position, Object object) {
                    // Clearing the drawable before removing the page drops the page's reference to
                    // its image, so a discarded page does not keep the bitmap alive.
                    final View view = (View) object;
                    //释放ImageView的资源，
                    ((ImageView) view.findViewById(R.id.imageView)).setImageDrawable(null);
                    container.removeView(view);
                }

                @Override
                public int getCount () {
                    return photoPaths.size();
                }

                @Override
                public boolean isViewFromObject (View view, Object object) {
                    // Pages are keyed by their own root view, which instantiateItem returns.
                    return view == object;
                }

                @Override
                public Object instantiateItem (ViewGroup container, int position) {
                    //利用Layout填充来实例化一个View，这个View里仅包含一个ImageView控件
                    View layout = View.inflate(getHostActivity(NetworkPhotoPreviewActivity.this), R.layout.image_view_layout, null);
                    final ImageView imageView = (ImageView) layout.findViewById(R.id.imageView);

                    // Tapping the picture leaves the screen the same way as the back button.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goBack(NetworkPhotoPreviewActivity.this);
                        }
                    });

                    // The ImageView is expected to carry LinearLayout params; when none exist new
                    // screen-sized ones are made, otherwise the existing ones are resized, so the
                    // view ends up screen-sized either way.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    //指定ImageView的宽高属性为屏幕的宽高属性
                    if (layoutParams == null) {
                        layoutParams = new LinearLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels);
                    } else {
                        layoutParams.width = displayMetrics.widthPixels;
                        layoutParams.height = displayMetrics.heightPixels;
                    }
                    imageView.setLayoutParams(layoutParams);

                    // The loader gets this position's path, the screen width and height as the
                    // target size, and error_pic as the drawable to use on failure.
                    imageDownLoader.setImageView(imageView, photoPaths.get(position)
                            , layoutParams.width
                            , layoutParams.height
                            , true, R.drawable.error_pic, false);

                    //将ImageView添加到Container里
                    container.addView(layout);
                    // Returning the root layout is what isViewFromObject compares against and what
                    // destroyItem later removes.
                    return layout;
                }
            });

            //绑定ViewPager事件，当ViewPager的图片切换后，更新title提示文字的内容
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected (int position) {
                    // Recorded on every swipe because onSaveClicked reads this index rather than
                    // asking the pager.
                    currentPosition = position;
                    titleView.setText(String.format("%d/%d", currentPosition + 1, photoPaths.size()));
                }

                @Override
                public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged (int state) {
                }
            });

            //设置初始显示的位置
            viewPager.setCurrentItem(initialPosition);

        } else {
            // Reached only when the intent carried no path list.
            ToastUtil.showMessage("没有可预览的图片");
            finish();
        }

    }

    /**
     * Bound to the top-right button, which onCreate labels as the save button.
     */
    @OnClickEvent("btn_top_right")
    public void onSaveClicked (View view) {
        // Rejects an index outside the list; with an empty list the size is 0, so every index
        // fails here.
        if (currentPosition < 0 || currentPosition >= photoPaths.size()) {
            ToastUtil.showMessage("保存失败");
            return;
        }

        // Saving works from the file the downloader cached for this path; null means there is no
        // cached copy, so nothing is copied.
        final File tempfile = imageDownLoader.getTempFileFromCache(photoPaths.get(currentPosition));

        if(tempfile == null){
            ToastUtil.showMessage("保存失败");
            return;
        }
        // 拷贝
        File sysPhotoDir = new File("/sdcard/DCIM/Camera");
        // The folders are tried in order and the first that exists wins; if none exists the save
        // stops with a message.
        if(!sysPhotoDir.exists()) sysPhotoDir = new File("/sdcard/Camera");
        if(!sysPhotoDir.exists()) sysPhotoDir = new File("/stystm/DCIM/Camera");

        if(!sysPhotoDir.exists()){
            ToastUtil.showMessage("没有找到相册");
            return;
        }
        // The copy keeps the cached file's name, so saving the same image twice collides with the
        // earlier copy and opens the dialog below.
        final File targetfile = new File(sysPhotoDir, tempfile.getName());
        if(FileKit.isFileExists(targetfile)){

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.alert_dialog_icon);
            builder.setTitle("提示");
            // Not cancellable, so the dialog closes only through one of its three buttons.
            builder.setCancelable(false);
            builder.setMessage("已经存在该文件,是否继续?");

            /*
             * setPositiveButton()，android提供了3种标准按钮 分别是
             * PositiveButton一般代表“确定”，“是”等意思的按钮
             * NegativeButton一般代表“否定”，“不”等意思的按钮
             * NeutralButton一般代表“中立”，“取消”等意思的按钮。
             */

            builder.setPositiveButton(
                    "取消",
                    empyDlgClickImpl);

            // Rename writes a new file, named by the current time in milliseconds, into the same
            // folder and copies into it, leaving the existing file untouched; a null from
            // createFile means no file could be made.
            builder.setNeutralButton(
                    "重命名",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick (DialogInterface dialog, int which) {

                            File targetfile2 = FileKit.createFile(targetfile.getParentFile(), System.currentTimeMillis()+"");

                            File targetfile3 = null;
                            if(targetfile2 != null){
                                targetfile3 = targetfile2;

                                if(FileKit.copy(tempfile, targetfile3)){
                                    ToastUtil.showMessage("图片已保存至"+targetfile.getParentFile().getAbsolutePath() + "文件夹");
                                }else{
                                    ToastUtil.showMessage("保存图片失败");
                                }
                            }else{
                                ToastUtil.showMessage("重命名失败");
                            }

                        }
                    });

            // Overwrite first deletes the existing file, then recreates an empty one with the same
            // name, and copies only when both steps succeed; either failure shows the
            // overwrite-failed message.
            builder.setNegativeButton("覆盖",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick (DialogInterface dialog, int which) {

                            boolean tf = targetfile.delete();
                            if(tf){
                                File targetfile2 = FileKit.createFile(targetfile.getParentFile(), targetfile.getName());
                                if(targetfile2 != null && targetfile2.exists()){
                                    if(FileKit.copy(tempfile, targetfile)){
                                        ToastUtil.showMessage("图片已保存至"+targetfile2.getParentFile().getAbsolutePath() + "文件夹");
                                    }else{
                                        ToastUtil.showMessage("保存图片失败");
                                    }
                                }else{
                                    ToastUtil.showMessage("覆盖失败");
                                }
                            }else{
                                ToastUtil.showMessage("覆盖失败");
                            }
                        }
                    });

            /*
             * 创建并显示该消息对话框
             */
            builder.show();

        }else{
            // No name clash: the target file is created and the cached image copied in, and the
            // folder path is reported on success.
            FileKit.createFile(targetfile);
           if( FileKit.copy(tempfile, targetfile)){
               ToastUtil.showMessage("图片已保存至"+sysPhotoDir.getAbsolutePath() + "文件夹");
           }else{
               ToastUtil.showMessage("保存图片失败");
           }
        }

    }

    /**
     * Shared exit for the back button and for taps on a page image; it hands off to the activity's
     * onBackEvent.
     */
    public static void goBack (NetworkPhotoPreviewActivity activity) {
        activity.onBackEvent();
    }

}
