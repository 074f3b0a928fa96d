/*
 * Dialog button listener that carries a context, view, mode and payload. On click it first drops
 * rapid repeat taps through RepeatClickUtils, then branches on mode: mode 1 only prints a console
 * line, and mode 0 and any other value do nothing more.
 */
package com.belvaro.driver.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.belvaro.common.utils.viewUtils.RepeatClickUtils;

public class NetworkBrokenAlertOnClickListener implements android.content.DialogInterface.OnClickListener {
    public int mode;
    public Context context;
    public View view;
    public Object data;

    public NetworkBrokenAlertOnClickListener(Context context,View view,int mode,Object data){
        this.context = context;
        this.view = view;
        this.mode = mode;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(RepeatClickUtils.check())
            return;
        if(this.mode==0){
        }else if(this.mode==1){
            System.out.println("do nothing....");
            return;
        }
    }
}
