/*
 * Message center screen with three pages, one per message category, in the order of TITLES. On
 * create it inflates the subclass layout, then uses the first ViewPager in the window or adds a
 * new one. It fills the pager with three MsgListFragment instances for categories 0, 1 and 2. Each
 * fragment loads its category for the current user, shows a title and summary per row, and opens
 * ShowPushMsgActivity for the clicked message.
 */
package com.belvaro.message.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.entity.baseentity.EntityListResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.driver.ui.message.ShowPushMsgActivity;
import com.belvaro.message.api.IMessageService;
import com.belvaro.message.domain.PushMsg;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * 消息中心：货源消息、系统消息、支付消息三页
 */
public abstract class MsgCenterActivity extends CommonAbstractBaseActivity {

	/**
	 * Index equals both category and page position: 0 goods, 1 system, 2 payment, matching the
	 * category values of IMessageService.getMessageList.
	 */
	public static final String[] TITLES = {"货源消息", "系统消息", "支付消息"};

	public ViewPager viewpager;
	/**
	 * Built once in doInitSubOnCreate and served by the adapter. The left, middle and right
	 * getters return slots 0, 1 and 2.
	 */
	private final MsgListFragment[] fragments = new MsgListFragment[3];

	/** 页面布局，需包含一个ViewPager */
	public abstract int getLayout();

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		setContentView(getLayout());
		// Searches depth-first from the decor view and takes the first ViewPager found.
		viewpager = findViewPager(getWindow().getDecorView());
		if (viewpager == null) {
			viewpager = new ViewPager(this);
			// FragmentPagerAdapter needs a container with a real id, so a created pager gets a
			// generated id before the adapter is set. The pager is then added first in the content
			// frame.
			viewpager.setId(View.generateViewId());
			((ViewGroup) findViewById(android.R.id.content)).addView(viewpager, 0);
		}
		for (int i = 0; i < fragments.length; i++) {
			fragments[i] = MsgListFragment.newInstance(i);
		}
		viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments[position];
			}

			@Override
			public int getCount() {
				return fragments.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return TITLES[position];
			}
		});
	}

	/**
	 * Pre-order recursive walk: a match on the view itself wins, and otherwise children are
	 * searched in index order.
	 */
	private static ViewPager findViewPager(View view) {
		if (view instanceof ViewPager) {
			return (ViewPager) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ViewPager pager = findViewPager(group.getChildAt(i));
				if (pager != null) {
					return pager;
				}
			}
		}
		return null;
	}

	public MsgListFragment getLeftFragment() {
		return fragments[0];
	}

	public MsgListFragment getMiddleFragment() {
		return fragments[1];
	}

	public MsgListFragment getRightFragment() {
		return fragments[2];
	}

	/** 切换当前页的编辑状态 */
	public void setEditState() {
		// Only the page at getCurrentItem is toggled; the other pages keep their flag.
		MsgListFragment current = fragments[viewpager.getCurrentItem()];
		current.setEditEnable(!current.isEditEnable());
	}

	/**
	 * 一类消息的列表，点一条打开消息详情（详情页把它标为已读）
	 */
	public static class MsgListFragment extends Fragment {

		private boolean editEnable = false;
		/**
		 * items and msgs are filled together, so the same index refers to the same message.
		 * onItemClick relies on this to map a row position to its PushMsg.
		 */
		private final List<String> items = new ArrayList<String>();
		private final List<PushMsg> msgs = new ArrayList<PushMsg>();
		private ArrayAdapter<String> adapter;

		public static MsgListFragment newInstance(int category) {
			MsgListFragment fragment = new MsgListFragment();
			Bundle args = new Bundle();
			args.putInt("category", category);
			fragment.setArguments(args);
			return fragment;
		}

		public boolean isEditEnable() {
			return editEnable;
		}

		public void setEditEnable(boolean editEnable) {
			this.editEnable = editEnable;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			LinearLayout root = new LinearLayout(getActivity());
			root.setOrientation(LinearLayout.VERTICAL);
			TextView title = new TextView(getActivity());
			// Reads the category set by newInstance; a fragment created without those arguments
			// fails here.
			title.setText(TITLES[getArguments().getInt("category")]);
			root.addView(title);
			ListView listView = new ListView(getActivity());
			// The adapter wraps items itself, so refilling that list and calling
			// notifyDataSetChanged redraws the rows.
			adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					PushMsg msg = msgs.get(position);
					Intent intent = new Intent(getActivity(), ShowPushMsgActivity.class);
					// A missing type is sent as -1 and a missing id as 0. strId is passed as it
					// is, possibly null.
					intent.putExtra("msgType", msg.getMsgType() == null ? -1 : msg.getMsgType());
					intent.putExtra("msgId", msg.getId() == null ? 0 : msg.getId());
					intent.putExtra("strId", msg.getStrId());
					startActivity(intent);
				}
			});
			root.addView(listView);
			// Runs on every view creation, so the list reloads whenever the fragment's view is
			// rebuilt.
			loadMessages();
			return root;
		}

		private void loadMessages() {
			// Without an application instance no request is made, and the list stays empty.
			if (FkhApplicationHolder.getFkhApplication() == null) {
				return;
			}
			final long userId = FkhApplicationHolder.getFkhApplication().getUserId_2();
			final int category = getArguments().getInt("category");
			HttpClient.sendRequest(null, new HttpServicesHolder<IMessageService, EntityListResp<PushMsg>>() {
				@Override
				public Observable<EntityListResp<PushMsg>> getHttpObservable(IMessageService service) {
					// Always requests page 1.
					return service.getMessageList(userId, category, 1);
				}
			}, new BaseHttpObserver<EntityListResp<PushMsg>>() {
				@Override
				public void handleResultOkResp(EntityListResp<PushMsg> resp) {
					// Both lists are cleared before refilling, so a new load replaces the rows
					// rather than appending to them.
					items.clear();
					msgs.clear();
					if (resp.getData() != null) {
						msgs.addAll(resp.getData());
						for (PushMsg msg : resp.getData()) {
							items.add(msg.getMsgTitle() + "\n" + msg.getMsgSummary());
						}
					}
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			});
		}
	}
}
