/*
 * Shows a coupon the user has won, with its title, date and company text. showDialog stores these
 * in the fragment arguments just before calling show, so onCreateView can read them when it builds
 * the view. The done button dismisses the dialog. The share button is hidden for the ShipperDriver
 * app type; elsewhere it runs shareCoupon, which copies a bundled image from assets into a cache
 * folder and opens the one-key share panel with that image and a link chosen from the coupon type.
 */
package com.belvaro.redpacketlib.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.constant.AppType;
import com.belvaro.common.utils.fileUtils.FileUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.redpacketlib.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class CouponDialog extends DialogFragment implements View.OnClickListener {
    public View mView;
    public Button doneButton;
    public TextView titleView;
    public TextView dateView;
    public String shareUrl;
    public TextView companyHintView;
    public TextView hintView;
    public static CouponDialog getInstance() {
        return new CouponDialog();
    }

    @Override
    public void onClick(View view) {
        // When RepeatClickUtils.check() returns true, the click is dropped before either button is
        // handled.
        if (RepeatClickUtils.check()){
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_coupon_done) {
            // dismissAllowingStateLoss still closes the dialog after the host has saved its state,
            // where dismiss would throw.
            dismissAllowingStateLoss();
        } else if (id == R.id.btn_share) {
            shareCoupon();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set. The
        // transparent window background lets the inflated layout's own background show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mView = inflater.inflate(R.layout.fragment_coupon_dialog, container);

        doneButton = (Button) mView.findViewById(R.id.btn_coupon_done);
        doneButton.setOnClickListener(this);

        // The share listener is attached only outside the ShipperDriver app type, and the SDK is
        // initialised under the same check further down. In that app type the button is hidden, so
        // shareCoupon cannot be reached.
        if (FkhApplicationHolder.getFkhApplication().getAppType()!= AppType.ShipperDriver.getType()) {
            mView.findViewById(R.id.btn_share).setOnClickListener(this);
        }else {
            mView.findViewById(R.id.btn_share).setVisibility(View.GONE);
        }
        titleView = (TextView)mView.findViewById(R.id.tv_coupon_title);
        dateView = (TextView)mView.findViewById(R.id.tv_coupon_date);
        companyHintView = (TextView) mView.findViewById(R.id.tv_coupon_company_hint);
        hintView = (TextView)mView.findViewById(R.id.tv_coupon_hint);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String companyName = bundle.getString("companyNameF");
            companyHintView.setText(companyName+"");

            String title = bundle.getString("title");
            titleView.setText(title);

            String date = bundle.getString("date");
            dateView.setText(date);
            int type = bundle.getInt("type");
            // The first link is the default, so types 1 and 3 share it with any other value, such
            // as 0 for a missing type or 5. Only types 2 and 4 switch to the second link.
            shareUrl = "https://app.freight.example/d/index.jsp?type=1";
          if(type==1||type==3){
              shareUrl = "https://app.freight.example/d/index.jsp?type=1";
          }else if(type==2||type==4){
              shareUrl = "https://app.freight.example/d/index.jsp?type=2";
          }
        }
        if (FkhApplicationHolder.getFkhApplication().getAppType()!= AppType.ShipperDriver.getType()) {
            ShareSDK.initSDK(getActivity());
        }
        return mView;
    }
    /**
     * The image is copied from assets again on every share. If the copy leaves no file or an empty
     * one, a failure toast is shown and the share panel is not opened.
     */
    private void shareCoupon() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setText("欢迎加入畅途货运平台,找车找货更方便,畅途终身免费使用");
        oks.setTitle("我在畅途抢到"+titleView.getText()+"优惠卷");
        File appDir = createFileDir(getActivity(), "cache");
        fileChannelCopy(appDir, "share_icon.png");
        File shareImage = new File(appDir, "share_icon.png");
        if(!FileUtils.isFileExists(appDir, "share_icon.png")||FileUtils.getFileSize(shareImage)<=0){
            Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_LONG).show();
            return;
        }
        oks.setImagePath(shareImage.getPath());
        oks.setUrl(shareUrl);
        oks.show(getActivity());

    }

    /**
     * Streams the asset in 1024-byte chunks into target/fileName, overwriting any earlier copy,
     * and stops when read returns -1 at the end of the stream. Exceptions are swallowed, so
     * callers learn of a failure only by checking the file afterwards, as shareCoupon does.
     */
    public void fileChannelCopy(File target, String fileName) {
        InputStream in =null;
        FileOutputStream out =null;
        try {
            in= getActivity().getAssets().open(fileName);
            if(in!=null){
                File file = new File(target, fileName);
                out = new FileOutputStream(file);//形成文件流
                byte buffer[] = new byte[1024];
                int len = in.read(buffer);
                while (len > 0) {
                    out.write(buffer, 0, len);
                    len = in.read(buffer);
                }
                out.flush();
            }
        } catch (Exception e) {
            // 复制失败时不处理
        }finally {
            try {
                in.close();
                out.close();
            }catch (Exception e){
                // 关闭失败时忽略
            }

        }

    }
    /**
     * Does nothing while the fragment is already added, so a second call during display is
     * ignored. Otherwise it stores the arguments, reusing any existing bundle, before show so that
     * onCreateView finds them.
     */
    public void showDialog(FragmentManager manager, String tag,String title,String companyNameF,String date, int type) {
        if (!isAdded()) {
            Bundle args = getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putString("title",title);
            args.putString("companyNameF",companyNameF);
            args.putString("date",date);
            args.putInt("type",type);
            setArguments(args);
            show(manager, tag);
        }
    }

    /**
     * Builds the path as the cache directory, a separator and fileName, so "cache" gives a cache
     * subfolder of it. mkdirs is called only when the folder is missing. The File is returned
     * whether or not creation succeeded, and only the log records the result.
     */
    public static File createFileDir(Context context,String fileName) {
        String path = context.getCacheDir().getPath() + File.separator
                + fileName;
        File dir = new File(path);
        if (!dir.exists()) {
            boolean isCreated = dir.mkdirs();
            Log.i("FileUtils", path + " has created. " + isCreated);
        }
        return dir;
    }
}
