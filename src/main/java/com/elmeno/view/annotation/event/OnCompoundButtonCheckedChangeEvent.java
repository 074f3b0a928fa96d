package com.elmeno.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 选中状态变化事件：value 为 CompoundButton 的 id 名，方法参数为 (CompoundButton, boolean)。
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnCompoundButtonCheckedChangeEvent {
	String[] value();
}
