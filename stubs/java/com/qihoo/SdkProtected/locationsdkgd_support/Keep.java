/* Stand-in for the protector's Keep marker (not served): marks a class to be kept as it is; it has no
 * effect on the build. */
package com.qihoo.SdkProtected.locationsdkgd_support;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}
