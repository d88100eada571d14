/* Stand-in for OkGo's PutRequest (see com.lzy.okgo.OkGo): parameters as a form body. */
package com.lzy.okgo.request;

public class PutRequest<T> extends Request<T, PutRequest<T>> {
    public PutRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder newRequest() {
        return new okhttp3.Request.Builder().url(url).put(formBody());
    }
}
