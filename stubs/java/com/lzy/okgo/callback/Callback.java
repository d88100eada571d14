/* Stand-in for OkGo's Callback (see com.lzy.okgo.OkGo); every method runs on the main thread. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {
    /**
     * OkGo passes the request to onStart; this takes none.
     */
    void onStart();

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
