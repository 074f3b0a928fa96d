/*
 * Injects views and listeners by reflection. It walks the target's class and its superclasses up
 * to the first java or android class. Each @ViewResource field gets the view found by its id name,
 * and each method annotated for clicks or checked changes is wired as the listener of every named
 * view. Names that resolve to no view are logged and skipped, so injection must run after the
 * layout is in place. Reflection access failures become RuntimeException, and exceptions thrown
 * inside a called method are passed on.
 */
package com.elmeno;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;
import com.elmeno.view.annotation.event.OnCompoundButtonCheckedChangeEvent;
import com.elmeno.view.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 控件注入：按 @ViewResource 的 id 名给字段赋值，按 @OnClickEvent / @OnCompoundButtonCheckedChangeEvent
 * 给控件设置监听。id 名用 Resources.getIdentifier 在应用包名下解析。
 * 目标类及其父类（android.* 之前）上的注解都会处理。
 */
public class ViewInjector {

	/**
	 * 在目标自身的视图里查找：Activity / Dialog 用 findViewById，View 用自身，Fragment 用 getView()。
	 */
	public static void inject(Object target) {
		// When the target's type is not recognised, or a fragment has no view yet, root is null
		// and nothing happens.
		inject(target, rootOf(target));
	}

	/**
	 * 在给定的 root 视图里查找控件。
	 */
	public static void inject(Object target, View root) {
		if (target == null || root == null) {
			return;
		}
		// The root's context supplies both the resources and the package used to resolve id names.
		Context context = root.getContext();
		// Example: MyActivity extends BaseActivity extends Activity scans MyActivity and
		// BaseActivity, then stops at android.app.Activity.
		for (Class<?> clazz = target.getClass(); clazz != null && !isFrameworkClass(clazz); clazz = clazz.getSuperclass()) {
			for (Field field : clazz.getDeclaredFields()) {
				ViewResource res = field.getAnnotation(ViewResource.class);
				if (res == null) {
					continue;
				}
				View view = findView(context, root, res.value());
				if (view == null) {
					LogUtils.e("ViewInjector: no view named " + res.value() + " for " + clazz.getName() + "." + field.getName());
					continue;
				}
				try {
					field.setAccessible(true);
					// Static fields are set with a null receiver.
					field.set(Modifier.isStatic(field.getModifiers()) ? null : target, view);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
			// A method may carry both annotations and is wired for each.
			for (final Method method : clazz.getDeclaredMethods()) {
				OnClickEvent click = method.getAnnotation(OnClickEvent.class);
				if (click != null) {
					// setAccessible lets private handlers be called.
					method.setAccessible(true);
					for (String name : click.value()) {
						View view = findView(context, root, name);
						if (view == null) {
							LogUtils.e("ViewInjector: no view named " + name + " for " + method.getName());
							continue;
						}
						final Object receiver = target;
						// Replaces any click listener the view already had.
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								invoke(method, receiver, v);
							}
						});
					}
				}
				OnCompoundButtonCheckedChangeEvent checked = method.getAnnotation(OnCompoundButtonCheckedChangeEvent.class);
				if (checked != null) {
					method.setAccessible(true);
					for (String name : checked.value()) {
						View view = findView(context, root, name);
						// instanceof is false for null too, so a missing view and a
						// non-CompoundButton view are both logged and skipped.
						if (!(view instanceof CompoundButton)) {
							LogUtils.e("ViewInjector: no CompoundButton named " + name + " for " + method.getName());
							continue;
						}
						final Object receiver = target;
						((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								invoke(method, receiver, buttonView, isChecked);
							}
						});
					}
				}
			}
		}
	}

	private static View rootOf(Object target) {
		if (target instanceof Activity) {
			// The decor view contains the content set with setContentView.
			return ((Activity) target).getWindow().getDecorView();
		}
		if (target instanceof View) {
			return (View) target;
		}
		if (target instanceof Dialog) {
			return ((Dialog) target).getWindow().getDecorView();
		}
		// Support fragments are checked before platform ones; both give null from getView before
		// their view is created.
		if (target instanceof android.support.v4.app.Fragment) {
			return ((android.support.v4.app.Fragment) target).getView();
		}
		if (target instanceof android.app.Fragment) {
			return ((android.app.Fragment) target).getView();
		}
		return null;
	}

	private static boolean isFrameworkClass(Class<?> clazz) {
		String name = clazz.getName();
		// Stops at Object and at android and java classes, so framework fields and methods are
		// never scanned.
		return clazz == Object.class || name.startsWith("android.") || name.startsWith("java.");
	}

	private static View findView(Context context, View root, String name) {
		// getIdentifier returns 0 for an unknown name, which is mapped to null rather than passed
		// to findViewById.
		int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
		return id == 0 ? null : root.findViewById(id);
	}

	/** 方法可以不带参数，或者带上监听回调的参数 */
	private static void invoke(Method method, Object receiver, Object... args) {
		try {
			int count = method.getParameterTypes().length;
			Object[] callArgs = new Object[count];
			// Arguments are fitted to the method's parameter count: extras are dropped and missing
			// ones stay null. Example: a no-parameter handler gets nothing, a (View) handler gets
			// the view, and a (CompoundButton) handler gets the button without isChecked.
			System.arraycopy(args, 0, callArgs, 0, Math.min(count, args.length));
			method.invoke(receiver, callArgs);
		} catch (InvocationTargetException e) {
			// Unwraps the handler's own exception so it surfaces unchanged. Checked exceptions are
			// wrapped in RuntimeException.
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
