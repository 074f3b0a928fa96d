/*
 * Field annotation kept at run time for reflection; column() has no default, so every use must
 * name the column.
 */
package com.belvaro.common.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 主键字段（整数，自增）及其列名。值为 0 的实体保存时新增一行，并把新行号写回该字段。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
    String column();
}
