/*
 * Thin driver-side entry point that returns the request info built by HttpHeadersInitor.
 */
package com.belvaro.driver.net;

import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.network.HttpHeadersInitor;

public class HttpHeadersService {

	public static RequestInfo initRequestInfo() {
		return HttpHeadersInitor.initRequestInfo();
	}

}
