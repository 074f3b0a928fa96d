/*
 * Sends a GET for category labels by appending the type and employee id as path segments, then
 * hands the request to the inherited executeTemplateTask with the caller's context and handler.
 */
package com.belvaro.fkhfriendcircles.network;

import android.content.Context;
import android.os.Handler;

import com.belvaro.common.logic.NetResourceTemplate;
import com.belvaro.common.net.entity.RequestInfo;

public class CategoryService extends NetResourceTemplate {

	public static final String GetCategorylables = "/social/categorys/";
	
	public void getCategorylables(final Context context, final Handler handler,
			final int type,final long emlopyeeId) {

		executeTemplateTask(new TemplateTaskRequestTask(context, handler) {

			@Override
			public void handleRequestInfo(RequestInfo requestInfo)
					throws Exception {
				requestInfo.setHttpMethod("GET");
				// With type 2 and employee id 15, the path becomes /social/categorys/2/15.
				requestInfo.setApiMethod(GetCategorylables+type+"/"+emlopyeeId);
			}
		});

	}
}
