/* Stand-in for OkGo's PostRequest (see com.lzy.okgo.OkGo): parameters as a form body. */
package com.lzy.okgo.request;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder newRequest() {
        return new okhttp3.Request.Builder().url(url).post(formBody());
    }
}
