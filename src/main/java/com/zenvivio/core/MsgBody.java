/*
 * Common base for message bodies, which MsgFrame picks by message id and then decodes.
 */
package com.zenvivio.core;

import com.zenvivio.operator.IPartOperator;

public abstract class MsgBody implements IPartOperator {
}
