/*
 * Fills fields and wires click listeners from annotations by looking up view ids under a root
 * view. The one-argument inject chooses the root from the target's kind, then the two-argument
 * form walks the target's class and its superclasses, stopping at Object or at the first class
 * whose name begins with "android.". Fields marked ViewInject receive the found view, methods
 * marked OnClick become click listeners and methods marked OnItemClick become item-click
 * listeners. Ids that match no suitable view are logged and skipped; the listeners call back
 * through invoke, which passes as many listener arguments as the method declares.
 */
package com.belvaro.common.views.funnyview;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.common.views.funnyview.events.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 注解注入：@ViewInject 字段按 R.id 查找控件赋值，@OnClick / @OnItemClick 方法设为对应控件的监听。
 * 目标类及其父类（android.* 之前）上的注解都会处理。
 */
public class FunnyView {

	public static final String TAG = "FunnyView";

	/**
	 * 在目标自身的视图里查找：Activity / Dialog 的窗口，View 自身，Fragment 的 getView()。
	 */
	public static void inject(Object target) {
		// Any other target type, or a fragment whose view is not yet created, leaves root null,
		// and the call below then returns without doing anything.
		View root = null;
		if (target instanceof Activity) {
			root = ((Activity) target).getWindow().getDecorView();
		} else if (target instanceof View) {
			root = (View) target;
		} else if (target instanceof Dialog) {
			root = ((Dialog) target).getWindow().getDecorView();
		} else if (target instanceof android.support.v4.app.Fragment) {
			root = ((android.support.v4.app.Fragment) target).getView();
		} else if (target instanceof android.app.Fragment) {
			root = ((android.app.Fragment) target).getView();
		}
		inject(target, root);
	}

	public static void inject(final Object target, View root) {
		// Nothing is injected without both a target and a root.
		if (target == null || root == null) {
			return;
		}
		// Subclass members are handled before superclass members, and framework superclasses are
		// never scanned.
		for (Class<?> clazz = target.getClass(); clazz != null && clazz != Object.class
				&& !clazz.getName().startsWith("android."); clazz = clazz.getSuperclass()) {
			for (Field field : clazz.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				View view = root.findViewById(inject.value());
				if (view == null) {
					Log.e(TAG, "no view " + inject.value() + " for " + clazz.getName() + "." + field.getName());
					continue;
				}
				try {
					field.setAccessible(true);
					// Static fields are set with a null receiver; instance fields are set on the
					// target.
					field.set(Modifier.isStatic(field.getModifiers()) ? null : target, view);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
			for (final Method method : clazz.getDeclaredMethods()) {
				OnClick onClick = method.getAnnotation(OnClick.class);
				if (onClick != null) {
					// Made accessible once so private handler methods can be called from the
					// listener.
					method.setAccessible(true);
					// One method can serve several ids; each found view gets its own listener
					// calling the same method.
					for (int id : onClick.value()) {
						View view = root.findViewById(id);
						if (view == null) {
							Log.e(TAG, "no view " + id + " for " + method.getName());
							continue;
						}
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								invoke(method, target, v);
							}
						});
					}
				}
				OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
				if (onItemClick != null) {
					method.setAccessible(true);
					for (int id : onItemClick.value()) {
						View view = root.findViewById(id);
						// This check also fails for a null result, so a missing id and a view that
						// is not an AdapterView are both logged and skipped.
						if (!(view instanceof AdapterView)) {
							Log.e(TAG, "no AdapterView " + id + " for " + method.getName());
							continue;
						}
						((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
								invoke(method, target, parent, v, position, id);
							}
						});
					}
				}
			}
		}
	}

	/** 方法可以不带参数，或者带上监听回调的参数 */
	private static void invoke(Method method, Object target, Object... args) {
		try {
			// The argument array has the method's parameter count: a no-argument handler gets an
			// empty array, a (View) handler gets the clicked view, and extra declared parameters
			// stay null.
			Object[] callArgs = new Object[method.getParameterTypes().length];
			System.arraycopy(args, 0, callArgs, 0, Math.min(callArgs.length, args.length));
			method.invoke(target, callArgs);
		} catch (InvocationTargetException e) {
			// The handler's own RuntimeException or Error is rethrown as is; any other cause is
			// wrapped in a RuntimeException.
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
