/* Stand-in for OkGo's GetRequest (see com.lzy.okgo.OkGo): parameters in the query string. */
package com.lzy.okgo.request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder newRequest() {
        okhttp3.HttpUrl.Builder query = okhttp3.HttpUrl.get(url).newBuilder();
        for (java.util.Map.Entry<String, String> param : params.entrySet()) {
            query.addQueryParameter(param.getKey(), param.getValue());
        }
        return new okhttp3.Request.Builder().url(query.build()).get();
    }
}
