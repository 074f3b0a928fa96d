/* Stand-in for the IM UI kit's PopMenuAdapter (UI kit not served): lists menu entries with their icon
 * and name. */
package com.tencent.qcloud.tim.uikit.component.action;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PopMenuAdapter extends PopDialogAdapter {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        PopMenuAction action = dataSource.get(position);
        view.setCompoundDrawablesWithIntrinsicBounds(action.getIconResId(), 0, 0, 0);
        return view;
    }
}
