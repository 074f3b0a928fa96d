/*
 * Composes and publishes a friend-circle post: the user types up to 140 characters, picks one
 * category label, and may add a location and up to nine photos before tapping publish. Publishing
 * copies the text into a NewTopic, then either saves it at once or first uploads each selected
 * photo that has no server path. UploadHandler turns upload messages into success or failure
 * messages posted to CountHandler, which calls handleUploadResult after each one. The topic is
 * saved once the success count equals the photo count, and the save reply on handler finishes the
 * activity with RESULT_OK and clears the draft in CirclesRuntime.mNewTopic.
 */
package com.belvaro.fkhfriendcircles.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.adapterlib.ImageLoader;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.utils.JSONUtil;
import com.belvaro.common.utils.PermissionUtil;
import com.belvaro.common.utils.PromptInfoUtils;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.average.AverageLayout;
import com.belvaro.common.views.average.StreamLayout;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.views.imageviews.NewImageView;
import com.belvaro.fkhfriendcircles.R;
import com.belvaro.fkhfriendcircles.bean.Category;
import com.belvaro.fkhfriendcircles.bean.requ.NewTopic;
import com.belvaro.fkhfriendcircles.service.CirclesRuntime;
import com.belvaro.fkhfriendcircles.service.ServiceGroup;
import com.belvaro.fkhfriendcircles.ui.photo.MultiSelectPicActivity;
import com.belvaro.fkhfriendcircles.ui.photo.PhotoPreViewActivity;
import com.belvaro.fkhfriendcircles.ui.photo.entity.Photo;
import com.belvaro.fkhfriendcircles.utils.BitmapKit;
import com.belvaro.fkhfriendcircles.utils.ClickKit;
import com.belvaro.fkhfriendcircles.utils.FileKit;
import com.belvaro.fkhfriendcircles.view.StatuesImageView;
import com.tools.permission.interfaces.IPermissionCallback;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 发布贴子
 */
public class PublishDynamics extends FriendsBaseActivity {

	/**
	 * Shared by the photo picker and the photo preview, so onActivityResult handles both the same
	 * way: it replaces selectedPhotos with the returned "EXTRA_PHOTOS_LIST".
	 */
	public static final int	REQUEST_CODE		= 2;
	/**
	 * Used by both the input length filter and the remaining-characters counter, so changing it
	 * keeps the two in step.
	 */
	public static final int	MAX_CONTENT_LENGTH	= 140;

	@ViewResource(value = "tv_title")
	public TextView			titleView;
	@ViewResource(value = "et_message_content")
	public EditText			contentInput;								// 内容输入框
	@ViewResource(value = "tv_location")
	public TextView			locationView;								// 位置文本控件
	@ViewResource(value = "al_average")
	public AverageLayout		photoLayout;								// 照片列表容器
	@ViewResource(value = "iv_add_photo")
	public NewImageView		addPhotoButton;								// 添加照片按钮
	@ViewResource(value = "btn_top_right")
	public Button				publishButton;								// 发布按钮
	@ViewResource(value = "sl_lable_container")
	public StreamLayout		labelLayout;								// 标签列表容器
	@ViewResource(value = "tv_content_count")
	public TextView			contentCountView;							// 输入框剩余字数文本控件
	@ViewResource(value = "rl_load")
	public View				loadingView;								// 进度条视图
	@ViewResource(value = "imageview")
	public ImageView			loadingImage;								// 进度图片
	/**
	 * Either a fresh topic or the draft restored from CirclesRuntime.mNewTopic; its photo list is
	 * rebuilt from scratch on every publish attempt.
	 */
	public NewTopic			topic;										// 本次发布的帖子
	/**
	 * Photos shown in photoLayout; its size is the success target that handleUploadResult compares
	 * against before saving.
	 */
	public ArrayList<Photo>	selectedPhotos		= new ArrayList<Photo>();
	public ImageLoader			imageLoader				= ImageLoader.getInstance();
	public CountHandler		countHandler		= new CountHandler();
	public Handler				uploadHandler		= new UploadHandler();
	/**
	 * Receives the save-topic reply; it re-enables publishing before parsing, so the user can
	 * retry whether the save succeeded or not.
	 */
	public Handler				handler				= new DefaultNetResultHandler(){
														@Override
														public void onRecivedResultData(Message msg) {
															ViewUtil.enableView(publishButton, true);
															hideProgress();
															String strJson = (String)msg.obj;
															BaseResp res = JSONUtil.getTemplateResult(strJson,
																	BaseResp.class);
															// A reply that cannot be parsed into BaseResp is
															// reported as a plain failure; a parsed reply with a
															// non-OK code goes to handleExcptionResult.
															if (res != null){
																if (res.getRescode() == ResultCode.PASS_OK.getId()){
																	toast("发布成功");
																	// The draft is dropped only after a confirmed save,
																	// so a failed publish keeps it for the next visit.
																	CirclesRuntime.mNewTopic = null;
																	setResult(RESULT_OK);
																	finish();
																}else{
																	handleExcptionResult(res);
																}
															}else{
																toast("发布失败");
															}
														}
													};

