/*
 * Retrofit interface that fetches the raw response body from any full URL the caller passes.
 */
package bralatec.ruanmeng.music_vocalmate.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * <p>描述：按地址下载文件的api</p>
 */
 public interface LoadFileApi {
    @GET
    Call<ResponseBody> loadPdfFile(@Url String url);
}
