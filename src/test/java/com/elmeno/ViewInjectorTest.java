/*
 * Tests two view-binding paths under Robolectric. In the first, activities come out of
 * buildActivity(...).setup() with their annotated fields and click handlers already usable. In the
 * second, FunnyView.inject wires a plain holder object against a view tree built by hand. The
 * agreement tests switch the screen's mode only through the Intent extra, then check which button
 * shows and what its click does. The holder test attaches views carrying the annotated ids,
 * injects, clicks each view and reads the counters that the handlers change.
 */
package com.elmeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaro.common.ui.CallActivity;
import com.belvaro.common.ui.UserAgreementActivity;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.common.views.funnyview.events.OnItemClick;
import com.belvaro.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Binding by id name (@ViewResource / @OnClickEvent) through the agreement screen, and by R.id
 * (@ViewInject / @OnClick / @OnItemClick) on a holder like the screens' own.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewInjectorTest {

	@Test
	public void agreementWithoutHomeShowsOnlyBackAndBackCloses() {
		// setup() takes the activity through create, start and resume, so the bound fields must be
		// filled by the time the asserts run. An empty Intent carries no home class name.
		UserAgreementActivity activity = Robolectric.buildActivity(UserAgreementActivity.class, new Intent()).setup().get();
		assertSame(activity.findViewById(R.id.btn_back), activity.backButton);
		assertSame(activity.findViewById(R.id.fl_content), activity.contentLayout);
		// The web view must end up inside the bound content layout, not merely exist.
		assertSame(activity.contentLayout, activity.webView.getParent());
		assertEquals(View.GONE, activity.nextButton.getVisibility());

		// With no home class, back is the visible button, and clicking it has to finish the
		// screen.
		activity.backButton.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void agreementWithHomeOpensItFromNext() throws InterruptedException {
		// Any launchable class name under HOME_CLASS_NAME turns on next-only mode. CallActivity is
		// simply a class the next click can start.
		Intent intent = new Intent().putExtra(UserAgreementActivity.HOME_CLASS_NAME, CallActivity.class.getName());
		UserAgreementActivity activity = Robolectric.buildActivity(UserAgreementActivity.class, intent).setup().get();
		assertEquals(View.GONE, activity.backButton.getVisibility());

		// The screen drops a click that follows another one within the repeat-click interval.
		Thread.sleep(RepeatClickUtils.DEFAULT_INTERVAL);
		activity.nextButton.performClick();
		// getNextStartedActivity removes and returns the intent recorded by the click. Its
		// component must name the class that was passed in.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CallActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	/**
	 * The private field lives in a superclass, so the test shows that injection also reaches
	 * inherited private fields.
	 */
	static class BaseHolder {
		@ViewInject(R.id.btn_back)
		private Button back;
	}

	static class Holder extends BaseHolder {
		@ViewInject(R.id.tv_title)
		TextView title;
		int clicks;
		/**
		 * Starts at -1 because a real item position is never negative, so -1 means no item click
		 * has arrived.
		 */
		int itemPosition = -1;

		@OnClick({R.id.btn_back, R.id.tv_title})
		void onClick(View v) {
			clicks++;
		}

		@OnItemClick(R.id.lv_list_coupon)
		void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			itemPosition = position;
		}
	}

	@Test
	public void funnyViewBindsInheritedFieldsAndEveryClickId() {
		LinearLayout root = new LinearLayout(RuntimeEnvironment.getApplication());
		Button back = new Button(root.getContext());
		back.setId(R.id.btn_back);
		TextView title = new TextView(root.getContext());
		title.setId(R.id.tv_title);
		ListView list = new ListView(root.getContext());
		list.setId(R.id.lv_list_coupon);
		// Two rows make position 1 valid for the item click below.
		list.setAdapter(new ArrayAdapter<String>(root.getContext(), android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
		root.addView(back);
		root.addView(title);
		root.addView(list);

		Holder holder = new Holder();
		// All three children are attached before inject, so every annotated id can be found under
		// root.
		FunnyView.inject(holder, root);
		// Nested classes of one top-level class may read each other's private members, so the cast
		// reaches BaseHolder.back directly.
		assertSame(back, ((BaseHolder) holder).back);
		assertSame(title, holder.title);

		back.performClick();
		title.performClick();
		assertEquals(2, holder.clicks);
		// performItemClick(view, position, id) with position 1 must reach onItemClick with the
		// same position.
		list.performItemClick(null, 1, 1);
		assertEquals(1, holder.itemPosition);
	}
}