	/**
	 * Reverses showProgress: re-enables the publish button and stops the spinner animation.
	 */
	public void hideProgress() {
		ViewUtil.enableView(publishButton, true);
		loadingView.setVisibility(View.GONE);
		loadingImage.clearAnimation();// 停止动画，并取消滚动条
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("config", "onActivityResult");

		// The outer switch is on resultCode, so a result code of 1 is treated as a picked address
		// no matter which request started it.
		switch (resultCode) {
		case RESULT_OK:// 正确
			switch (requestCode) {
			case REQUEST_CODE:// 选取图片结束
				// The list is cleared before the returned photos are copied in, so a null intent
				// or missing extra leaves no photos selected.
				selectedPhotos.clear();
				if (data != null) {
					ArrayList<Photo> tempSelectedPhotos = data.getParcelableArrayListExtra("EXTRA_PHOTOS_LIST");
					if (tempSelectedPhotos != null) {
						selectedPhotos.addAll(tempSelectedPhotos);
					}
				}
				showLoadingDialog();
				refreshPhotoViews();
				dismissLoadingDialog();
				break;
			}
			break;
		case 1:// 选择地址
			if (data != null) {
				String addrStr = data.getStringExtra("location_address");
				if (StringUtils.isNotBlank(addrStr)) {
					locationView.setText(addrStr);
					topic.setLocality(addrStr);
					locationView.setSelected(true);
				}else{
					// A blank address clears the locality but leaves locationView's text and
					// selected state unchanged.
					topic.setLocality("");
				}
			}
			break;
		}
	}

	@OnClickEvent(value = "tv_location")
	public void onAddLocationClicked(View v) {
		PermissionUtil.applyLocationPermission(this, new IPermissionCallback() {
            @Override
            public void onPermissionResult(boolean b, Set<String> set) {
                // The grant flag is ignored, so the location screen opens even if permission is
                // refused; it is started with request code 1.
                ARouter.getInstance().build("/lbs/location/select")
                        .withString("TITLE", "地图定位")
                        .withString("BUTTON", "添加位置")
                        .navigation(mThisActivity, 1);
            }
        });

		// Runs right after the permission request, before any address comes back, so it reflects
		// the previous selection state (false after onCreate).
		topic.setLocality(locationView.isSelected() ? locationView.getText().toString() : "");
	}

	@OnClickEvent(value = "iv_add_photo")
	public void onAddPhotoClicked(View v) {
		PermissionUtil.applyCameraAndFileStorePermission(this,new IPermissionCallback() {
			@Override
			public void onPermissionResult(boolean isAllPermissionGet, Set<String> set) {
				Intent intent = new Intent(mThisActivity, MultiSelectPicActivity.class);
				intent.putParcelableArrayListExtra("EXTRA_PHOTOS_LIST", selectedPhotos);
				startActivityForResult(intent, REQUEST_CODE);
			}
		});
	}

	@OnClickEvent(value = "btn_back")
	public void onBackupClicked(View v) {
		onBackEvent();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_dynamics);

		ViewInjector.inject(this);
		// The button starts grey because the content box starts empty; the TextWatcher switches
		// the style afterwards.
		applyDisabledStyle();

