/*
 * Plays demo singing videos on a details screen: a header with the current video's title, English
 * title, play count and collect state, a video player, and a paged, pull-to-refresh list of
 * related videos fetched from the server. onResume loads page 1, and its item 0 fills the header.
 * After that, `position` tracks the shown item: finishing a video advances it and wraps to 0, and
 * tapping a list row jumps to that row. `demo_id`, `collectId`, `isCollect` and `currentUrl` are
 * shared by the header, the play-count update, collecting and sharing. When the server answers
 * 400, a collect or uncollect request is repeated after a token refresh. Rotating the screen swaps
 * between the portrait layout and a full-screen landscape layout.
 */
package bralatec.ruanmeng.music_vocalmate.activity.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.adapter.VideoDetailsVideoListAdapter;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.bean.FanDemoListBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.ScreenUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.ShareUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;
import bralatec.ruanmeng.music_vocalmate.utils.WindowUtils;
import bralatec.ruanmeng.music_vocalmate.view.AlertUtils;
import bralatec.ruanmeng.music_vocalmate.view.MediaController;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情界面
 */
public class VideoDetailsActivity extends AppCompatActivity {

    ImageButton back;
    ImageView img_collect;
    TextView text_title;
    TextView text_title_en;
    TextView text_play_pv;
    RelativeLayout video_rel;
    XRecyclerView mRecyclerview;
    LinearLayout ll_recycler;

    /**
     * 1-based page sent to the list request; page 1 replaces the list and refills the header, and
     * higher pages only append.
     */
    private int page = 1;
    private String ipa_id;
    /**
     * Starts empty and is then replaced by the id of whichever item the header shows. It is sent
     * with the play-count update, collecting, sharing and later list requests.
     */
    private String demo_id = "";
    private String title_en;
    private String title;
    /**
     * A string compared with "0" to mean not collected. It holds the item's is_collect value, or
     * the id the server returns after collecting, and it forms the path of the uncollect DELETE.
     */
    private String collectId;
    private boolean isCollect;
    private int pv;

    private VideoDetailsVideoListAdapter videoListAdapter;
    private List<FanDemoListBean> fanDemoListBeans;

    private SharePreferenceUtils mSharePreferenceUtils;
    FrameLayout mLayoutScreenGroup;
    MediaController mMediaController;
    MediaController mLandscapeMC;

    PLVideoTextureView mVideoView;
    ImageView mIvPlay;
    LinearLayout mLayoutLoading;
    ImageView mCoverImage; // 视频封面

    /**
     * Numeric copies of ipa_id and demo_id that choose which filters the list request sends. Each
     * keeps its previous value (0 at first) when its string is skipped as null.
     */
    private int ipaid;
    private int demoid;
    private Context mContext;

    private String videoUrl;// 当前要播放的视频地址
    private String currentUrl = ""; // 用于对比需要播放的视频地址是不是一样
    private PLVideoTextureView mCurVideoView;

