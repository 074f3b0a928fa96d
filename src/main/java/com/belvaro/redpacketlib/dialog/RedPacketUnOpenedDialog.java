/*
 * Shows an unopened red packet with a company name and sends taps on its open area and its close
 * icon to one listener supplied by the caller. The back key and outside taps cannot cancel it, and
 * the dialog has no dismiss call of its own, so closing is left to that listener or the caller.
 */
package com.belvaro.redpacketlib.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.redpacketlib.R;

public class RedPacketUnOpenedDialog extends DialogFragment{
    public View mView;
    public ViewGroup doneContainer;
    public TextView companyHintView;
    public ImageView closeView;

    /**
     * The name is stored in the arguments, which onCreateView reads.
     */
    public static RedPacketUnOpenedDialog getInstence(String companyName) {
        RedPacketUnOpenedDialog dialog = new RedPacketUnOpenedDialog();
        Bundle bundle = new Bundle();
        bundle.putString("companyName", companyName);
        dialog.setArguments(bundle);
        return dialog;
    }

    public View.OnClickListener clickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mView = inflater.inflate(R.layout.fragment_redpacket_unopened_dialog, container);

        doneContainer  = (ViewGroup) mView.findViewById(R.id.btn_redpacket_done);

        companyHintView = (TextView)mView.findViewById(R.id.tv_redpacket_company_hint);


        closeView= (ImageView) mView.findViewById(R.id.iv_close);

        String companyName = getArguments().getString("companyName");

        // Applies a listener that was set before the view existed; if none was set, both views
        // stay without one.
        closeView.setOnClickListener(clickListener);
        companyHintView.setText(companyName+"");

        doneContainer.setOnClickListener(clickListener);
        return mView;
    }

    /**
     * Works before or after onCreateView: existing views get the listener at once, and the stored
     * field covers views created later. The listener tells the two targets apart by view id.
     */
    public void setOnclickListener(View.OnClickListener clickListener){
        if (doneContainer != null) {
            doneContainer.setOnClickListener(clickListener);
        }
        if (closeView != null) {
            closeView.setOnClickListener(clickListener);
        }
        this.clickListener = clickListener;
    }
}
