/*
 * Uploads one photo file with an HTTP PUT and reports its progress to the caller's Handler as
 * messages whose what codes are the constants declared here. uploadPhoto queues a task on the
 * shared single-thread executor, so uploads run one after another in submission order. That task
 * builds a FileRequestInfo and registers a listener on the HttpUploadFileHelper instance that
 * turns its callbacks into messages. It then calls upload. A missing file produces UPLOAD_ERROR
 * and a toast, and an exception anywhere in the task produces UPLOAD_STOPED.
 */
package com.belvaro.fkhfriendcircles.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belvaro.common.utils.upload.FileRequestInfo;
import com.belvaro.common.utils.upload.FormFile;
import com.belvaro.common.utils.upload.HttpUploadFileHelper;
import com.belvaro.fkhfriendcircles.ui.photo.entity.Photo;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileService{
	public static final String PUTCircleFile = "/file/upload/imgs/";

	public static final int UPLOAD_BEGIN = 10;
	public static final int UPLOAD_STOPED = 12;

	public static final int UPLOAD_FILE_DONE = 13;

	public static final int UPLOAD_INIT_PROCESS = 14;				//上传初始化进度
	public static final int UPLOAD_IN_PROCESS = 15;					//文件长传进度
	
	public static final int UPLOAD_ERROR=19;						//文件不存在
	/**
	 * This executor is static, so every FileService instance feeds the same single worker thread.
	 */
	public static 	ExecutorService uploadExecutor=Executors.newSingleThreadExecutor();

	public void uploadPhoto(final Context context,final Handler handler,final int userId,final Photo photo)  {
		uploadExecutor.submit(new Runnable() {
			
			@Override
			public void run() {
				try {
					File file=new File(photo.getPath());
					if(file.exists()){
						FormFile formFile = new FormFile(file, "file","image/pjpeg");
						FileRequestInfo requestInfo = new FileRequestInfo();
						// The user id is appended to the upload path, so user 42 uploads to
						// /file/upload/imgs/42.
						requestInfo.setApiMethod(PUTCircleFile+userId);
						requestInfo.setFormFile(formFile);
						requestInfo.setHttpMethod("PUT");
						
						final HttpUploadFileHelper uploadFileHelper=HttpUploadFileHelper.getInstance();
						uploadFileHelper.setOnUploadProcessListener(new HttpUploadFileHelper.OnUploadProcessListener() {

							@Override
							public void onUploadProcess(int uploadSize) {
								
								// The uploaded size travels in arg1, with arg2 left at 0.
								handler.obtainMessage(UPLOAD_IN_PROCESS,uploadSize, 0).sendToTarget();
							}

							@Override
							public void onUploadDone(int responseCode, String message) {
								
								// Only response code 1 stores the returned message as the photo's
								// server path. The message is still sent as the obj of
								// UPLOAD_FILE_DONE for every code.
								if(responseCode==1){
									photo.setServerPath(message);
								}
								
								System.out.println("thread:"+Thread.currentThread());
								System.out.println("done:"+photo);
								System.out.println("message:"+message);
								
								handler.obtainMessage(UPLOAD_FILE_DONE, responseCode,0, message).sendToTarget();
							}

							@Override
							public void initUpload(int fileSize) {
								
								// The total file size is delivered in arg1 before any progress
								// messages.
								handler.obtainMessage(UPLOAD_INIT_PROCESS, fileSize,0).sendToTarget();
								
							}
						});
						uploadFileHelper.upload(requestInfo);
					}else{
						handler.obtainMessage(UPLOAD_ERROR).sendToTarget();
						// toasts need a looper thread, so show it on the main thread
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(context, "文件不存在！请选择图片重新上传！", Toast.LENGTH_SHORT).show();
							}
						});
					}
				} catch(Exception e){
					handler.obtainMessage(UPLOAD_STOPED).sendToTarget();
				}
			}
		});
	}
}