		// 设置标题，一个文本控件
		titleView.setText("发布");
		// 设置输入框最多能够输入的字符数
		contentInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_CONTENT_LENGTH) {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				CharSequence ret = null;
				// dstart at or past 140 means an insert at or after the limit, e.g. typing at the
				// end of a 140-character text, so a toast is shown; LengthFilter then returns an
				// empty string to reject the insert.
				if (dstart >= MAX_CONTENT_LENGTH) {
					ToastUtil.showMessage(String.format("最多只能输入%d个字符", MAX_CONTENT_LENGTH));

				}
				ret = super.filter(source, start, end, dest, dstart, dend);
				return ret;
			}
		} });
		// 如果输入字符数大于0，修改发布按钮样式
		contentInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the characters left, e.g. 30 typed gives "110".
				contentCountView.setText(String.format("%d", MAX_CONTENT_LENGTH - s.length()));
				// Only the look changes here; the button stays clickable, and onPublishClicked
				// rejects blank text itself.
				if (StringUtils.isNotBlank(contentInput.getText().toString())) {
					applyEnabledStyle();
				} else {
					applyDisabledStyle();
				}

			}
		});
		// 没有暂存数据时，新建发布对象
		if(CirclesRuntime.mNewTopic ==null){
			topic = new NewTopic();
			topic.setUserId(app.getUserId_2());
			topic.setUserType(app.getUserType());
		}else{
			// Reuses the unsent draft held in CirclesRuntime, including its photo list and
			// locality.
			topic = CirclesRuntime.mNewTopic;
		}
		//判断是否有图片，并设置
		List<String> photos = topic.getPhotos();
		// A null list is replaced so later add() and clear() calls are safe; in that branch the
		// add button's visibility is left as the layout sets it.
		if(photos==null){
			topic.setPhotos(new ArrayList<String>());
		}else if (photos.size() < 9) {
			addPhotoButton.setVisibility(View.VISIBLE);
		} else {
			addPhotoButton.setVisibility(View.GONE);
		}
		//设置发布位置按钮样式
		locationView.setSelected(false);
		//设置发布按钮样式
		publishButton.setText("发布");

		// Building the labels also sets the topic's category to the first label, overriding any
		// category carried in a restored draft.
		refreshLabels();
	}

	@OnClickEvent(value = "btn_top_right")
	public void onPublishClicked(View v) {
		if (ClickKit.canNotExecute())
			return;

		// An empty category cache leaves no category set, so publishing stops here.
		if (TextUtils.isEmpty(topic.getCategoryId())) {
			ToastUtil.showMessage("请选择标签类别");
			return;
		}
		// 设置发布内容
		topic.setContent(contentInput.getText().toString());
		// The content is trimmed before the blank check, so text made only of spaces is refused.
		if (StringUtils.isBlank(topic.getContent().trim())) {
			DialogUtils.alert(this, true, "提示", "发布文字不能为空", "确定", "取消", this.empyDlgClickImpl, this.empyDlgClickImpl);
			return;
		}
		// Must run before the loop: it empties topic photos and zeroes the counters, so a retry
		// does not add server paths twice.
		countHandler.reset();
		showProgress();
		// With no photos, successCount can never match a non-zero size, so the topic is saved
		// directly.
		if (selectedPhotos.isEmpty()) {
			ServiceGroup.mCircleService.saveTopics(getActivity(), handler, topic);
		} else {
			for (Photo photo : selectedPhotos) {
				System.out.println(photo);
				// 服务器路径为空，上传
				if (StringUtils.isBlank(photo.getServerPath())) {
					ServiceGroup.mFileService.uploadPhoto(this, uploadHandler, 2, photo);
					LogUtil.e("fkh", "sendSuccenssCountsendSuccenssCount 2: ");
				}
				// 否则增加到上传列表，并成功一个
				else {
					topic.getPhotos().add(photo.getServerPath());
					// The success is queued, not counted at once. For example, with 3 photos of
					// which 1 already has a server path, 1 success is queued and 2 uploads start;
					// the save happens when both uploads report success and the count reaches 3.
					countHandler.sendSuccess();
					LogUtil.e("fkh", "sendSuccenssCountsendSuccenssCount");
				}
			}
		}
	}

	/**
	 * Disabling the button here, and re-enabling it only on a reply or an upload failure, blocks a
	 * second publish while one is running.
	 */
	public void showProgress() {
		ViewUtil.enableView(publishButton, false);// 防止快速重复发贴
		// 开启滚动条
		loadingView.setVisibility(View.VISIBLE);
		Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.loading);
		loadingImage.startAnimation(operatingAnim);
	}

	/**
	 * Rebuilds the photo strip from selectedPhotos and, as a side effect, rewrites each photo's
	 * local path to a compressed copy under the user's folder.
	 */
	private void refreshPhotoViews() {
		refreshLabels();
		// 清空照片列表
		photoLayout.removeAllViews();
		// 重新加入添加照片按钮
		photoLayout.addView(addPhotoButton);
		String personalPath = Environment.getExternalStorageDirectory() + "/FKH/NewUsers/" + app.getUserId_2() + "/";
		// Iterating backwards and inserting each view at index 0 keeps list order. For [A,B,C] the
		// strip goes [C,add], then [B,C,add], then [A,B,C,add].
		for (int i = selectedPhotos.size() - 1; i >= 0; i--) {
			Photo photo = selectedPhotos.get(i);
			// 已有压缩文件则直接使用，否则压缩原图
			File file = FileKit.createByFullPath(personalPath, photo.getPath());
			// An existing compressed file is reused. Otherwise the original is compressed, and the
			// original path is kept if compression returns a blank path.
			if (!file.exists()) {
				// 压缩图片，按原始图片路径
				String ccPath = BitmapKit.compressByQuality(photo.getPath(), personalPath);
				if (StringUtils.isNotBlank(ccPath)) {
					photo.setPath(ccPath);
				}
			} else {
				photo.setPath(file.getAbsolutePath());
			}
			//设置照片显示视图
			StatuesImageView temp = new StatuesImageView(this);
			temp.setScaleType(ImageView.ScaleType.FIT_XY);
			photoLayout.addView(temp, 0);
			imageLoader.loadImage(photo.getPath(), temp);				
			// The index matches the position in selectedPhotos, which the preview screen receives
			// as EXTRA_PHOTOS_POSITION.
			temp.setOnClickListener(new OnImageClickedListener(i));
			// Photos with a server path show as checked; the others show as unknown, which after a
			// failed upload marks the ones still to send.
			temp.setChecked(StringUtils.isBlank(photo.getServerPath()) ? StatuesImageView.CHECKED_UNKOWN : StatuesImageView.CHECKED_CHECKED);
		}
		// 如果照片数量超过8张，添加照片按钮消失
		if (selectedPhotos.size() >= 9) {
			// Nine is the cap, the same threshold onCreate uses for the add button.
			addPhotoButton.setVisibility(View.GONE);
		} else {
			addPhotoButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 刷新标签栏，显示所有类别，设置第一个标签显示 和发布的博客类别
	 */
	private void refreshLabels() {
		// Once more than one label exists, later calls keep the current labels and selection
		// instead of resetting them to the first category.
		if (labelLayout.getChildCount() > 1) {
			return;
		}
		//定义距离变量
		int labMargin = (int) getResources().getDimension(R.dimen.lenght_pix_10);
		//清空布局
		labelLayout.removeAllViews();
		int pos = 0;
		for (Category category : CirclesRuntime.mCategoryCache) {
			TextView textView = (TextView) View.inflate(this, R.layout.frame_lable_home, null);
			textView.setText(category.getName());
			textView.setBackgroundResource(R.drawable.bg_topic_lable_home);
			textView.setTextColor(getResources().getColorStateList(R.color.color_lable_publish));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_pix_28));
			textView.setOnClickListener(new OnLableClickedListener());
			//设置控件margin
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(labMargin, 0, labMargin, 0);
			//保存类别到控件
			textView.setTag(category);
			//添加到布局
			labelLayout.addView(textView, params);
			//第一次显示类型为发布类型
			if (pos == 0) {
				// The first category becomes the default choice, both in the topic and as the
				// highlighted label.
				topic.setCategoryId(category.getId());
				selectedLabel = textView;
				selectedLabel.setSelected(true);
			}
			pos++;
		}
	}

	/**
	 * The label currently highlighted; OnLableClickedListener moves the highlight so only one
	 * label is selected at a time.
	 */
	public View selectedLabel = null;

	protected class OnLableClickedListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// 设置类型id到对象
			TextView tv = (TextView) v;
			System.out.println("press:" + tv.getText());
			if(selectedLabel!=null){
				selectedLabel.setSelected(false);
			}
			selectedLabel = v;
			selectedLabel.setSelected(true);
			Category category = (Category) selectedLabel.getTag();
			// Each label's tag holds its Category, set when refreshLabels built it.
			topic.setCategoryId(category.getId());
		}

	}
	/**
	 * 设置发布按钮可使用按钮样式
	 */
	private void applyEnabledStyle() {
		// Styling only; enabling and disabling go through ViewUtil.enableView elsewhere.
		publishButton.setBackgroundResource(R.drawable.bg_btn_enable_true);
		publishButton.setTextColor(getResources().getColor(R.color.color_ffffff_white));
	}
	/**
	 * 设置发布按钮不可使用样式
	 */
	private void applyDisabledStyle() {
		publishButton.setBackgroundResource(R.drawable.bg_btn_enable_false);
		publishButton.setTextColor(getResources().getColor(R.color.color_B2B2B2_grey));
	}
	/**
	 * 处理图片上传结果
	 * @param successCount 成功次数
	 * @param failureCount 失败次数
	 */
	private void handleUploadResult(int successCount,int failureCount) {
		// Called after every counted message, so it must handle partial counts. It acts only on
		// any failure or on complete success.
		LogUtil.e("fkh", "222222 成功个数: " + successCount);
		System.out.println("个数:" + (successCount + failureCount));
		// 失败的照片，更新界面，让用户选择再次上传
		if (failureCount > 0) {
			// On any failure the progress is dropped and the strip is redrawn, so photos without a
			// server path show again as not uploaded.
			ViewUtil.enableView(publishButton, true);// 重置发布按钮状态
			hideProgress();
			ToastUtil.showMessage("部分照片上传失败!");
			refreshPhotoViews();// 重置上传失败状态
		}
		// 发帖子
		if (successCount == selectedPhotos.size()) {
			// The content was set and checked in onPublishClicked; this repeats the blank check
			// just before saving.
			if (StringUtils.isBlank(topic.getContent())){
				ViewUtil.enableView(publishButton, true);
				DialogUtils.alert(getActivity(), true, "提示", "发布文字内容不能为空", "确定", "取消", this.empyDlgClickImpl, this.empyDlgClickImpl);
			}else{
				LogUtil.e("fkh", "33333");
				ServiceGroup.mCircleService.saveTopics(getActivity(), handler, topic);
			}
		}
	}
	/**
	 * Converts upload-progress messages from the file service into counts. Codes 10, 14 and 15 are
	 * ignored.
	 */
	class UploadHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				break;
			case 14:
			case 15:
				break;
			// Codes 12 and 19 count as a failed upload.
			case 12:
			case 19:
				countHandler.sendFailure();
				break;
			case 13:// 上传结束
				LogUtil.e("fkh", "UploadHandlerUploadHandler111");
				// On code 13, arg1 equal to 1 means success, and obj holds the stored key added to
				// the topic's photo list. Any other arg1 is counted as a failure and its prompt is
				// shown.
				int resultCode = msg.arg1;
				if (resultCode == 1) {
					countHandler.sendSuccess();
					String qiniuKey = (String) msg.obj;
					topic.getPhotos().add(qiniuKey);
					System.out.println(qiniuKey);
				} else {
					countHandler.sendFailure();
					ToastUtil.showMessage(PromptInfoUtils.getDefaultErrorPrompt(resultCode));
				}
				break;
			default:
				super.handleMessage(msg);
			}
		}

	}

	/**
	 * Opens the preview at the tapped photo with the full list; it returns through the same
	 * REQUEST_CODE as the picker.
	 */
	protected class OnImageClickedListener implements View.OnClickListener {

		public int position;

		public OnImageClickedListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getActivity(), PhotoPreViewActivity.class);
			intent.putParcelableArrayListExtra("EXTRA_PHOTOS_LIST", selectedPhotos);
			intent.putExtra("EXTRA_PHOTOS_POSITION", position);
			startActivityForResult(intent, REQUEST_CODE);
		}

	}

	/**
	 * 计数Handler，记录发送消息的总数
	 */
	class CountHandler extends Handler {

		/**
		 * These values are message `what` codes used only within this handler.
		 */
		public static final int	MSG_SUCCESS	= 1;
		public static final int	MSG_FAILURE	= 0;
		public static final int MSG_RETRY = 2;
		public int				successCount		= 0;							// 成功发布消息数
		public int				failureCount		= 0;							// 未成功发布消息数

		/**
		 * Also clears the topic's photo list, because the publish loop and upload replies rebuild
		 * it.
		 */
		public void reset() {
			topic.getPhotos().clear();
			successCount = 0;
			failureCount = 0;
		}

		/**
		 * 发送失败消息，使用MSG_FAILURE
		 */
		public void sendFailure() {
			this.obtainMessage(MSG_FAILURE).sendToTarget();
		}

		/**
		 * 发送成功消息，使用MSG_SUCCESS
		 */
		public void sendSuccess() {
			this.obtainMessage(MSG_SUCCESS).sendToTarget();
		}

		@Override
		public void handleMessage(Message msg) {
			LogUtil.e("fkh", "111111: " + msg.what);
			// Messages are handled one at a time on the handler's looper, so the counters need no
			// locking. MSG_RETRY changes no count but still calls handleUploadResult.
			switch (msg.what) {
			case MSG_FAILURE:
				failureCount++;
				break;
			case MSG_SUCCESS:
				successCount++;
				break;
			case MSG_RETRY:
				break;
			}
			//处理图片上传结果
			handleUploadResult(successCount, failureCount);
		}

	}
}
