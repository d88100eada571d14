/* Stand-in for OkGo's DeleteRequest (see com.lzy.okgo.OkGo): parameters as a form body. */
package com.lzy.okgo.request;

public class DeleteRequest<T> extends Request<T, DeleteRequest<T>> {
    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder newRequest() {
        return new okhttp3.Request.Builder().url(url).delete(formBody());
    }
}
