/*
 * Runtime method annotation listing view ids; FunnyView.inject makes the method each found view's
 * click listener.
 */
package com.belvaro.common.views.funnyview.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 点击事件：value 为一个或多个 R.id 值，方法参数为 (View) 或无参。
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
	int[] value();
}
