/*
 * Shows the outcome of grabbing a red packet, read from the fragment arguments that showDialog
 * stores before calling show. A successful result shows the amount and company text with one
 * background and button style. A failed one hides both and shows the passed text as the hint, with
 * the second style. The done button dismisses the dialog. The share link is chosen from the type,
 * and shareRedPacket builds a share from the amount text and an asset image copied into the cache
 * folder.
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

public class RedPacketDialog extends DialogFragment implements View.OnClickListener {
    public View mView;
    public Button doneButton;
    public TextView moneyView;
    public String shareUrl;

    /**
     * Returns a fresh dialog without arguments; showDialog fills them in.
     */
    public static RedPacketDialog getInstence() {
        return new RedPacketDialog();
    }

    public TextView companyHintView;
    public TextView hintView;


    @Override
    public void onClick(View view) {
        if (RepeatClickUtils.check()){
            return;
        }
        // Only the done button is handled; other clicks do nothing.
        if (view.getId() == R.id.btn_redpacket_done) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mView = inflater.inflate(R.layout.fragment_redpacket_dialog, container);

        doneButton = (Button) mView.findViewById(R.id.btn_redpacket_done);
        doneButton.setOnClickListener(this);

        moneyView = (TextView)mView.findViewById(R.id.tv_redpacket_money);

        companyHintView = (TextView)mView.findViewById(R.id.tv_redpacket_company_hint);

        hintView = (TextView)mView.findViewById(R.id.tv_redpacket_hint);


        Bundle bundle = getArguments();
        if (bundle != null) {
            // getBoolean yields false when the flag is absent, which selects the failure layout.
            boolean isSuccess = bundle.getBoolean("succeed");

            if (isSuccess) {
                String companyName = bundle.getString("companyNameF");
                companyHintView.setText(companyName+"");
                String money = bundle.getString("money");
                // The amount is shown with the yuan suffix, so "8.88" becomes "8.88元" and a
                // missing amount shows as null元.
                moneyView.setText(money+"元");
                moneyView.setVisibility(View.VISIBLE);
                companyHintView.setVisibility(View.VISIBLE);
                doneButton.setBackgroundResource(R.drawable.btn_orange_new);
                doneButton.setTextColor(getResources().getColor(R.color.font_redpacket_sure));
                mView.setBackgroundResource(R.drawable.redpacket_dialog_1);
            } else {
                moneyView.setVisibility(View.GONE);
                // In the failure case the companyNameF argument is used as the hint message, not
                // as a company name.
                String companyName = bundle.getString("companyNameF");
                hintView.setText(companyName);
                companyHintView.setVisibility(View.GONE);
                doneButton.setBackgroundResource(R.drawable.button_bg_gray_white);
                doneButton.setTextColor(getResources().getColor(R.color.font_sure));
                mView.setBackgroundResource(R.drawable.redpacket_dialog_2);
            }
            // Type 2 or 4 selects the second share link. Types 1 and 3 keep the first, as does any
            // other value, including a missing type read as 0.
            int type = bundle.getInt("type");
            shareUrl = "https://app.freight.example/d/index.jsp?type=1";
            if(type==1||type==3){
                shareUrl = "https://app.freight.example/d/index.jsp?type=1";
            }else if(type==2||type==4){
                shareUrl = "https://app.freight.example/d/index.jsp?type=2";
            }
        }

        // The share SDK is set up only outside the ShipperDriver app type.
        if (FkhApplicationHolder.getFkhApplication().getAppType()!= AppType.ShipperDriver.getType()) {
            ShareSDK.initSDK(getActivity());
        }
        return mView;
    }
    private void shareRedPacket() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setText("欢迎加入畅途货运平台,找车找货更方便,畅途终身免费使用");
        // moneyView already carries the yuan suffix, so the title carries it too.
        oks.setTitle("我在畅途抢到"+moneyView.getText()+"红包");
        File appDir = createFileDir(getActivity(), "cache");
        fileChannelCopy(appDir, "share_icon.png");
        File shareImage = new File(appDir, "share_icon.png");
        // A missing or empty copied image stops the share with a failure toast before the share
        // panel opens.
        if(!FileUtils.isFileExists(appDir, "share_icon.png")||FileUtils.getFileSize(shareImage)<=0){
            Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_LONG).show();
            return;
        }
        oks.setImagePath(shareImage.getPath());
        oks.setUrl(shareUrl);
        oks.show(getActivity());
    }

    /**
     * Copies the asset in 1024-byte chunks into target/fileName, first creating target with mkdir
     * if it is absent. Failures are printed and swallowed, so callers must check the file
     * afterwards.
     */
    public void fileChannelCopy(File target, String fileName) {
        InputStream in =null;
        FileOutputStream out =null;
        try {
            in= getActivity().getAssets().open(fileName);
            if(in!=null){
                if (!target.exists()) {
                    target.mkdir();
                }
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
            e.printStackTrace();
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
     * Ignored while the fragment is already added. Otherwise it stores the outcome, amount, text
     * and type in the arguments, reusing any existing bundle, before show so that onCreateView can
     * read them.
     */
    public void showDialog(FragmentManager manager, String tag, boolean isSucceed, String money,String companyNameF, int type) {
        if (!isAdded()) {
            Bundle args = getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putBoolean("succeed", isSucceed);
            args.putString("money", money);
            args.putString("companyNameF",companyNameF);
            args.putInt("type",type);
            setArguments(args);
            show(manager, tag);
        }
    }

    /**
     * Returns cacheDir/fileName, calling mkdirs only if that folder is missing; the result of
     * creation is only logged.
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