    private boolean mNeedRestart;
    private ViewGroup mCurViewHolder;
    /**
     * Index in fanDemoListBeans of the item the header shows; completion, list taps and the cover
     * tap all read or move it.
     */
    private int position = 0;
    /**
     * Picks the request getRefreshToken repeats after a successful refresh: 0 repeats
     * requestCollect, 1 repeats requestCancelCollect.
     */
    private int retryAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details_layout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //防止锁屏
        WindowUtils.changWindowBar(this);
        ButterKnife.bind(this);
        mContext = this;
        // Only sets up views and reads the intent; the first list request is made by onResume,
        // which runs right after creation.
        initView();

    }

    private void initView() {
        mSharePreferenceUtils = new SharePreferenceUtils(mContext);
        Intent intent = getIntent();
        // Missing extras leave getStringExtra returning null, which replaces the empty default of
        // demo_id.
        if (intent != null) {
            ipa_id = intent.getStringExtra("ipa_id");
            demo_id = intent.getStringExtra("demo_id");
        }
        fanDemoListBeans = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.getDefaultFootView().setLoadingHint("加载中...");
        mRecyclerview.getDefaultFootView().setNoMoreHint("翻到底了哦~");
        mRecyclerview.setLayoutManager(manager);
        videoListAdapter = new VideoDetailsVideoListAdapter(fanDemoListBeans, mContext);
        mRecyclerview.setAdapter(videoListAdapter);
        mRecyclerview.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // Sets the drag rate used for pull-to-refresh to 2.
        mRecyclerview.setDragRate(2);
        mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 so the response clears the list. refreshComplete is
                // called right after the asynchronous request starts, not when its data arrives.
                page = 1;
                requestSongVideoData();
                if (mRecyclerview != null) {
                    mRecyclerview.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request, so the response sees page > 1 and
                // appends without touching the header.
                page++;
                requestSongVideoData();
                if (mRecyclerview != null) {
                    mRecyclerview.loadMoreComplete();
                }
            }
        });
        // The full-screen group stays hidden until onLandscapeChanged shows it; onClick and
        // onBackPressed read its visibility to tell which orientation is active.
        mLayoutScreenGroup.setVisibility(View.GONE);
        mVideoView.setAVOptions(createAVOptions());// 配置播放器
        mVideoView.setCoverView(mCoverImage);// 设置封面
        mVideoView.setBufferingIndicator(mLayoutLoading);// 设置缓冲视图
        mVideoView.setMediaController(mMediaController);// 设置控制条
        // resetConfig sets this same ratio value again after each stop.
        mVideoView.setDisplayAspectRatio(2);// 设置屏幕显示比例

        mVideoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                switch (what) {
                    // On the first rendered frame, the cover, the play icon and the controller are
                    // hidden so the video shows unobstructed.
                    case PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START: {
                        mCoverImage.setVisibility(View.GONE);
                        mIvPlay.setVisibility(View.GONE);
                        mMediaController.hide();
                        break;
                    }
                }
            }
        }); // 设置播放监听事件

        mVideoView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                mCoverImage.setVisibility(View.VISIBLE);
                // A refresh that came back empty leaves nothing to play next.
                if (fanDemoListBeans.isEmpty()) {
                    return;
                }
                position++;
                // Wraps to index 0 after the last item, or when a refresh left fewer items, so
                // playback loops through the list.
                if (position >= fanDemoListBeans.size()) {
                    position = 0;
                }
                // Copies the next item into the shared fields before startCurVideoView, so the
                // play-count request sends this item's demo_id.
                videoUrl = fanDemoListBeans.get(position).getVideo_file();
                demo_id = "" + fanDemoListBeans.get(position).getDemo_id();
                title = fanDemoListBeans.get(position).getIpa_music_name();
                String title_en = fanDemoListBeans.get(position).getTitle();
                pv = fanDemoListBeans.get(position).getPv();
                collectId = "" + fanDemoListBeans.get(position).getIs_collect();
                // The English title is cleaned only when it contains a tab; otherwise
                // text_title_en keeps the previous video's text. Example: "歌曲\tHello" becomes
                // "歌曲Hello", the first ASCII letter is at index 2, and "Hello" is shown. If there
                // is no letter, start stays 0 and the whole tab-free string is shown.
                if (title_en.contains("\t")) {
                    String en = title_en.replaceAll("\t", "");//去掉\t
                    //要截取的字符串
                    char[] chars = en.toCharArray();
                    int start = 0;
                    for (int i = 0; i < chars.length; i++) {
                        // Each test is on a one-character string, so the pattern succeeds only
                        // when that character is an ASCII letter.
                        if (String.valueOf(chars[i]).matches("^[a-zA-Z]*")) {
                            start = i;
                            break;
                        }
                    }
                    // The start index is found in the tab-free copy and cut from that copy.
                    String titleEn = en.substring(start, en.length());
                    text_title_en.setText(titleEn);
                }

                text_title.setText(title);//音频标题
                text_play_pv.setText(pv + "次播放");//音频播放量
                // "0" means not collected; any other value shows the filled icon and routes the
                // next tap to requestCancelCollect.
                if (collectId.equals("0")) {
                    isCollect = false;
                    img_collect.setImageResource(R.mipmap.video_collect);
                } else {
                    isCollect = true;
                    img_collect.setImageResource(R.mipmap.icon_collect_choice);
                }
                startCurVideoView(videoUrl);
            }
        });

        //列表点击播放
        videoListAdapter.setClickCallBack(new VideoDetailsVideoListAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int pos, View view) {
                // Moves position first, so a later completion continues from the tapped row.
                position = pos;
                if (mVideoView != null) {
                    demo_id = "" + fanDemoListBeans.get(pos).getDemo_id();
                    title = fanDemoListBeans.get(pos).getIpa_music_name();
                    pv = fanDemoListBeans.get(pos).getPv();
                    collectId = "" + fanDemoListBeans.get(pos).getIs_collect();
                    String title_en = fanDemoListBeans.get(pos).getTitle();
                    // Same tab-stripping rule as in onCompletion: text is cut at the first ASCII
                    // letter, and a title without a tab leaves the old text in place.
                    if (title_en.contains("\t")) {
                        String en = title_en.replaceAll("\t", "");//去掉\t
                        //要截取的字符串
                        char[] chars = en.toCharArray();
                        int start = 0;
                        for (int i = 0; i < chars.length; i++) {
                            if (String.valueOf(chars[i]).matches("^[a-zA-Z]*")) {
                                start = i;
                                break;
                            }
                        }
                        String titleEn = en.substring(start, en.length());
                        text_title_en.setText(titleEn);
                    }
                    text_title.setText(title);//音频标题
                    text_play_pv.setText(pv + "次播放");//音频播放量
                    if (collectId.equals("0")) {
                        isCollect = false;
                        img_collect.setImageResource(R.mipmap.video_collect);
                    } else {
                        isCollect = true;
                        img_collect.setImageResource(R.mipmap.icon_collect_choice);
                    }
                    // Tapping the row that is already playing only refreshes the header; playback
                    // does not restart and the play count is not sent again.
                    if (!currentUrl.equals(fanDemoListBeans.get(pos).getVideo_file())) {
                        startCurVideoView(fanDemoListBeans.get(pos).getVideo_file());
                    }
                }
            }
        });
    }

    //获取视频列表
    private void requestSongVideoData() {
        // Without a connection, nothing is requested and the list and header keep their contents.
        if (NetUtils.isConnected(mContext)) {
            GetRequest<String> request = OkGo.<String>get(MyHttpUtils.FAN_DEMO_LIST)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders());

            request.params("page", page);
            // A non-numeric id string makes Integer.valueOf throw NumberFormatException here.
            if (!TextUtil.isNull(ipa_id))
                ipaid = Integer.valueOf(ipa_id);
            if (!TextUtil.isNull(demo_id))
                demoid = Integer.valueOf(demo_id);

            // Sends only the ids that are positive. Example: ipa_id "5" with demo_id parsed to 0
            // sends just ipa_id=5; both above 0 sends both; both at or below 0 sends neither, only
            // the page.
            if (ipaid > 0 && demoid <= 0) {
                request.params("ipa_id", ipa_id);
            } else if (ipaid <= 0 && demoid > 0) {
                request.params("demo_id", demo_id);
            } else if (ipaid > 0 && demoid > 0) {
                request.params("ipa_id", ipa_id);
                request.params("demo_id", demo_id);
            }

            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    TextUtil.jsonFormat(response.body().toString());
                    JSONObject json = JSON.parseObject(response.body().toString());
                    // The code is compared as a string, so a numeric 200 and a string "200" in the
                    // JSON both match.
                    if ("200".equals(json.getString("code"))) {
                        JSONArray resultArrays = json.getJSONArray("result");
                        // Page 1 clears the old rows before adding, so a refresh or resume reload
                        // does not duplicate items.
                        if (null != fanDemoListBeans && fanDemoListBeans.size() > 0 && page == 1) {
                            fanDemoListBeans.clear();
                        }
                        // An empty result adds nothing. On page 1 the list is already cleared, but
                        // the header keeps the previous video.
                        if (null != resultArrays && resultArrays.size() > 0) {
                            for (int i = 0; i < resultArrays.size(); i++) {
                                // Each element is re-serialized from fastjson and parsed by Gson
                                // into the bean.
                                FanDemoListBean fanDemoListBean = new Gson().fromJson(resultArrays.get(i).toString(), FanDemoListBean.class);
                                fanDemoListBeans.add(fanDemoListBean);
                            }
                            // Rows are already added before this check, but the views are not
                            // touched once the activity is destroyed.
                            if (isDestroyed()) {
                                return;
                            }
                            if (mContext == null) {
                                return;
                            }
                            // A later page only extends the list, so the header keeps the video
                            // that is playing.
                            if (page > 1) {
                                videoListAdapter.notifyDataSetChanged();
                                return;
                            }
                            // A first page (the first load, a refresh or the reload in onResume)
                            // fills the header from item 0, the video the request asked for with
                            // demo_id, and playback moves on from there.
                            position = 0;
                            // Cover of item 0 is shown until playback renders its first frame.
                            Glide.with(mContext).load(fanDemoListBeans.get(0).getCover_image()).into(mCoverImage);//封面
                            String title_en = fanDemoListBeans.get(0).getTitle();
                            if (title_en.contains("\t")) {
                                String en = title_en.replaceAll("\t", "");//去掉\t
                                //要截取的字符串
                                char[] chars = en.toCharArray();
                                int start = 0;
                                for (int i = 0; i < chars.length; i++) {
                                    if (String.valueOf(chars[i]).matches("^[a-zA-Z]*")) {
                                        start = i;
                                        break;
                                    }
                                }
                                String titleEn = en.substring(start, en.length());
                                text_title_en.setText(titleEn);//英语
                            }

                            text_title.setText(fanDemoListBeans.get(0).getIpa_music_name());//音频标题
                            text_play_pv.setText(fanDemoListBeans.get(0).getPv() + "次播放");//音频播放量
                            // Header now tracks item 0, and the next list request sends its
                            // demo_id as a filter.
                            demo_id = "" + fanDemoListBeans.get(0).getDemo_id();
                            // Unlike the completion and tap handlers, this branch compares the
                            // integer is_collect with 0 directly.
                            if (fanDemoListBeans.get(0).getIs_collect() == 0) {
                                isCollect = false;
                                img_collect.setImageResource(R.mipmap.video_collect);
                            } else {
                                isCollect = true;
                                collectId = "" + fanDemoListBeans.get(0).getIs_collect();
                                img_collect.setImageResource(R.mipmap.icon_collect_choice);
                            }
                        }
                        // Reached for page 1 with results and for any empty result; later
                        // non-empty pages notify and return earlier.
                        videoListAdapter.notifyDataSetChanged();
                    } else {
                        TextUtil.showToast(mContext, json.getString("msg"));
                    }
                }
            });
        } else {
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // In landscape the back button rotates to portrait instead of leaving;
                // onConfigurationChanged then restores the list layout.
                if (mLayoutScreenGroup.getVisibility() == View.VISIBLE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
                break;
            case R.id.full_screen_image: // 全屏按钮点击事件
                // Only the orientation is requested here; the layout switch happens in
                // onConfigurationChanged when the rotation takes effect.
                mCurVideoView = mVideoView;
                mLandscapeMC = mMediaController;
                if (mLayoutScreenGroup.getVisibility() != View.VISIBLE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.cover_image: {
                // Tapping the cover toggles playback: it stops a playing video and shows the cover
                // again, or starts the item at position.
                if (mVideoView.isPlaying()) {
                    stopCurVideoView();
                } else {
                    if (null != fanDemoListBeans && fanDemoListBeans.size() > 0) {
                        // Tapping the cover starts the current item, the one the header shows.
                        videoUrl = fanDemoListBeans.get(position).getVideo_file();
                        startCurVideoView(videoUrl);
                    }
                }
            }
            break;
            case R.id.img_collect:
                //收藏或取消收藏
                if (isCollect) {
                    requestCancelCollect();
                } else {
                    requestCollect();
                }
                break;
            case R.id.img_share:
                //分享
                if (mSharePreferenceUtils.getIsLogin()) {
                    // The share link carries the current demo_id and the stored user id;
                    // logged-out users get the login dialog instead.
                    ShareUtils shareUtils = new ShareUtils(mContext, MyHttpUtils.SHARE_DEMO + "demo_id=" + demo_id + "&uuid=" + mSharePreferenceUtils.get_uid());
                    shareUtils.shareImage();
                } else {
                    AlertUtils.getDialog(mContext);
                }
                break;
        }
    }

    private void requestCancelCollect() {
        if (NetUtils.isConnected(mContext)) {
            // The collect record is addressed by collectId in the path.
            DeleteRequest<String> request = OkGo.<String>delete(MyHttpUtils.COLLECT + "/" + collectId)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders());

            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject json = JSON.parseObject(response.body().toString());
                    Log.d("取消收藏", json.toString());
                    if ("200".equals(json.getString("code"))) {
                        isCollect = false;
                        img_collect.setImageResource(R.mipmap.video_collect);
                    } else if ("400".equals(json.getString("code"))) {
                        retryAction = 1;
                        getRefreshToken();
                    }
                }
            });
        } else {
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    private void requestCollect() {
        if (NetUtils.isConnected(mContext)) {
            PostRequest<String> request = OkGo.<String>post(MyHttpUtils.COLLECT)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders());

            // Collects the item the header shows, identified by demo_id and type "demo".
            request.params("obj_id", demo_id);
            request.params("type", "demo");
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject json = JSON.parseObject(response.body().toString());
                    Log.d("范唱收藏ipa", json.toString());
                    if ("200".equals(json.getString("code"))) {
                        JSONObject result = json.getJSONObject("result");
                        // Stores the server's record id so that a later uncollect deletes this
                        // exact record.
                        collectId = result.getString("id");
                        isCollect = true;
                        img_collect.setImageResource(R.mipmap.icon_collect_choice);
                    } else if ("400".equals(json.getString("code"))) {
                        // Marks requestCollect to be repeated after the token refresh.
                        retryAction = 0;
                        getRefreshToken();
                    } else {
                        TextUtil.showToast(mContext, json.getString("msg"));
                    }
                }
            });
        } else {
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    private void getRefreshToken() {
        // When not logged in, nothing is sent, so the collect action that hit 400 is dropped
        // without a message.
        if (mSharePreferenceUtils.getIsLogin()) {
            if (NetUtils.isConnected(mContext)) {
                PostRequest<String> request = OkGo.<String>post(MyHttpUtils.REFRESH_TOKEN)
                        .tag(this)
                        .headers(BaseApplication.getInstance().getHeaders());

                request.params("refresh_token", mSharePreferenceUtils.getRefreshToken());
                request.params("platform", "app");
                request.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        TextUtil.jsonFormat(response.body().toString());
                        JSONObject json = JSON.parseObject(response.body().toString());
                        if ("200".equals(json.getString("code"))) {
                            JSONObject result = json.getJSONObject("result");
                            String refresh_token = result.getString("refresh_token");
                            String access_token = result.getString("access_token");
                            // New tokens are saved before the repeated request is made.
                            mSharePreferenceUtils.setRefreshToken(refresh_token);
                            mSharePreferenceUtils.setAccessToken(access_token);
                            if (retryAction == 0) {
                                requestCollect();
                            } else {
                                requestCancelCollect();
                            }
                        } else {
                            // A failed refresh wipes stored user data through cleanAllData and
                            // shows the login dialog.
                            mSharePreferenceUtils.cleanAllData(VideoDetailsActivity.this);
                            AlertUtils.getDialog(mContext);
                        }
                    }
                });
            } else {
                TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
            }
        }
    }

    /**
     * Android calls this instead of recreating the activity only when the activity handles
     * orientation changes itself. The layout swap triggered by the full-screen button and the back
     * button depends on that.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) { // 控制横竖屏状态变化
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
            onPortraitChanged();
        } else { // 横屏
            onLandscapeChanged();
        }
    }

    private void onPortraitChanged() {
        mLayoutScreenGroup.setVisibility(View.GONE);
        ll_recycler.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = video_rel.getLayoutParams();
        // Portrait gives the video area a fixed height of 250 dp, with the list shown below it.
        params.height = ScreenUtils.dip2px(mContext, 250);
        video_rel.setLayoutParams(params);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void onLandscapeChanged() {
        mLayoutScreenGroup.setVisibility(View.VISIBLE);
        ll_recycler.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = video_rel.getLayoutParams();
        // Landscape lets the video fill the screen, hides the list and sets the full-screen window
        // flag, which onPortraitChanged clears.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        video_rel.setLayoutParams(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void startCurVideoView(String url) {
        // The play count is reported only when the URL differs from the last one started.
        // Restarting the same video does not report again: for example, a cover tap after a stop,
        // or a one-item list wrapping from position 1 back to 0.
        if (!currentUrl.equals(url)) {
            currentUrl = url;
            requestVideoPv();
        }
        // The path is set again even for the same URL, so a stopped video plays from the start.
        mVideoView.setVideoPath(url);
        mVideoView.start();
        // Loading view is shown right away; the player's buffering indicator and the
        // rendering-start event take over from here.
        mLayoutLoading.setVisibility(View.VISIBLE);
        mIvPlay.setVisibility(View.GONE);
    }

    private void requestVideoPv() {
        if (NetUtils.isConnected(mContext)) {
            PutRequest<String> request = OkGo.<String>put(MyHttpUtils.UPDATE_VIDEO_PV)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders());

            // Sends the current demo_id, so callers must update demo_id before calling
            // startCurVideoView.
            request.params("demo_id", demo_id);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject json = JSON.parseObject(response.body().toString());
                    if (!"200".equals(json.getString("code"))) {
                        TextUtil.showToast(mContext, json.getString("msg"));
                    }
                }
            });
        } else {
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    public void pauseCurVideoView() {
        // Pausing also hides the video view, unlike onPause, which only pauses.
        mVideoView.pause();
        mVideoView.setVisibility(View.GONE);
    }

    public void restartCurVideoView() {
        mVideoView.start();
        mIvPlay.setVisibility(View.GONE);
    }

    private void resetConfig() {
        // Clears rotation and mirroring and restores the display ratio set in initView, so the
        // next video starts from the default view settings.
        mVideoView.setRotation(0.0F);
        mVideoView.setMirror(false);
        mVideoView.setDisplayAspectRatio(2);
    }

    public void stopCurVideoView() {
        // Stopping shows the cover and play icon again and hides the loading view, so the screen
        // looks idle until the cover is tapped.
        resetConfig();
        mVideoView.stopPlayback();
        mLayoutLoading.setVisibility(View.GONE);
        mCoverImage.setVisibility(View.VISIBLE);
        mIvPlay.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads page 1. A non-empty result moves position back to 0 and refills the
        // header from item 0, even when returning from another screen.
        page = 1;
        requestSongVideoData();
        // A pending restart continues the current video, and the flag is cleared so it happens
        // once.
        if (mNeedRestart) {
            restartCurVideoView();
            mNeedRestart = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback before the window's keep-screen-on flag, added in onCreate, is cleared.
        stopCurVideoView();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mRecyclerview != null) {
            // Nulling the recycler view lets the refresh and load-more callbacks skip their
            // completion calls after destruction.
            mRecyclerview.destroy();
            mRecyclerview = null;
        }
    }

    /**
     * Static because the options depend on no activity state; initView applies them once before
     * any video path is set.
     */
    public static AVOptions createAVOptions() {
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 0); // 0 代表点播
        // 1 -> hw codec enable, 0 -> disable [recommended]
        options.setInteger(AVOptions.KEY_MEDIACODEC, 0);
        // 显示相关的调试信息的日志级别
        options.setInteger(AVOptions.KEY_LOG_LEVEL, 0);

        return options;
    }

    @Override
    public void onBackPressed() {
        // Back in landscape only rotates to portrait, matching the back button in onClick; a
        // second back then finishes the activity.
        if (mLayoutScreenGroup.getVisibility() == View.VISIBLE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

}
