/*
 * Hosts two QCargoHistoryFragment pages in a tabbed pager, the left tab in cargo history mode and
 * the right in offered history mode. When started with extra showIndex equal to 1, it switches to
 * the right tab after the title is set up.
 */
package com.belvaro.driver.ui.qcargo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvaro.common.ui.PagerSelectActivity;
import com.belvaro.driver.R;

public class QHistoryActivity extends PagerSelectActivity<QCargoHistoryFragment, QCargoHistoryFragment>{
	public int startIndex = 0;
	public TextView titleView;
	public Bundle extras;
	@Override
	public void onTitleInflated(ViewGroup container) {
		View view = View.inflate(this, R.layout.frame_title_with_white_width_wrap_button, container);
		extras = getIntent().getExtras();
		titleView = (TextView)view.findViewById(R.id.tv_title);
			titleView.setText("抢货历史");
			setLeftTabText("支付历史");
			setRightTabText("报价历史");
			// Missing extras or any other showIndex leave the pager on whatever page
			// PagerSelectActivity selects.
			if(extras!=null){
				if( 1 ==extras.getInt("showIndex", 0))
				{
					handlerHistoryMessage();

				}
			}
		
	}


	@Override
	public QCargoHistoryFragment initLeftPagerFragment() {
	    return QCargoHistoryFragment.getInstance(QCargoHistoryFragment.TYPE_CARGO_HISTORY);
	}


	@Override
	public QCargoHistoryFragment initRightPagerFragment() {
        return QCargoHistoryFragment.getInstance(QCargoHistoryFragment.TYPE_OFFERED_HISTORY);
	}

	// 延迟切换到报价历史页
	private void handlerHistoryMessage()
	{

		// The switch to page 1 is posted on the title view with a 100 ms delay instead of running
		// during title inflation.
		titleView.postDelayed(new Runnable(){

			@Override
			public void run() {
				viewpager.setCurrentItem(1);
			}
			
		}, 100);
		
	}

}
