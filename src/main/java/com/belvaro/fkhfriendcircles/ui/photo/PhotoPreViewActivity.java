/*
 * Shows a pager over Photo objects passed in the intent and lets the user delete the photo on
 * screen, returning the remaining list to the caller. onCreate copies the list, builds an adapter
 * that loads each path through ImageLoader, and tracks currentIndex, currentPhoto and the
 * "n/total" title through the page listener. onDeleteClicked removes the current photo and
 * reattaches the same adapter so the pager rebuilds its pages from the shorter list, then moves to
 * a neighbouring page. Deleting the only photo finishes the activity with an empty list, and the
 * back button finishes with the list as it stands.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.adapterlib.ImageLoader;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.fkhfriendcircles.R;
import com.belvaro.fkhfriendcircles.ui.FriendsBaseActivity;
import com.belvaro.fkhfriendcircles.ui.photo.entity.Photo;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreViewActivity extends FriendsBaseActivity {

    @ViewResource("viewPager")
    public ViewPager viewPager;

    public PagerAdapter pagerAdapter;

    @ViewResource("tv_title")
    public TextView titleView;

    @ViewResource("img_top_right")
    public ImageView deleteView;

    public final ArrayList<Photo> photos = new ArrayList<Photo>();

    //加载图片的imageLoader
    public ImageLoader imageLoader = ImageLoader.getInstance();
    //当前显示的图片 ： 照片墙点击的照片对象
    public Photo currentPhoto = null;
    //当前图片的位置下标 的暂存
    public int currentIndex = 0;
    //设置屏幕的宽度和高度
    public DisplayMetrics displayMetrics = new DisplayMetrics();

    // 供内部类获取宿主Activity
    public static CommonAbstractBaseActivity getHostActivity (PhotoPreViewActivity activity) {
        return activity.getActivity();
    }

    @OnClickEvent("btn_back")
    public void onBackClicked (View view) {
        onBackEvent();
    }

    @Override
    public void onBackEvent() {
        Intent intent = new Intent();
        // Returns the list after any deletions, under the same key the caller used to send it.
        intent.putParcelableArrayListExtra("EXTRA_PHOTOS_LIST", photos);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_multi_photo_preview);
        ViewInjector.inject(this);
        //获取屏幕的宽度和高度
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The top-right image serves as the delete button for this screen.
        deleteView.setImageResource(R.drawable.pic_dele);

        //获取当前显示的图片等数据
        List<Photo> pathList = getIntent().getParcelableArrayListExtra("EXTRA_PHOTOS_LIST");
        // Index of the page to open first, 0 when absent.
        int position = getIntent().getIntExtra("EXTRA_PHOTOS_POSITION", 0);
        if (pathList != null) {
            photos.addAll(pathList);
            //获取当前显示的数据对象
            currentPhoto = photos.isEmpty() ? null : photos.get(0);
        }
        //设置上端的  数据显示 当前照片位置
        if(photos.isEmpty()){
            /**无图片情况下，删除按钮不可用*/
            deleteView.setEnabled(false);
            titleView.setText("0/0");
        }else{
            /**有图片情况下，删除按钮可用*/
            deleteView.setEnabled(true);
            // The title is one-based; e.g. position 1 of 3 photos shows "2/3".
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
                View layout = View.inflate(getHostActivity(PhotoPreViewActivity.this), R.layout.frame_viewpager_image_content, null);
                final ImageView imageView = (ImageView) layout.findViewById(R.id.image);

                String imagePath = photos.get(position).getPath();
                // Each page loads its photo's path, scaled to the screen size.
                imageLoader.loadImage(imagePath, imageView, displayMetrics.widthPixels, displayMetrics.heightPixels);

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
                // These two fields drive onDeleteClicked, which looks up currentPhoto first and
                // falls back to currentIndex.
                currentPhoto = photos.get(position);
                titleView.setText(String.format("%d/%d", position + 1, photos.size()));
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

        // 判断是否  全都删除完
        if(photos.isEmpty()){
            titleView.setText("0/0");
            currentIndex = -1;
            currentPhoto = null;
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("EXTRA_PHOTOS_LIST", photos);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if(photos.size() == 1){ // 只剩最后一张图片
            titleView.setText("0/0");
            currentIndex = 0;
            photos.clear();
            currentPhoto = null;
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("EXTRA_PHOTOS_LIST", photos);
            setResult(Activity.RESULT_OK, intent);
            viewPager.setAdapter(pagerAdapter);
            finish();
        } else{
            final int maxItemIndex = photos.size() - 1;
            // The photo to remove is located by object; e.g. with 3 photos and the third showing,
            // position is 2, it is removed, currentIndex becomes 1 and the title reads "2/2".
            int position = photos.indexOf(currentPhoto);
            // When currentPhoto is not found, the photo at currentIndex is removed only if it lies
            // strictly between the first and last index; otherwise nothing is removed and the view
            // resets to the first photo.
            if(position == -1){ // 当前图片不在列表中
                if(currentIndex>0 && currentIndex<maxItemIndex){
                    photos.remove(currentIndex);
                    currentIndex -= 1;
                    currentPhoto = photos.get(currentIndex);
                    viewPager.setAdapter(pagerAdapter);
                    titleView.setText(String.format("%d/%d", currentIndex + 1, photos.size()));
                }else{
                    currentPhoto = photos.get(0);
                    currentIndex = 0;
                    viewPager.setAdapter(pagerAdapter);
                    titleView.setText(String.format("%d/%d", currentIndex + 1, photos.size()));
                }
            }else if(position == 0){
                photos.remove(position);
                currentPhoto = photos.get(0);
                currentIndex = 0;
                // Setting the same adapter again makes the ViewPager drop its current pages and
                // ask the adapter for new ones, so the removed photo's page disappears.
                viewPager.setAdapter(pagerAdapter);
                titleView.setText(String.format("%d/%d", currentIndex + 1, photos.size()));
            }else{
                // Deleting any later photo steps back one, so the previous photo is shown next.
                photos.remove(position);
                currentIndex = position - 1;
                currentPhoto = photos.get(currentIndex);
                viewPager.setAdapter(pagerAdapter);
                titleView.setText(String.format("%d/%d", currentIndex + 1, photos.size()));
            }
            // Moves the pager to the new index after the pages are rebuilt.
            viewPager.setCurrentItem(currentIndex);
        }

        // Recomputes whether the delete button is enabled from whether any photos remain.
        if(photos.isEmpty()){
            /**无图片情况下，删除按钮不可用*/
            deleteView.setEnabled(false);
        }else{
            /**有图片情况下，删除按钮可用*/
            deleteView.setEnabled(true);
        }
    }

}
