/*
 * Lets the user page through Photo objects passed in the intent and mark or unmark each one with a
 * checkbox, with at most nine selected. onCreate copies the list, seeds the selection from each
 * photo's selected flag, and builds a pager whose pages load images through OriginalImageLoader.
 * The page listener keeps currentPhoto, the checkbox and the "n/total" title in step. The checkbox
 * handler updates selectedSet, selectedPhotos and the photo's own flag together, and leaving
 * through onBackEvent returns selectedPhotos as the result.
 */
package com.belvaro.fkhfriendcircles.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.adapterlib.OriginalImageLoader;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.fkhfriendcircles.R;
import com.belvaro.fkhfriendcircles.ui.FriendsBaseActivity;
import com.belvaro.fkhfriendcircles.ui.photo.entity.Photo;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PhotoCheckActivity extends FriendsBaseActivity {

    @ViewResource("viewPager")
    public ViewPager viewPager;

    public PagerAdapter pagerAdapter;

    @ViewResource("tv_title")
    public TextView titleView;

    @ViewResource("img_top_right")
    public CheckBox selectCheckBox;

    /**
     * The full list shown in the pager, in the order the intent supplied.
     */
    public final ArrayList<Photo> photos = new ArrayList<Photo>();
    /**
     * This set answers the membership test for the toggle and the size check against nine.
     */
    public final HashSet<Photo> selectedSet = new HashSet<Photo>();
    /**
     * Keeps the order in which photos were selected; this list is what onBackEvent returns.
     */
    public final ArrayList<Photo> selectedPhotos = new ArrayList<Photo>();
    //加载图片的imageLoader
    public OriginalImageLoader imageLoader = OriginalImageLoader.getInstance();
    //当前显示的图片 ： 照片墙点击的照片对象
    public Photo currentPhoto = null;
    //当前图片的位置下标 的暂存
    public int currentIndex = 0;
    //设置屏幕的宽度和高度
    public DisplayMetrics displayMetrics = new DisplayMetrics();

    // 供内部类获取宿主Activity
    public static CommonAbstractBaseActivity getHostActivity (PhotoCheckActivity activity) {
        return activity.getActivity();
    }

    @OnClickEvent("btn_back")
    public void onBackClicked (View view) {
        onBackEvent();
    }

    @Override
    public void onBackEvent() {
        Intent intent = new Intent();
        // Only the selected photos go back, under the same key the caller used to send the full
        // list.
        intent.putParcelableArrayListExtra("EXTRA_PHOTOS_LIST", selectedPhotos);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_check);
        ViewInjector.inject(this);
        //获取屏幕的宽度和高度
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //获取当前显示的图片等数据
        List<Photo> pathList = getIntent().getParcelableArrayListExtra("EXTRA_PHOTOS_LIST");
        // Index of the page to open first, 0 when absent.
        int position = getIntent().getIntExtra("EXTRA_PHOTOS_POSITION", 0);
        if (pathList != null) {
            photos.addAll(pathList);
            // The initial selection comes from each photo's own flag; e.g. flags true, false, true
            // give two selected photos in list order.
            for(Photo photo : pathList){
                if(photo.isSelected()){
                    selectedSet.add(photo);
                    selectedPhotos.add(photo);
                }
            }
            //获取当前显示的数据对象
            currentPhoto = photos.isEmpty() ? null : photos.get(0);
        }
        //设置上端的  数据显示 当前照片位置
        if(photos.isEmpty()){
            /**无图片情况下，选择框不可用*/
            selectCheckBox.setEnabled(false);
            titleView.setText("0/0");
        }else{
            /**有图片情况下，选择框可用*/
            selectCheckBox.setEnabled(true);
            // At this point currentPhoto is the list's first element; onPageSelected replaces it
            // once a page is selected.
            if(currentPhoto != null){
                selectCheckBox.setChecked(currentPhoto.isSelected());
            }
            // The title is one-based; e.g. position 0 of 4 photos shows "1/4".
            titleView.setText(String.format("%d/%d",position+1, photos.size()));
        }
        //viewpager 设置适配器
        viewPager.setAdapter(pagerAdapter = new PagerAdapter() {
            @Override
            public void destroyItem (ViewGroup container, int position, Object object) {
                final View view = (View) object;
                container.removeView(view);
            }

            @Override
            public int getCount () {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject (View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem (ViewGroup container, int position) {
                //利用Layout填充来实例化一个View，这个View里仅包含一个ImageView控件
                View layout = View.inflate(getHostActivity(PhotoCheckActivity.this), R.layout.frame_viewpager_image_content, null);
                final ImageView imageView = (ImageView) layout.findViewById(R.id.image);

                // Each page loads its photo's path, scaled to the screen size.
                imageLoader.loadImage(photos.get(position).getPath(), imageView, displayMetrics.widthPixels, displayMetrics.heightPixels);

                //将ImageView添加到Container里
                container.addView(layout);
                return layout;
            }
        });

        //绑定ViewPager事件，当ViewPager的图片切换后，更新title提示文字的内容
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected (int position) {
                currentIndex = position;
                // Moving to a page makes that photo the target of the checkbox toggle and syncs
                // the box to its flag.
                currentPhoto = photos.get(position);
                if(currentPhoto != null){
                    selectCheckBox.setChecked(currentPhoto.isSelected());
                }
                titleView.setText(String.format("%d/%d", position+1, photos.size()));
            }

            @Override
            public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged (int state) {
            }
        });

        //设置初始显示的位置
        viewPager.setCurrentItem(position);

    }

    @OnClickEvent("img_top_right")
    public void onDeleteClicked (View view) {
        // Enforces the limit of nine: with nine already selected and the box now checked, the
        // check is undone and nothing is added; unchecking at nine still passes, since isChecked()
        // is then false.
        if(selectedSet.size() >= 9 && selectCheckBox.isChecked()){
            toast("最多只能添加9张");
            selectCheckBox.setChecked(false);
            return;
        }
        if(currentPhoto != null){

            // Toggles by membership, not by the checkbox state: a selected photo is removed from
            // both collections and its flag cleared, otherwise it is added to both and flagged.
            if(selectedSet.contains(currentPhoto)){
                selectedSet.remove(currentPhoto);
                selectedPhotos.remove(currentPhoto);
                currentPhoto.setSelected(false);
            }else{
                selectedSet.add(currentPhoto);
                selectedPhotos.add(currentPhoto);
                currentPhoto.setSelected(true);
            }
        }
    }

}
