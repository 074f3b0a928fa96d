/*
 * Runtime field annotation whose value is the view id that FunnyView.inject looks up and assigns
 * to the field.
 */
package com.belvaro.common.views.funnyview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段注入：value 为控件的 R.id 值，由 FunnyView.inject 赋值。
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int value();
}
