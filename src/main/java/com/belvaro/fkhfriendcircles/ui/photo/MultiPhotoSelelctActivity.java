/*
 * Shows device photos in a grid, lets the user pick up to nine of them, and returns the picks in
 * the EXTRA_PHOTOS_LIST extra. onCreate seeds the selection from the launching intent, installs a
 * grid adapter over photos, then fills photos from the MediaStoreHelper callback. Checkbox taps
 * change selectedSet and selectedList together and refresh the bottom bar through
 * updateSelectionViews. Tapping an image or Preview opens another screen under REQUEST_CODE, and
 * the list it returns replaces the selection in onActivityResult. Finish returns the current
 * picks, while the top-right button returns the list the screen was started with.
 */
package com.belvaro.fkhfriendcircles.ui.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.adapterlib.ImageLoader;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.fkhfriendcircles.R;
import com.belvaro.fkhfriendcircles.ui.FriendsBaseActivity;
import com.belvaro.fkhfriendcircles.ui.photo.entity.Photo;
import com.belvaro.fkhfriendcircles.ui.photo.entity.PhotoDirectory;
import com.belvaro.fkhfriendcircles.ui.photo.utils.MediaStoreHelper;
import com.belvaro.fkhfriendcircles.utils.FileKit;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MultiPhotoSelelctActivity extends FriendsBaseActivity {
    public static final int REQUEST_CODE = 2;
    @ViewResource("tv_title")
    public TextView titleView;
    @ViewResource("btn_top_right")
    public Button topRightButton;
    @ViewResource("gv_photos")
    public GridView photoGrid;
    @ViewResource("tv_piccount")
    public TextView pickCountView;
    @ViewResource("tv_preview")
    public TextView previewView;
    @ViewResource("tv_finish")
    public TextView finishView;
    @ViewResource("tv_photo_finish")
    public View photoFinishView;

    public BaseAdapter adapter;
    public ArrayList<Photo> photos = new ArrayList<>();
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Answers the membership questions for checkbox state and the picked count; every add or
     * remove also touches selectedList, which keeps the order photos were picked in.
     */
    public Set<Photo> selectedSet = new HashSet<>();
    public Set<Integer> selectedIndices = new HashSet<>();
    public ArrayList<Photo> selectedList = new ArrayList<>();
    /**
     * Holds the list received at launch and is never changed afterwards, so the top-right button
     * can hand it back unchanged.
     */
    public ArrayList<Photo> initialSelection = new ArrayList<>();

    /**
     * Static forwarders like this one let the anonymous adapter and listener classes reach the
     * activity through a named call.
     */
    public static CommonAbstractBaseActivity resolveActivity(MultiPhotoSelelctActivity activity) {
        return activity.getActivity();
    }

    public static CommonAbstractBaseActivity resolveBaseActivity(MultiPhotoSelelctActivity activity) {
        return activity.getActivity();
    }

    /**
     * Called by the checkbox listener after each change so the count, Preview and Finish controls
     * follow the new selection.
     */
    public static void refreshSelectionState(MultiPhotoSelelctActivity activity) {
        activity.updateSelectionViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the full-grid viewer and the preview screen report back under REQUEST_CODE, so one
        // branch handles either; cancelled results and results without data leave the selection as
        // it was.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE && data != null) {
            List<Photo> tmpList = data.getParcelableArrayListExtra("EXTRA_PHOTOS_LIST");
            if (tmpList != null) {
                selectedList.clear();
                selectedSet.clear();
                for (Photo tmpPhoto : tmpList) {
                    selectedSet.add(tmpPhoto);
                    selectedList.add(tmpPhoto);
                }

                // Every loaded photo's selected flag is reset, then set again only if it is in the
                // returned list.
                for (Photo photo : photos) {
                    photo.setSelected(false);
                    if (selectedSet.contains(photo)) {
                        photo.setSelected(true);
                    }
                }
            }
            // Runs even when the returned list is missing, so the bottom bar and grid are redrawn
            // either way.
            updateSelectionViews();
            adapter.notifyDataSetChanged();
        }
    }

    @OnClickEvent("btn_back")
    public void onBackClicked(View backButton) {
        onBackEvent();
    }

    @OnClickEvent("btn_top_right")
    public void onCancleClicked(View cancelButton) {
        // Copies initialSelection, so this button returns exactly what the caller passed in and
        // drops any changes made here.
        ArrayList<Photo> backupList = new ArrayList<>(initialSelection.size());
        for (Photo tmpPhoto : initialSelection) {
            backupList.add(tmpPhoto);
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("EXTRA_PHOTOS_LIST", backupList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClickEvent("tv_photo_finish")
    public void onConfirmClicked(View confirmView) {
        // Sized from selectedSet but filled from selectedList, so the result keeps the order in
        // which photos were ticked.
        ArrayList<Photo> backupList = new ArrayList<>(selectedSet.size());
        for (Photo tmpPhoto : selectedList) {
            backupList.add(tmpPhoto);
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("EXTRA_PHOTOS_LIST", backupList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_photo_select);
        ViewInjector.inject(this);
        // The incoming list feeds all three collections: the working selection (set and list) and
        // the untouched copy used by the top-right button.
        List<Photo> backupList = getIntent().getParcelableArrayListExtra("EXTRA_PHOTOS_LIST");
        if (backupList != null) {
            for (Photo tmpPhoto : backupList) {
                selectedSet.add(tmpPhoto);
                selectedList.add(tmpPhoto);
                this.initialSelection.add(tmpPhoto);
            }
        }
        updateSelectionViews();
        titleView.setText("我的相册");
        topRightButton.setText("取消");

        // Kept in the adapter field because the decode-failure callback and onActivityResult both
        // call notifyDataSetChanged on it.
        photoGrid.setAdapter(adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Photo getItem(int position) {
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }


            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TagHolder holder;
                // A recycled row reuses its TagHolder from the view tag instead of inflating and
                // looking up its children again.
                if (convertView == null) {
                    holder = new TagHolder();
                    convertView = View.inflate(resolveActivity(MultiPhotoSelelctActivity.this), R.layout.frame_image_selector, null);
                    holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                    holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                    holder.loadState = 0;
                    convertView.setTag(holder);
                } else {
                    holder = (TagHolder) convertView.getTag();
                }
                // Reset on every bind because a recycled row may still carry the failed state of
                // the photo it showed before.
                holder.loadState = 0;
                holder.photo = getItem(position);
                final Photo item = getItem(position);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the photo has since left photos (for example after a failed decode
                        // removed it), indexOf gives -1 and the viewer opens at position 0.
                        int photoIndex = photos.indexOf(item);

                        if (photoIndex == -1) {
                            photoIndex = 0;//for default
                        }

                        Intent intent = new Intent(resolveBaseActivity(MultiPhotoSelelctActivity.this), PhotoCheckActivity.class);
                        intent.putParcelableArrayListExtra("EXTRA_PHOTOS_LIST", photos);
                        intent.putExtra("EXTRA_PHOTOS_POSITION", photoIndex);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                });

                // The checkbox shows membership in selectedSet, not the photo's own selected flag.
                final boolean isSelect = selectedSet.contains(item);
                holder.checkBox.setChecked(isSelect);
                // The holder is stored on the checkbox so a click reads the photo the row shows
                // now, not the one it showed when the listener was first attached.
                holder.checkBox.setTag(holder);
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View buttonView) {
                        CheckBox thisBox = (CheckBox) buttonView;
                        TagHolder tagHolder = (TagHolder) buttonView.getTag();
                        // loadState 1 is set only by onLoadEmptyBitmap below, so a photo that
                        // decoded to an empty bitmap can never be ticked.
                        if (tagHolder.loadState == 1) {
                            thisBox.setChecked(false);
                            ToastUtil.showMessage("图片解析失败，不能发布");
                            return;
                        }

                        Photo tmpPhoto = tagHolder.photo;

                        if (selectedSet.contains(tmpPhoto)) {
                            selectedSet.remove(tmpPhoto);
                            selectedList.remove(tmpPhoto);
                            tmpPhoto.setSelected(false);
                            thisBox.setChecked(false);
                        } else {
                            // The cap counts current picks: with 9 ticked, a tenth tap unticks its
                            // box, shows a toast and changes nothing.
                            if (selectedSet.size() >= 9) {
                                thisBox.setChecked(false);
                                showToastMessage(MultiPhotoSelelctActivity.this, "最多只能添加9张");
                                return;
                            }
                            selectedSet.add(tmpPhoto);
                            selectedList.add(tmpPhoto);
                            tmpPhoto.setSelected(true);
                            thisBox.setChecked(true);
                        }

                        refreshSelectionState(MultiPhotoSelelctActivity.this);
                    }
                });

                // The placeholder is shown first so a recycled row does not show the previous
                // photo's bitmap while this one loads.
                holder.imageView.setImageResource(R.drawable.pic_upload_default);
                // The holder goes in as the extra argument and comes back as ex in the callback,
                // which marks the row failed and removes its photo from the grid.
                imageLoader.loadImage(item.getPath(), holder.imageView, R.drawable.error_pic, holder, new ImageLoader.BitmapDecodeError() {
                    @Override
                    public void onLoadEmptyBitmap(String target, ImageView targetView, Object ex) {
                        TagHolder holder = (TagHolder) ex;
                        holder.loadState = 1;
                        photos.remove(holder.photo);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onLoadDefault(Object ex) {

                    }
                });

                return convertView;
            }

            class TagHolder {
                public int loadState = 0;
                public Photo photo;
                public ImageView imageView;
                public CheckBox checkBox;
            }
        });

        Bundle mediaStoreArgs = new Bundle();
        mediaStoreArgs.putBoolean("SHOW_GIF", true);
        MediaStoreHelper.getPhotoDirs(getActivity(), mediaStoreArgs, new MediaStoreHelper.PhotosResultCallback() {
            // Copies only entries whose path is an existing file, so photos whose file is gone do
            // not appear in the grid.
            private void addExistingPhotos(List<Photo> source, List<Photo> target) {
                for (Photo photo : source) {
                    if (FileKit.isFileAndExists(photo.getPath())) {
                        target.add(photo);
                    }
                }
            }

            @Override
            public void onResultCallback(List<PhotoDirectory> dirs) {
                photos.clear();

                // If the first directory has id ALL, only its photos are used; otherwise
                // directories are merged in order until one with id ALL is met, which replaces
                // what was gathered. For example, with dirs Camera, ALL, Screenshots, Camera's
                // photos are added, then cleared, ALL's are added, and Screenshots is never read.
                if (dirs.get(0).getId().equals("ALL")) {
                    addExistingPhotos(dirs.get(0).getPhotos(), photos);
                } else {
                    for (PhotoDirectory childDirectory : dirs) {
                        if (childDirectory.getId().equals("ALL")) {
                            photos.clear();
                            addExistingPhotos(childDirectory.getPhotos(), photos);
                            break;
                        } else {
                            addExistingPhotos(childDirectory.getPhotos(), photos);
                        }
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });

    }

    @OnClickEvent("tv_preview")
    public void onPreviewClicked(View previewView) {
        // Preview shows only the picked photos, starting at the first; its result comes back
        // through onActivityResult like the full-grid viewer's.
        Intent intent = new Intent(getActivity(), PhotoPreViewActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_PHOTOS_LIST", selectedList);
        intent.putExtra("EXTRA_PHOTOS_POSITION", 0);
        startActivityForResult(intent, REQUEST_CODE);
    }

    public static void showToastMessage(MultiPhotoSelelctActivity activity, String text) {
        activity.toast(text);
    }

    /**
     * With no picks, Preview and Finish are disabled and greyed and the count is hidden; otherwise
     * both turn green and the count shows selectedSet's size.
     */
    private void updateSelectionViews() {
        if (selectedSet.isEmpty()) {
            previewView.setEnabled(false);
            previewView.setTextColor(getResources().getColor(R.color.color_cccccc_grey));
            pickCountView.setVisibility(View.GONE);
            finishView.setTextColor(getResources().getColor(R.color.color_cccccc_grey));
            photoFinishView.setEnabled(false);
        } else {
            pickCountView.setVisibility(View.VISIBLE);
            pickCountView.setText("" + selectedSet.size());
            finishView.setTextColor(getResources().getColor(R.color.color_076D1D_green));
            photoFinishView.setEnabled(true);
            previewView.setEnabled(true);
            previewView.setTextColor(getResources().getColor(R.color.color_076D1D_green));
        }
    }
}
