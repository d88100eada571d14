/*
 * Fetches a file from a url as a raw ResponseBody and passes the outcome to the caller's callback
 * through Retrofit's asynchronous enqueue.
 */
package bralatec.ruanmeng.music_vocalmate.api;

import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import okhttp3.ResponseBody;
import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * <p>描述：下载文件</p>
 */
public class LoadFileModel {
    public static void loadPdfFile(String url, Callback<ResponseBody> callback) {
        // A new Retrofit client is built on each call, with no converter added, so the body
        // arrives unparsed.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MyHttpUtils.BASE_URL)
                .build();
        LoadFileApi api = retrofit.create(LoadFileApi.class);
        api.loadPdfFile(url).enqueue(callback);
    }
}
