/* Stand-in for okgo's AbsCallback (okgo not served): a request callback that turns the raw response
 * into its result. */
package com.lzy.okgo.callback;

import okhttp3.Response;

public abstract class AbsCallback<T> {
    public abstract T convertResponse(Response response) throws Throwable;
}
