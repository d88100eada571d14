/*
 * Shows one song entry, chosen by the "ipa_id" extra, as four swipeable pages. From there the user
 * can play its clips and accompaniment, collect it, add it to study, exchange features for coins
 * and download its score. Each onResume reloads the details from the server into demoDetailsBean,
 * which sets button icons and enabled states, is handed to the four fragments, and picks the start
 * page together with intentid. One MediaPlayer serves both the clip list and the accompaniment,
 * and fragments steer it through EventBus events. Requests answered with code 400 store a
 * retryAction and refresh the tokens, which runs the stored request again, while a Timer counts
 * foreground seconds that onStop reports.
 */
package bralatec.ruanmeng.music_vocalmate.activity.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.UMShareAPI;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.activity.ConfirmOrderActivity;
import bralatec.ruanmeng.music_vocalmate.activity.YueCoinPayActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.LoginActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.VipCenterActivity;
import bralatec.ruanmeng.music_vocalmate.adapter.FunctionFragmentAdapter;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.bean.EventBusBean;
import bralatec.ruanmeng.music_vocalmate.bean.EventUpdateBean;
import bralatec.ruanmeng.music_vocalmate.bean.IpaDemoDetailsBean;
import bralatec.ruanmeng.music_vocalmate.bean.UserCenterBean;
import bralatec.ruanmeng.music_vocalmate.fragment.FunctionAccompanyFragment;
import bralatec.ruanmeng.music_vocalmate.fragment.IPAFanDemoFragment;
import bralatec.ruanmeng.music_vocalmate.fragment.IPASymbolFragment;
import bralatec.ruanmeng.music_vocalmate.fragment.IPAYinBiaoFragment;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.PostEventAddStudy;
import bralatec.ruanmeng.music_vocalmate.utils.PostEventPoint;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.ShareUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;
import bralatec.ruanmeng.music_vocalmate.view.AlertUtils;
import bralatec.ruanmeng.music_vocalmate.view.DownloadSymbolDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FunctionGatherActivity extends AppCompatActivity {

    ViewPager viewPager;
    RelativeLayout ipa_demo_button;
    ImageView ipa_demo_collect;
    ImageView ipa_demo_studay;
    ImageView ipa_video;
    ImageView ipa_download;
    ImageView ipa_demo_play;
    RelativeLayout function_bg;
    SeekBar seekBar;
    TextView start_time, end_time;
    ImageView ipa_symbol_play;//播放伴奏
    RelativeLayout ipa_symbol_rel_play;
    TextView next, pre;
    ImageView point1, point2, point3, point4;

    TextView ipa_demo_title, ipa_demo_title_cn, ipa_demo_zuoqu_name, ipa_demo_zuoqu, ipa_demo_zuoqu_cn;
    TextView ipa_demo_zuoci, ipa_demo_zuoci_en, ipa_demo_zuoci_en_name;

    /**
     * The pager's page list. It is filled once, on the first successful details load, in the order
     * ipaFanDemoFragment, ipaYinBiaoFragment, accompanyFragment, ipaSymbolFragment.
     * setCurrentItem, onPageSelected and playMusic all rely on that order, for example that page 2
     * is the accompaniment page.
     */
    private List<Fragment> fragments;
    /**
     * These four fragment instances live as long as the activity. Every details reload gives them
     * fresh arguments rather than creating new fragments.
     */
    private IPAFanDemoFragment ipaFanDemoFragment = new IPAFanDemoFragment();
    private IPASymbolFragment ipaSymbolFragment = new IPASymbolFragment();
    private FunctionAccompanyFragment accompanyFragment = new FunctionAccompanyFragment();
    private IPAYinBiaoFragment ipaYinBiaoFragment = new IPAYinBiaoFragment();
    /**
     * lastValue holds the previous onPageScrolled pixel offset. isLeft records whether that offset
     * was growing at the last nonzero step, and onPageSelected reads it to set currentPos.
     */
    private int lastValue = -1;
    private boolean isLeft = true;

    /**
     * ipaid is sent with the detail, study-record and share requests. intentid comes from the
     * "intentid" extra and defaults to 1. Its values 1, 2, 3 and 9 choose the start page and which
     * purchase flags enable playback.
     */
    private String ipaid;
    private String intentid_IPASOUND;
    private int intentid;
    private Context mContext;

    /**
     * URL of the accompaniment track. It starts as the stand pitch file from the details and is
     * replaced by each "changepitch" event. playMusic shows a toast instead of playing when it is
     * empty.
     */
    private String companyUrl;
    private IpaDemoDetailsBean demoDetailsBean;
    private FunctionFragmentAdapter fragmentAdapter;
    private SharePreferenceUtils mSharePreferenceUtils;
    private Dialog studyDialog;
    /**
     * isCollect decides whether a collect tap adds or removes. collectedId is the path segment of
     * the delete request. After a details load it holds the is_collect value as text; after a
     * successful collect it holds the id the server returned.
     */
    private boolean isCollect;
    private String collectedId;
    /**
     * Which request to repeat after a token refresh. -1 refreshes without repeating anything,
     * since no branch in getRefreshToken matches it.
     */
    private int retryAction;
    private TextView te_message_content;
    private TextView te_message_content_2;
    private Button btn_cancle;
    private Button btn_submit;
    private TextView text_buy;
    private ImageView cancel_img;
    /**
     * False until playNewMusicFirst has started the first clip. The demo play button uses it to
     * let the first play of a paid song through.
     */
    private boolean isFirst;
    /**
     * Null until getUserCenterData succeeds. The download and study handlers treat null as a case
     * of its own, next to the VIP flag kept in preferences.
     */
    private UserCenterBean userCenterBean;
    /**
     * Both start false and only ever turn true, through an add-study or download event or through
     * addStuday. They let the handlers skip the study and download prompts without waiting for a
     * reload.
     */
    public boolean isJoin;
    public boolean isDownload;
    /**
     * Which source playMusic last loaded: 1 for a clip, 2 for the accompaniment. Only with 2 do
     * pause, resume and completion also update the accompaniment button and progress.
     */
    private int music;

    private int seconds = 0;//当前页面停留的时间
    /**
     * The timer is created in initView and cancelled in onDestroy. timerTask is replaced on each
     * onResume, because a cancelled TimerTask cannot be scheduled again.
     */
    private Timer timer;
    private MyTimeTask timerTask;

    private Dialog dialog;
    /**
     * Views of the exchange dialog. They are looked up again each time showBottomDialog inflates
     * it, so charge() updates whichever copy is showing.
     */
    private TextView charge_accompany_tv;
    private LinearLayout change_accompany;
    private TextView charge_ipa_tv;
    private LinearLayout change_ipa;
    private LinearLayout change_ipa_accomp;
    private TextView charge_ipa_company_tv;
    private TextView charge_symbol_tv;
    private LinearLayout change_symbol;

    private TextView charge_accompany_price;
    private TextView charge_ipa_price;
    private TextView charge_ipa_accompang_price;
    private TextView charge_symbol_price;

    /**
     * Loads the user profile and copies the VIP flag and the study counts into preferences, where
     * the click handlers and the study dialog read them. Code 400 sets retryAction to -1, so the
     * refresh that follows stores new tokens but does not repeat this request. Any other non-200
     * code shows the server message.
     */
    private void getUserCenterData() {
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>get(MyHttpUtils.USER_PERSON_CENTER)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject object = JSON.parseObject(response.body().toString());
                            Log.d("用户中心数据", object.toString());
                            if ("200".equals(object.getString("code"))) {
                                JSONObject jsonObject = object.getJSONObject("result");
                                userCenterBean = new Gson().fromJson(jsonObject.toString(), UserCenterBean.class);

                                mSharePreferenceUtils.setIs_vip(userCenterBean.getIs_vip());
                                mSharePreferenceUtils.setCount_study_left(userCenterBean.getCount_study_left());
                                mSharePreferenceUtils.setCount_study_total(userCenterBean.getCount_study_total());
                            } else if ("400".equals(object.getString("code"))) {
                                retryAction = -1;
                                getRefreshToken();
                            } else {
                                TextUtil.showToast(mContext, object.getString("msg"));
                            }
                        }
                    });
        } else {
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // requestStudyRecord must run before seconds is cleared. It reads seconds into the request
        // parameters while building the request, so swapping the two lines would always report 0.
        requestStudyRecord();
        // Each stop starts a new count and stops the counting task, so time in the background is
        // not counted. The next onResume starts the timer task again from zero.
        seconds = 0;
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    /**
     * Reports ipaid and the seconds counted since the last onResume. Only code 400 is acted on: it
     * refreshes the tokens with retryAction 2, so the report is sent again. Other failures are
     * dropped without a message.
     */
    private void requestStudyRecord() {
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>post(MyHttpUtils.STUDY_RECORD_LIST)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("ipa_id", ipaid)
                    .params("seconds", seconds)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject object = JSON.parseObject(response.body().toString());

                            if (!"200".equals(object.getString("code"))) {
                                if ("400".equals(object.getString("code"))) {
                                    retryAction = 2;
                                    getRefreshToken();
                                }
                            }
                        }
                    });
        } else {
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    /**
     * Same token refresh as getRefreshToken, but on success it always repeats symbolDownload with
     * the same dialog, not the action picked by retryAction.
     */
    private void getRefreshTokenDownLoad(DialogInterface dialog1) {
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>post(MyHttpUtils.REFRESH_TOKEN)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("refresh_token", mSharePreferenceUtils.getRefreshToken())
                    .params("platform", "app")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            TextUtil.jsonFormat(response.body().toString());
                            JSONObject object = JSON.parseObject(response.body().toString());
                            if ("200".equals(object.getString("code"))) {
                                JSONObject jsonObject = object.getJSONObject("result");
                                String fresh_token = jsonObject.getString("refresh_token");
                                String accessToken = jsonObject.getString("access_token");
                                mSharePreferenceUtils.setRefreshToken(fresh_token);
                                mSharePreferenceUtils.setAccessToken(accessToken);
                                // Repeats the coin exchange with the dialog that was open, so a
                                // success can still dismiss it.
                                symbolDownload(dialog1);
                            } else {
                                // A failed refresh clears all stored user data and shows the
                                // server message, and the download is not tried again.
                                mSharePreferenceUtils.cleanAllData(FunctionGatherActivity.this);
                                TextUtil.showToast(mContext, object.getString("msg"));
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });
        } else {
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    /**
     * Exchanges the stored refresh token for a new token pair. It does nothing when the user is
     * not logged in, so a 400 seen while logged out ends there. On success the request chosen by
     * retryAction runs again; on failure all stored user data is cleared.
     */
    private void getRefreshToken() {
        if (mSharePreferenceUtils.getIsLogin()) {
            if (NetUtils.isConnected(mContext)) {
                OkGo.<String>post(MyHttpUtils.REFRESH_TOKEN)
                        .tag(this)
                        .headers(BaseApplication.getInstance().getHeaders())
                        .params("refresh_token", mSharePreferenceUtils.getRefreshToken())
                        .params("platform", "app")
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                TextUtil.jsonFormat(response.body().toString());
                                JSONObject object = JSON.parseObject(response.body().toString());
                                if ("200".equals(object.getString("code"))) {
                                    JSONObject jsonObject = object.getJSONObject("result");
                                    String fresh_token = jsonObject.getString("refresh_token");
                                    String accessToken = jsonObject.getString("access_token");
                                    mSharePreferenceUtils.setRefreshToken(fresh_token);
                                    mSharePreferenceUtils.setAccessToken(accessToken);
                                    // retryAction selects which request to repeat once new tokens
                                    // are stored: 0 collect, 1 cancel collect, 2 study record, 3
                                    // charge, 4 add study. Each caller sets it just before calling
                                    // getRefreshToken. A caller that does not set it repeats
                                    // whichever action was stored last.
                                    if (retryAction == 0) {
                                        requestCollect();
                                    } else if (retryAction == 1) {
                                        requestCancelCollect();
                                    } else if (retryAction == 2) {
                                        requestStudyRecord();
                                    } else if (retryAction == 3) {
                                        charge();
                                    } else if (retryAction == 4) {
                                        addStuday();
                                    }
                                } else {
                                    // Any non-200 refresh answer logs the user out locally by
                                    // clearing stored data, and no request is repeated.
                                    mSharePreferenceUtils.cleanAllData(FunctionGatherActivity.this);
                                    TextUtil.showToast(mContext, object.getString("msg"));
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                            }
                        });
            } else {
                TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
            }
        }
    }

    /**
     * Fetches the details for ipaid and rebuilds the screen from them. It runs on every onResume
     * and again after a successful exchange. Only a 200 answer changes anything; other codes and
     * errors are ignored. The bean it stores is shared with the fragments and read by nearly every
     * handler, which expect it to be loaded.
     */
    private void requestIpaDemoDetailsData() {
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>get(MyHttpUtils.IPA_DEMO_DETAILS + ipaid)
                    .tag(mContext)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            TextUtil.jsonFormat(response.body().toString());
                            JSONObject object = JSON.parseObject(response.body().toString());

                            if ("200".equals(object.getString("code"))) {

                                Log.d("详情页", object.toString());
                                JSONObject jsonObject = object.getJSONObject("result");
                                demoDetailsBean = new Gson().fromJson(jsonObject.toString(), IpaDemoDetailsBean.class);

                                // is_study 0 shows the add-to-study icon and 1 the already-added
                                // icon. Any other value leaves the icon as it was.
                                int is_study = demoDetailsBean.getIs_study();
                                switch (is_study) {
                                    case 0:
                                        ipa_demo_studay.setImageResource(R.mipmap.image_icon_study);
                                        break;
                                    case 1:
                                        ipa_demo_studay.setImageResource(R.mipmap.image_icon_study_no);
                                        break;
                                }
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty("2")) {
                                            Integer.parseInt("2");
                                        }
                                    }
                                }).start();
                                // In demo and score mode (intentid 1 or 2), play, next and
                                // previous become usable when the IPA was bought, identity_type is
                                // 2 or 3, or the song is free. This method only ever enables them,
                                // so a reload never takes access away.
                                if (intentid == 1 || intentid == 2) {

                                    if (demoDetailsBean.getIs_buy_ipa() != 0 || demoDetailsBean.getIdentity_type() == 2 || demoDetailsBean.getIdentity_type() == 3 || demoDetailsBean.getFree() != 0) {
                                        ipa_demo_play.setEnabled(true);

                                        next.setEnabled(true);
                                        pre.setEnabled(true);
                                    }
                                } else if (intentid == 3) {
                                    if (demoDetailsBean.getIs_accompany() != 0) {
                                        if (demoDetailsBean.getIdentity_type() == 3 || demoDetailsBean.getIs_buy_accompany() != 0 || demoDetailsBean.getFree() != 0) {
                                            ipa_demo_play.setEnabled(true);
                                        }
                                    }
                                }
                                // The video button works only when the song has a demo video.
                                if (demoDetailsBean.getIs_demo() == 0) {
                                    ipa_video.setImageResource(R.mipmap.icon_video_unchecked_tab_demo);
                                    ipa_video.setEnabled(false);
                                } else {
                                    ipa_video.setImageResource(R.mipmap.icon_video_normal_tab);
                                    ipa_video.setEnabled(true);
                                }
                                // The download icon looks active only when the score is not bought
                                // and intentid is not 1; a bought score shows the inactive icon.
                                // Example: intentid 2 with is_buy_symbol 0 gives the normal
                                // download icon.
                                if (demoDetailsBean.getIs_buy_symbol() == 0) {
                                    if (intentid == 1) {
                                        ipa_download.setImageResource(R.mipmap.icon_down_no);

                                    } else {
                                        ipa_download.setImageResource(R.mipmap.icon_download_normal_tab);
                                    }
                                } else {
                                    ipa_download.setImageResource(R.mipmap.icon_down_no);
                                }
                                // In score mode, a bought score together with a bought IPA also
                                // unlocks play, next and previous. Because && binds tighter than
                                // ||, identity_type 2 or 3 alone is enough as well.
                                if (intentid == 2) {

                                    if (demoDetailsBean.getIs_buy_symbol() == 1 && demoDetailsBean.getIs_buy_ipa() == 1 ||
                                            demoDetailsBean.getIdentity_type() == 2 || demoDetailsBean.getIdentity_type() == 3) {
                                        ipa_demo_play.setEnabled(true);

                                        next.setEnabled(true);
                                        pre.setEnabled(true);
                                    }
                                }


                                // An empty English or Chinese title hides its text view. No branch
                                // here sets them VISIBLE again, so a later load with a title
                                // leaves them hidden.
                                if (!TextUtils.isEmpty(demoDetailsBean.getMusic_en_name())) {
                                    ipa_demo_title.setText(demoDetailsBean.getMusic_en_name());
                                } else {
                                    ipa_demo_title.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(demoDetailsBean.getMusic_name())) {
                                    ipa_demo_title_cn.setText(demoDetailsBean.getMusic_name());
                                } else {
                                    ipa_demo_title_cn.setVisibility(View.GONE);
                                }

                                // Accompaniment mode shows one combined lyricist and composer line
                                // and hides the separate labels. The other modes fill the author
                                // and composer names in English and Chinese in their own views.
                                if (intentid == 3) {
                                    ipa_demo_zuoqu_name.setVisibility(View.GONE);
                                    ipa_demo_zuoci_en_name.setVisibility(View.GONE);
                                    ipa_demo_zuoqu.setText("作词/作曲\n" + demoDetailsBean.getAuthor_name());
                                } else {
                                    ipa_demo_zuoqu_name.setVisibility(View.VISIBLE);
                                    ipa_demo_zuoci_en_name.setVisibility(View.VISIBLE);
                                    ipa_demo_zuoqu.setText(demoDetailsBean.getAuthor_name());
                                    ipa_demo_zuoqu_cn.setText(demoDetailsBean.getAuthor_name_cn());
                                    ipa_demo_zuoci_en.setText(demoDetailsBean.getComposer_name());
                                    ipa_demo_zuoci.setText(demoDetailsBean.getComposer_name_cn());
                                }
                                // isCollect follows is_collect, where 0 means not collected.
                                // collectedId takes the text form of is_collect, which the cancel
                                // request then puts into its path.
                                collectedId = demoDetailsBean.getIs_collect() + "";
                                if (demoDetailsBean.getIs_collect() == 0) {
                                    isCollect = false;
                                    ipa_demo_collect.setImageResource(R.mipmap.video_collect);
                                } else {
                                    isCollect = true;
                                    ipa_demo_collect.setImageResource(R.mipmap.icon_collect_choice);
                                }
                                // The accompaniment URL goes back to the stand pitch file on each
                                // load, dropping any URL set by an earlier "changepitch" event.
                                // getStandPitch() must not return null here.
                                companyUrl = demoDetailsBean.getStandPitch().getFile();

                                // Each fragment gets the same bean under "details" and intentid as
                                // a string under "intentid". This happens on every load, not only
                                // the first one.
                                Bundle ipaDemoFragmentBundle = new Bundle();
                                ipaDemoFragmentBundle.putSerializable("details", demoDetailsBean);
                                ipaDemoFragmentBundle.putString("intentid", intentid + "");
                                ipaFanDemoFragment.setArguments(ipaDemoFragmentBundle);
                                Bundle ipaSymbolFragmentBundle = new Bundle();
                                ipaSymbolFragmentBundle.putSerializable("details", demoDetailsBean);
                                ipaSymbolFragmentBundle.putString("intentid", intentid + "");
                                ipaSymbolFragment.setArguments(ipaSymbolFragmentBundle);
                                Bundle accompanyFragmentBundle = new Bundle();
                                accompanyFragmentBundle.putSerializable("details", demoDetailsBean);
                                accompanyFragmentBundle.putString("intentid", intentid + "");
                                accompanyFragment.setArguments(accompanyFragmentBundle);
                                Bundle yinBiaoFragmentBundle = new Bundle();
                                yinBiaoFragmentBundle.putSerializable("details", demoDetailsBean);
                                yinBiaoFragmentBundle.putString("intentid", intentid + "");
                                ipaYinBiaoFragment.setArguments(yinBiaoFragmentBundle);

                                // The list is filled only while empty, so reloads keep the same
                                // four fragments in the same order.
                                if (fragments != null) {
                                    if (fragments.size() <= 0) {
                                        fragments.add(ipaFanDemoFragment);
                                        fragments.add(ipaYinBiaoFragment);
                                        fragments.add(accompanyFragment);
                                        fragments.add(ipaSymbolFragment);
                                    }
                                }
                                // A song without clips has nothing for the demo play bar to play,
                                // so the bar is hidden.
                                if (demoDetailsBean.getIpa_detail().size() <= 0) {
                                    ipa_demo_button.setVisibility(View.GONE);
                                }

                                // A new adapter is set on each load, so the pager rebuilds its
                                // pages and the start page below is chosen again. An offscreen
                                // limit of 2 keeps up to two pages on each side of the current one
                                // alive.
                                viewPager.setOffscreenPageLimit(2);
                                fragmentAdapter = new FunctionFragmentAdapter(getSupportFragmentManager(), fragments);
                                viewPager.setAdapter(fragmentAdapter);
                                // Start page: intentid 1 opens page 0, or page 1 when
                                // intentid_IPASOUND is "8". intentid 2 opens page 1, 3 opens page
                                // 2 and 9 opens page 3. Any other value leaves the item the new
                                // adapter starts on.
                                if (intentid == 1) {
                                    if ("8".equals(intentid_IPASOUND)) {
                                        viewPager.setCurrentItem(1);
                                    } else {
                                        viewPager.setCurrentItem(0);
                                    }
                                } else if (intentid == 2) {

                                    viewPager.setCurrentItem(1);
                                } else if (intentid == 3) {

                                    viewPager.setCurrentItem(2);
                                } else if (intentid == 9) {
                                    viewPager.setCurrentItem(3);
                                }

                            }

                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });
        } else {
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    private int currentPos;

    /**
     * setContentView must come before the pager lookup and the binding. mContext is set before
     * initView, which needs it for the preferences helper. Registration is skipped when already
     * registered, because EventBus throws on registering the same subscriber twice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ipa_details);
        viewPager = (ViewPager) findViewById(R.id.function_viewpager);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        //设置状态栏文字颜色及图标为深色
        StatusBarUtil.setLightMode(this);
        mContext = this;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    /**
     * Handles add-study and download notices posted from elsewhere. "isAdd" marks the song as
     * joined and "isDownload" as downloaded, and both swap the icon so the handlers stop asking.
     * Other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostEventAddStudy scanner) {
        Log.e("-----", "___________________________" + scanner.getStrMsg());
        if ("isAdd".equals(scanner.getStrMsg())) {
            isJoin = true;
            ipa_demo_studay.setImageResource(R.mipmap.image_icon_study_no);
        } else if ("isDownload".equals(scanner.getStrMsg())) {
            isDownload = true;
            ipa_download.setImageResource(R.mipmap.icon_down_no);
        }
    }


    /**
     * Reads the intent extras and creates the shared MediaPlayer, the preferences helper, the
     * Timer and the empty fragment list, then installs the page listener. A missing or empty
     * "intentid" extra means 1. A non-numeric one makes Integer.valueOf throw
     * NumberFormatException.
     */
    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            ipaid = intent.getStringExtra("ipa_id");

            intentid_IPASOUND = intent.getStringExtra("intentid_IPASOUND");
            String intentid_str = intent.getStringExtra("intentid");
            if (TextUtils.isEmpty(intentid_str)) {
                intentid = 1;
            } else {
                intentid = Integer.valueOf(intent.getStringExtra("intentid"));
            }
        }
        mediaPlayer = new MediaPlayer();
        //设置播放结束事件监听器
        mediaPlayer.setOnCompletionListener(new MyOnCompletionListener());
        mSharePreferenceUtils = new SharePreferenceUtils(mContext);
        timer = new Timer();

        fragments = new ArrayList<>();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                if (positionOffset != 0) {
                    if (lastValue >= positionOffsetPixels) {

                        isLeft = false;

                    } else if (lastValue < positionOffsetPixels) {

                        isLeft = true;

                    }
                }
                lastValue = positionOffsetPixels;


            }

            @Override
            public void onPageSelected(int position) {
                if (isLeft) {
                    if (position == 1) {
                        currentPos = 0;
                    }
                } else {
                    if (position == 1) {
                        currentPos = 1;
                    }
                }

                // Every selection tells the fragments to reset their progress, and sends the new
                // page index as a "scroll" event.
                EventUpdateBean resetbean = new EventUpdateBean();
                resetbean.setMessage("resetprogress");
                EventBus.getDefault().post(resetbean);
                PostEventPoint event = new PostEventPoint();
                event.setType("scroll");
                event.setPostion(position);
                EventBus.getDefault().post(event);
                switch (position) {
                    case 0:
                        // `progress` mirrors the selected page (0 to 3). The download button skips
                        // page 2 by checking it.
                        progress = 0;
                        point1.setBackgroundResource(R.drawable.corner_vp_circle_black);
                        point2.setBackgroundResource(R.drawable.corner_vp_circle_gray);
                        point3.setBackgroundResource(R.drawable.corner_vp_circle_gray);
                        point4.setBackgroundResource(R.drawable.corner_vp_circle_gray);
                        // Page 0 shows the demo play bar only when there are clips. This reads
                        // demoDetailsBean, so the details must be loaded before the user swipes.
                        // Only the accompaniment fragment's playback is stopped; the activity's
                        // own player keeps playing.
                        if (intentid == 1) {
                            ipa_symbol_rel_play.setVisibility(View.GONE);
                            ipa_demo_button.setVisibility(View.VISIBLE);
                        }

                        if (demoDetailsBean.getIpa_detail().size() <= 0) {
                            ipa_demo_button.setVisibility(View.GONE);
                        } else {
                            ipa_symbol_rel_play.setVisibility(View.GONE);
                            ipa_demo_button.setVisibility(View.VISIBLE);
                        }
                        stopThirdPlayer();

                        break;


                    // Page 1 hides both play bars and stops both players.
                    case 1:
                        progress = 1;
                        point1.setBackgroundResource(R.drawable.corner_vp_circle_gray);
                        point2.setBackgroundResource(R.drawable.corner_vp_circle_black);
                        point3.setBackgroundResource(R.drawable.corner_vp_circle_gray);
                        point4.setBackgroundResource(R.drawable.corner_vp_circle_gray);
                        ipa_symbol_rel_play.setVisibility(View.GONE);
                        ipa_demo_button.setVisibility(View.GONE);
                        stopFirstPlayer();
                        stopThirdPlayer();
                        break;
                    // Page 2 stops the clip player and shows the download icon as inactive; the
                    // download handler also refuses on this page. The accompaniment fragment's
                    // player is left running.
                    case 2:
                        stopFirstPlayer();
                        progress = 2;
                        point1.setBackgroundResource(R.drawable.corner_vp_circle_gray);
                        point2.setBackgroundResource(R.drawable.corner_vp_circle_gray);
                        point3.setBackgroundResource(R.drawable.corner_vp_circle_black);
                        point4.setBackgroundResource(R.drawable.corner_vp_circle_gray);
                        ipa_demo_button.setVisibility(View.GONE);
                        ipa_symbol_rel_play.setVisibility(View.GONE);
                        ipa_download.setImageResource(R.mipmap.icon_down_no);
                        break;
                    // Page 3 hides both play bars and stops both players.
                    case 3:
                        progress = 3;
                        stopFirstPlayer();
                        stopThirdPlayer();
                        point1.setBackgroundResource(R.drawable.corner_vp_circle_gray);
                        point2.setBackgroundResource(R.drawable.corner_vp_circle_gray);
                        point3.setBackgroundResource(R.drawable.corner_vp_circle_gray);
                        point4.setBackgroundResource(R.drawable.corner_vp_circle_black);
                        ipa_demo_button.setVisibility(View.GONE);
                        ipa_symbol_rel_play.setVisibility(View.GONE);
                        break;


                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });
    }

    /**
     * Stops and resets the activity's player only while it is playing, so a paused player is left
     * alone. After the reset the next play must load a source again, which playNewMusic and
     * playMusic do.
     */
    private void stopFirstPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();

                ipa_demo_play.setImageResource(R.mipmap.button_suspend_normal);
            }
        }
    }

    /**
     * Does not touch the fragment's player itself. It posts "stopPlayer" so the fragment stops it,
     * and posts nothing when that player is null or idle.
     */
    private void stopThirdPlayer() {
        if (FunctionAccompanyFragment.comMediaPlayer != null) {
            if (FunctionAccompanyFragment.comMediaPlayer.isPlaying()) {
                EventUpdateBean bean = new EventUpdateBean();
                bean.setMessage("stopPlayer");
                EventBus.getDefault().post(bean);
            }
        }
    }

    /**
     * Reloads the details, refreshes the user data when logged in, and starts a new one-second
     * counting task. The task first fires with no delay, so seconds reaches 1 right after
     * resuming.
     */
    @Override
    protected void onResume() {

        super.onResume();
        requestIpaDemoDetailsData();
        if (mSharePreferenceUtils.getIsLogin()) {
            getUserCenterData();
        }


        if (timer != null) {
            if (timerTask != null) {
                timerTask.cancel();
            }
            timerTask = new MyTimeTask();
            timer.schedule(timerTask, 0, 1000);
        }


    }

    /**
     * super already finishes the activity; the extra finish() call has no further effect.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * Passes results on to the share SDK so that share flows started from this screen can
     * complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Product sent with charge(): "accompany", "ipa", "ipaaccompany" or "symbol". The tapped
     * option of the exchange dialog sets it just before calling charge().
     */
    private String type = "";

    /**
     * Shows the exchange dialog. The Dialog object is created once and reused, but its layout is
     * inflated again each time and the option views are looked up again. Options already bought
     * are shown plain and disabled, as are the first three options on a free song. The rest are
     * underlined, colored and clickable, and the dialog closes only through its close image or one
     * of its actions.
     */
    private void showBottomDialog() {
        if (dialog == null) {
            dialog = new Dialog(mContext, R.style.DialogTheme);
        }
        View view = View.inflate(mContext, R.layout.dialog_vip_layout, null);

        //将布局设置给Dialog
        dialog.setContentView(view);

        change_accompany = (LinearLayout) view.findViewById(R.id.change_accompany);
        charge_accompany_tv = (TextView) view.findViewById(R.id.charge_accompany_tv);
        change_ipa = (LinearLayout) view.findViewById(R.id.change_ipa);
        charge_ipa_tv = (TextView) view.findViewById(R.id.charge_ipa_tv);
        change_ipa_accomp = (LinearLayout) view.findViewById(R.id.change_ipa_accomp);
        charge_ipa_company_tv = (TextView) view.findViewById(R.id.charge_ipa_company_tv);
        change_symbol = view.findViewById(R.id.change_symbol);
        charge_symbol_tv = view.findViewById(R.id.charge_symbol_tv);

        charge_accompany_price = view.findViewById(R.id.charge_accompany_price);
        charge_ipa_price = view.findViewById(R.id.charge_ipa_price);
        charge_ipa_accompang_price = view.findViewById(R.id.charge_ipa_accompang_price);
        charge_symbol_price = view.findViewById(R.id.charge_symbol_price);

        // Prices come from the bean and are shown with the coin unit appended.
        charge_symbol_price.setText(demoDetailsBean.getSymbol_price()+"乐币");
        charge_ipa_accompang_price.setText(demoDetailsBean.getIpa_accompany_price()+"乐币");
        charge_ipa_price.setText(demoDetailsBean.getIpa_price()+"乐币");
        charge_accompany_price.setText(demoDetailsBean.getAccompany_price()+"乐币");

        Window window = dialog.getWindow();
        //设置弹出位置
        window.setGravity(Gravity.CENTER);

        //点击其他位置和物理返回键 不消失

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);


        if (charge_accompany_tv != null) {
            if (demoDetailsBean.getFree() == 1 || (demoDetailsBean != null && demoDetailsBean.getIs_buy_accompany() == 1)) {
                charge_accompany_tv.setTextColor(getResources().getColor(R.color.color_404040));
                charge_accompany_tv.setText("兑换伴奏功能");
                change_accompany.setEnabled(false);
                charge_ipa_company_tv.setTextSize(12);
            } else {
                charge_accompany_tv.setText(Html.fromHtml("<u>" + "兑换伴奏功能" + "</u>"));
                charge_accompany_tv.setTextColor(getResources().getColor(R.color.color_169C8F));
                change_accompany.setEnabled(true);
                charge_ipa_company_tv.setTextSize(12);
            }
        }
        if (demoDetailsBean.getFree() == 1 || (demoDetailsBean != null && demoDetailsBean.getIs_buy_ipa() == 1)) {
            charge_ipa_tv.setTextColor(getResources().getColor(R.color.color_404040));
            charge_ipa_tv.setText("兑换IPA功能");
            change_ipa.setEnabled(false);
            charge_ipa_company_tv.setTextSize(12);
        } else {
            charge_ipa_tv.setText(Html.fromHtml("<u>" + "兑换IPA功能" + "</u>"));
            charge_ipa_tv.setTextColor(getResources().getColor(R.color.color_169C8F));
            change_ipa.setEnabled(true);

            charge_ipa_company_tv.setTextSize(12);
        }
        // The combined option is disabled only when both the IPA and the accompaniment are bought,
        // or the song is free.
        if (demoDetailsBean.getFree() == 1 || (demoDetailsBean != null && demoDetailsBean.getIs_buy_ipa() == 1 && demoDetailsBean.getIs_buy_accompany() == 1)) {
            charge_ipa_company_tv.setTextColor(getResources().getColor(R.color.color_404040));
            charge_ipa_company_tv.setText("兑换IPA+伴奏功能");
            charge_ipa_company_tv.setTextSize(12);
            change_ipa_accomp.setEnabled(false);
        } else {
            charge_ipa_company_tv.setText(Html.fromHtml("<u>" + "兑换IPA+伴奏功能" + "</u>"));
            charge_ipa_company_tv.setTextColor(getResources().getColor(R.color.color_169C8F));
            change_ipa_accomp.setEnabled(true);

            charge_ipa_company_tv.setTextSize(12);
        }
        // The score option ignores the free flag; only a bought score disables it.
        if (demoDetailsBean != null && demoDetailsBean.getIs_buy_symbol() == 1) {
            charge_symbol_tv.setTextColor(getResources().getColor(R.color.color_404040));
            charge_symbol_tv.setText("兑换曲谱功能");
            change_symbol.setEnabled(false);
            charge_ipa_company_tv.setTextSize(12);
        } else {
            charge_symbol_tv.setText(Html.fromHtml("<u>" + "兑换曲谱功能" + "</u>"));
            charge_symbol_tv.setTextColor(getResources().getColor(R.color.color_169C8F));
            change_symbol.setEnabled(true);
            charge_ipa_company_tv.setTextSize(12);
        }


        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        view.findViewById(R.id.cancel_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        TextView songEn = view.findViewById(R.id.song_en);
        TextView songCn = view.findViewById(R.id.song_cn);
        // The free-song link opens this activity again for the free song in demo mode and closes
        // this one, so back does not return here.
        songEn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FunctionGatherActivity.class);
                intent.putExtra("ipa_id", demoDetailsBean.getFreeIpaInfo().getIpa_id()+"");
                intent.putExtra("intentid", "1");
                mContext.startActivity(intent);
                finish();
            }
        });
        if (demoDetailsBean != null) {
            songEn.setText(Html.fromHtml("<u>" + demoDetailsBean.getFreeIpaInfo().getMusic_en_name() + "</u>"));
            songCn.setText(demoDetailsBean.getFreeIpaInfo().getMusic_name());
            // Each exchange option needs a login, otherwise the login screen opens. It checks that
            // the song has the feature, stores the product in type and calls charge().
            change_accompany.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSharePreferenceUtils.getIsLogin()) {
                        if (demoDetailsBean.getIs_accompany() == 1) {
                            type = "accompany";
                            charge();
                        } else {
                            TextUtil.showToast(mContext, "该曲子暂无伴奏，无法购买！");
                        }
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }

                }
            });
            change_ipa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSharePreferenceUtils.getIsLogin()) {
                        if (demoDetailsBean.getIs_ipa() == 1) {
                            type = "ipa";
                            charge();
                        } else {
                            TextUtil.showToast(mContext, "该曲子暂无IPA，无法购买!");
                        }
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }

                }
            });
            change_ipa_accomp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSharePreferenceUtils.getIsLogin()) {
                        if (demoDetailsBean.getIs_ipa() == 1 && demoDetailsBean.getIs_accompany() == 1) {
                            type = "ipaaccompany";
                            charge();
                        }
                        // These two checks are separate ifs, so a song with neither feature shows
                        // two toasts in a row.
                        if (demoDetailsBean.getIs_ipa() == 0) {
                            TextUtil.showToast(mContext, "该曲子暂无IPA，无法购买!");
                        }
                        if (demoDetailsBean.getIs_accompany() == 0) {
                            TextUtil.showToast(mContext, "该曲子暂无伴奏，无法购买!");
                        }
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }

                }
            });
            change_symbol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSharePreferenceUtils.getIsLogin()) {
                        if (demoDetailsBean.getIs_symbol() == 1) {
                            type = "symbol";
                            charge();

                        } else {
                            TextUtil.showToast(mContext, "该曲子暂无曲谱，无法购买!");
                        }
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }

                }
            });
            // The VIP button opens the VIP center, or the login screen when logged out. Both paths
            // close this activity.
            view.findViewById(R.id.bug_vip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSharePreferenceUtils.getIsLogin()) {
                        startActivity(new Intent(mContext, VipCenterActivity.class));
                        finish();
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        finish();
                    }

                }
            });
        }

    }

    /**
     * Exchanges the product in type for this song. On 200 it dismisses the dialog, starts a
     * details reload, and meanwhile updates the dialog views and the bean directly so the buttons
     * unlock at once. 400 refreshes the tokens with retryAction 3 and repeats the exchange. 204
     * shows the message and opens YueCoinPayActivity; other codes only show the message.
     */
    private void charge() {

        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>post(MyHttpUtils.CHANGE)
                    .tag(mContext)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("ipa_id", demoDetailsBean.getIpa_id())
                    .params("type", type)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject object = JSONObject.parseObject(response.body().toString());
                            if ("200".equals(object.getString("code"))) {
                                Log.d("兑换东西", object.toString());

                                TextUtil.showToast(mContext, object.getString("msg"));
                                if (dialog.isShowing()) {
                                    dialog.dismiss();

                                }
                                requestIpaDemoDetailsData();
                                if (type.equals("ipa")) {
                                    charge_ipa_tv.setTextColor(getResources().getColor(R.color.color_404040));
                                    charge_ipa_tv.setText("兑换IPA功能");
                                    change_ipa.setEnabled(false);
                                    demoDetailsBean.setIs_buy_ipa(1);
                                    ipa_demo_play.setEnabled(true);

                                    next.setEnabled(true);
                                    pre.setEnabled(true);
                                } else if (type.equals("accompany")) {
                                    charge_accompany_tv.setTextColor(getResources().getColor(R.color.color_404040));
                                    charge_accompany_tv.setText("兑换伴奏功能");
                                    change_accompany.setEnabled(false);
                                    demoDetailsBean.setIs_buy_accompany(1);
                                } else if (type.equals("ipaaccompany")) {
                                    charge_ipa_company_tv.setTextColor(getResources().getColor(R.color.color_404040));
                                    charge_ipa_company_tv.setText("兑换IPA+伴奏功能");
                                    change_ipa_accomp.setEnabled(false);
                                    demoDetailsBean.setIs_buy_ipa(1);
                                    demoDetailsBean.setIs_buy_accompany(1);
                                    ipa_demo_play.setEnabled(true);

                                    next.setEnabled(true);
                                    pre.setEnabled(true);
                                } else if (type.equals("symbol")) {
                                    charge_symbol_tv.setTextColor(getResources().getColor(R.color.color_404040));
                                    charge_symbol_tv.setText("兑换曲谱功能");
                                    change_symbol.setEnabled(false);
                                    demoDetailsBean.setIs_buy_symbol(1);
                                    ipa_demo_play.setEnabled(true);

                                    next.setEnabled(true);
                                    pre.setEnabled(true);
                                }

                            } else if ("400".equals(object.getString("code"))) {
                                retryAction = 3;
                                getRefreshToken();
                            } else if ("204".equals(object.getString("code"))) {
                                TextUtil.showToast(mContext, object.getString("msg"));
                                Intent intent = new Intent(mContext, YueCoinPayActivity.class);
                                mContext.startActivity(intent);
                            } else {
                                TextUtil.showToast(mContext, object.getString("msg"));
                            }

                        }

                    });
        } else {
            TextUtil.showToast(mContext, mContext.getResources().getString(R.string.net_error));
        }

    }

    /**
     * Handles taps on the screen's buttons, choosing the action by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // Back closes the screen. It also stops the fragment's static player and timer and
            // sets both to null, so nothing keeps playing after leaving.
            case R.id.back:
                finish();
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                if (FunctionAccompanyFragment.comMediaPlayer != null) {
                    FunctionAccompanyFragment.comMediaPlayer.stop();
                    FunctionAccompanyFragment.comMediaPlayer.reset();
                    FunctionAccompanyFragment.comMediaPlayer = null;
                }
                if (FunctionAccompanyFragment.timer != null) {
                    FunctionAccompanyFragment.timer.cancel();
                    FunctionAccompanyFragment.timer = null;
                }
                break;
            // Before the video opens, all playback stops, the seek bar and start time go to zero,
            // and isFinished is set so the next play goes through playMusic. "updateprogresstime"
            // lets the fragment reset its own display.
            case R.id.ipa_video:
                if (demoDetailsBean != null) {
                    ipa_demo_play.setImageResource(R.mipmap.button_suspend_normal);
                    ipa_symbol_play.setImageResource(R.mipmap.button_suspend_normal);
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    isFinished = true;
                    if (seekBar != null) {
                        seekBar.setProgress(100);
                        seekBar.setProgress(0);
                    }
                    if (start_time != null) {
                        start_time.setText("00:00");
                    }
                    EventUpdateBean bean = new EventUpdateBean();
                    bean.setMessage("updateprogresstime");
                    EventBus.getDefault().post(bean);
                    Intent intent = new Intent(mContext, VideoDetailsActivity.class);
                    intent.putExtra("ipa_id", demoDetailsBean.getIpa_id() + "");
                    startActivity(intent);
                }

                break;
            // Download needs a login, a score not yet downloaded, a mode other than demo, a page
            // other than 2 and a score not yet bought. If the user data is not loaded or the user
            // is VIP, a song not in study opens study dialog "2"; otherwise the download dialog
            // opens. A loaded non-VIP user gets dialog "1". Example: VIP, is_study 1, intentid 2,
            // page 3 opens the download dialog.
            case R.id.ipa_download:
                if (mSharePreferenceUtils.getIsLogin()) {
                    if (!isDownload) {
                        if (intentid != 1 && progress != 2) {
                            if (demoDetailsBean.getIs_buy_symbol() != 1) {
                                if (userCenterBean == null || mSharePreferenceUtils.getIs_vip() == 1) {
                                    if (!isJoin && demoDetailsBean.getIs_study() == 0) {
                                        showBottomStudyDialog("2");
                                        return;
                                    }
                                    new DownloadSymbolDialog(mContext, demoDetailsBean.getIpa_id() + "").builder().show();
                                } else {
                                    showBottomStudyDialog("1");
                                }
                            }
                        }
                    }
                } else {
                    AlertUtils.getDialog(mContext);
                }

                break;
            // Toggles the collection: a collected song sends the delete, any other sends the add.
            // Nothing happens before the details are loaded.
            case R.id.ipa_demo_collect:
                if (mSharePreferenceUtils.getIsLogin()) {
                    if (demoDetailsBean != null) {
                        if (isCollect) {
                            requestCancelCollect();
                        } else {
                            requestCollect();
                        }
                    }
                } else {
                    AlertUtils.getDialog(mContext);
                }

                break;

            // Free songs join study directly. Other songs need a VIP user with loaded data, else
            // the exchange dialog shows. For a VIP, a song not yet joined is added when slots
            // remain, else dialog "3" opens. An already joined song only shows a toast.
            case R.id.ipa_demo_studay:

                if (mSharePreferenceUtils.getIsLogin()) {
                    if (demoDetailsBean.getFree() == 1) {
                        addStuday();
                    } else {
                        if (userCenterBean == null || mSharePreferenceUtils.getIs_vip() != 1) {
                            showBottomDialog();
                        } else {
                            if (demoDetailsBean.getIs_study() == 0 && !isJoin) {
                                if (mSharePreferenceUtils.getCount_study_left() <= 0) {
                                    showBottomStudyDialog("3");
                                } else {
                                    addStuday();
                                }

                            } else {
                                Toast.makeText(FunctionGatherActivity.this, "当前已经加入学习了", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                } else {
                    AlertUtils.getDialog(mContext);
                }

                break;
            // The share link carries ipaid and the user's uid as query parameters.
            case R.id.ipa_share:

                if (mSharePreferenceUtils.getIsLogin()) {
                    ShareUtils shareUtils = new ShareUtils(mContext, MyHttpUtils.SHARE_IPA + "ipa_id=" +
                            ipaid + "&uuid=" + mSharePreferenceUtils.get_uid());
                    shareUtils.shareImage();
                } else {
                    AlertUtils.getDialog(mContext);
                }

                break;

            case R.id.ipa_demo_play:
                // For a paid song, only the first tap plays freely. After that, the song must be
                // in the study list (is_study != 0, or joined here: isJoin) or the "2" study
                // dialog opens. A free song always plays the current clip.
                if (demoDetailsBean.getFree() == 0) {
                    if (isFirst) {
                        if (!isJoin && demoDetailsBean.getIs_study() == 0) {
                            showBottomStudyDialog("2");
                        } else {
                            playNewMusic();
                        }
                    } else {
                        playNewMusicFirst();
                    }
                } else {
                    playNewMusic();

                }
                break;
            // Free songs and VIP users can toggle the accompaniment; everyone else gets the
            // exchange dialog.
            case R.id.ipa_symbol_play:
                //播放伴奏

                if (demoDetailsBean.getFree() != 0) {
                    playController();
                } else {
                    if (mSharePreferenceUtils.getIs_vip() == 1) {
                        playController();
                    } else {
                        showBottomDialog();
                    }

                }

                break;

            case R.id.next:
                // Allowed for VIP users or free songs; otherwise the exchange dialog opens. A paid
                // song not in study opens dialog "2". Otherwise the player is stopped and marked
                // finished, and the plain string "scrollnext" is posted for subscribers taking
                // String events.
                if (mSharePreferenceUtils.getIs_vip() == 1 || demoDetailsBean.getFree() != 0) {


                    if (demoDetailsBean.getFree() != 0) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.pause();
                        isFinished = true;
                        ipa_demo_play.setImageResource(R.mipmap.button_suspend_normal);
                        EventBus.getDefault().post("scrollnext");
                    } else {
                        if (!isJoin && demoDetailsBean.getIs_study() == 0) {
                            showBottomStudyDialog("2");

                        } else {
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                            mediaPlayer.pause();
                            isFinished = true;
                            ipa_demo_play.setImageResource(R.mipmap.button_suspend_normal);
                            EventBus.getDefault().post("scrollnext");
                        }
                    }


                } else {
                    showBottomDialog();
                }


                break;

            case R.id.pre:

                // Same rules as for next, but posting "scrollpre".
                if (mSharePreferenceUtils.getIs_vip() == 1 || demoDetailsBean.getFree() != 0) {


                    if (demoDetailsBean.getFree() != 0) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.pause();
                        isFinished = true;
                        ipa_demo_play.setImageResource(R.mipmap.button_suspend_normal);
                        EventBus.getDefault().post("scrollpre");
                    } else {
                        if (!isJoin && demoDetailsBean.getIs_study() == 0) {
                            showBottomStudyDialog("2");

                        } else {
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                            mediaPlayer.pause();
                            isFinished = true;
                            ipa_demo_play.setImageResource(R.mipmap.button_suspend_normal);
                            EventBus.getDefault().post("scrollpre");
                        }
                    }
                } else {
                    showBottomDialog();
                }


                break;
        }

    }

    /**
     * Always plays the first clip, whatever positionPlay holds, then sets isFirst and posts a
     * "scroll" event with position 0 so the fragment shows that clip. prepare() is synchronous, so
     * this returns only once the source is ready. An IOException restores the play icon and leaves
     * isFirst false, so the next tap tries the first clip again.
     */
    private void playNewMusicFirst() {
        try {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(demoDetailsBean.getIpa_detail().get(0).getAudio_url());
            mediaPlayer.prepare();
            mediaPlayer.start();
            isFirst = true;
            ipa_demo_play.setImageResource(R.mipmap.button_suspend_normal_pause);
            PostEventPoint event = new PostEventPoint();
            event.setType("scroll");
            event.setPostion(0);
            EventBus.getDefault().post(event);
        } catch (IOException e) {
            ipa_demo_play.setImageResource(R.mipmap.button_suspend_normal);
            e.printStackTrace();
        }
    }

    /**
     * Restarts the player on the clip at positionPlay. Only IOException is caught, so positionPlay
     * must lie within the clip list. It changes neither music nor isFinished.
     */
    private void playNewMusic() {
        try {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(demoDetailsBean.getIpa_detail().get(positionPlay).getAudio_url());
            mediaPlayer.prepare();
            mediaPlayer.start();
            ipa_demo_play.setImageResource(R.mipmap.button_suspend_normal_pause);
        } catch (IOException e) {
            ipa_demo_play.setImageResource(R.mipmap.button_suspend_normal);
            e.printStackTrace();
        }
    }

    /**
     * Adds the song to the study list as type "ipa". On 200 it sets isJoin, shows the joined icon,
     * and stores the remaining and total slots from left_cnt and total_cnt, which the study dialog
     * text reads. 400 refreshes the tokens with retryAction 4 and repeats the request.
     */
    private void addStuday() {
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>post(MyHttpUtils.STUDY)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("ipa_id", demoDetailsBean.getIpa_id())
                    .params("type", "ipa")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject object = JSON.parseObject(response.body().toString());

                            if ("200".equals(object.getString("code"))) {
                                JSONObject jsonObject = object.getJSONObject("result");
                                Toast.makeText(mContext, "加入成功", Toast.LENGTH_SHORT).show();

                                ipa_demo_studay.setImageResource(R.mipmap.image_icon_study_no);
                                isJoin = true;
                                mSharePreferenceUtils.setCount_study_left(jsonObject.getInteger("left_cnt"));
                                mSharePreferenceUtils.setCount_study_total(jsonObject.getInteger("total_cnt"));
                            } else {

                                if ("400".equals(object.getString("code"))) {
                                    retryAction = 4;
                                    getRefreshToken();
                                } else {
                                    TextUtil.showToast(mContext, object.getString("msg"));
                                }
                            }

                        }


                    });
        } else {
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    /**
     * Toggles play and pause on the shared player. Pausing sets isFinished false, so the next call
     * resumes with start() at the same spot. After a completion or reset (isFinished true) it goes
     * through playMusic, which loads a source fitting the current page. With the accompaniment
     * loaded (music 2), both buttons, the progress handler and the fragment are kept in step.
     */
    private void playController() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isFinished = false;
            ipa_demo_play.setImageResource(R.mipmap.button_suspend_normal);
            if (music == 2) {
                ipa_symbol_play.setImageResource(R.mipmap.button_suspend_normal);
                EventUpdateBean bean = new EventUpdateBean();
                bean.setMessage("updatebuttonstates");
                EventBus.getDefault().post(bean);
            }
        } else {
            if (isFinished) {
                playMusic();
            } else {
                mediaPlayer.start();
                ipa_demo_play.setImageResource(R.mipmap.button_suspend_normal_pause);
                if (music == 2) {
                    mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
                    EventUpdateBean bean = new EventUpdateBean();
                    bean.setMessage("updateprogresscompany");
                    bean.setMediaPlayer(mediaPlayer);
                    EventBus.getDefault().post(bean);
                    ipa_symbol_play.setImageResource(R.mipmap.button_suspend_normal_pause);
                }
            }

        }
    }

    /**
     * Changes the speed only on Android 6.0 and later; older versions ignore it. Setting a nonzero
     * speed on a prepared player also starts it, so when nothing was playing the player is paused
     * again right after. Example: a "changespeed" event with progress 150 gives speed 1.5.
     */
    public void changeplayerSpeed(float v) {

        if (mediaPlayer == null) {
            return;
        }

        //设置播放速率
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(v));
            } else {

                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(v));
                mediaPlayer.pause();
            }
        }
    }

    /**
     * The one player for both clips and accompaniment, created in initView.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Exchanges the score ("symbol") for coins. On 200 it dismisses the given dialog, marks the
     * score bought and opens the download dialog. A 400 goes through getRefreshTokenDownLoad,
     * which repeats this call with the same dialog, and 204 opens YueCoinPayActivity.
     */
    private void symbolDownload(DialogInterface dialog1) {
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>post(MyHttpUtils.CHANGE)
                    .tag(mContext)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("ipa_id", demoDetailsBean.getIpa_id())
                    .params("type", "symbol")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject object = JSONObject.parseObject(response.body().toString());
                            if ("200".equals(object.getString("code"))) {

                                dialog1.dismiss();
                                demoDetailsBean.setIs_buy_symbol(1);
                                ipa_download.setImageResource(R.mipmap.icon_download_normal_tab);
                                new DownloadSymbolDialog(mContext, demoDetailsBean.getIpa_id() + "").builder().show();
                            } else if ("400".equals(object.getString("code"))) {
                                getRefreshTokenDownLoad(dialog1);
                            } else if ("204".equals(object.getString("code"))) {
                                Intent intent = new Intent(mContext, YueCoinPayActivity.class);
                                mContext.startActivity(intent);
                            } else {
                                TextUtil.showToast(mContext, object.getString("msg"));
                            }

                        }

                    });
        } else {
            TextUtil.showToast(mContext, mContext.getResources().getString(R.string.net_error));
        }

    }


    /**
     * Removes the collection entry named by collectedId with a DELETE request. On 400 it refreshes
     * the tokens with retryAction 1 and tries again; other failures are silent.
     */
    private void requestCancelCollect() {
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>delete(MyHttpUtils.COLLECT + "/" + collectedId)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject object = JSON.parseObject(response.body().toString());
                            Log.d("取消收藏", object.toString());
                            if ("200".equals(object.getString("code"))) {
                                isCollect = false;
                                ipa_demo_collect.setImageResource(R.mipmap.video_collect);
                            } else {
                                if ("400".equals(object.getString("code"))) {
                                    retryAction = 1;
                                    getRefreshToken();
                                }
                            }
                        }
                    });
        } else {
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    /**
     * Adds the song to the collection. The id in the result becomes collectedId, so a later cancel
     * removes exactly this entry. On 400 it refreshes the tokens with retryAction 0 and tries
     * again.
     */
    private void requestCollect() {
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>post(MyHttpUtils.COLLECT)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("obj_id", demoDetailsBean.getIpa_id())
                    .params("type", "ipa")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject object = JSON.parseObject(response.body().toString());

                            if ("200".equals(object.getString("code"))) {
                                isCollect = true;
                                JSONObject jsonObject = object.getJSONObject("result");
                                collectedId = jsonObject.getString("id");
                                ipa_demo_collect.setImageResource(R.mipmap.icon_collect_choice);
                            } else {

                                if ("400".equals(object.getString("code"))) {
                                    retryAction = 0;
                                    getRefreshToken();
                                } else {
                                    TextUtil.showToast(mContext, object.getString("msg"));
                                }
                            }

                        }

                    });
        } else {
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    /*
     * 播放音乐
     */
    private void playMusic() {
        try {

            if (viewPager != null) {
                if (viewPager.getCurrentItem() == 2 || (viewPager.getCurrentItem() == 1 && currentPos == 1)) {//播放伴奏
                    // With an accompaniment URL, music becomes 2. The progress handler starts one
                    // second later, and the fragment receives the player to show its own progress.
                    if (!TextUtil.isNull(companyUrl)) {
                        try {
                            music = 2;
                            mediaPlayer.stop();
                            mediaPlayer.reset();//把各项参数恢复到初始状态
                            mediaPlayer.setDataSource(companyUrl);
                            mediaPlayer.prepare();
                            // 进行缓冲

                            mediaPlayer.start();
                            isFinished = false;
                            ipa_symbol_play.setImageResource(R.mipmap.button_suspend_normal_pause);
                            ipa_demo_play.setImageResource(R.mipmap.button_suspend_normal_pause);
                            //刷新进度
                            mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
                            EventUpdateBean bean = new EventUpdateBean();
                            bean.setMessage("updateprogresscompany");
                            bean.setMediaPlayer(mediaPlayer);
                            EventBus.getDefault().post(bean);
                        } catch (Exception e) {
                            ipa_demo_play.setImageResource(R.mipmap.button_suspend_normal);
                            ipa_symbol_play.setImageResource(R.mipmap.button_suspend_normal);
                            e.printStackTrace();

                        }

                    } else {
                        // Without a URL, the toast names a reason: no accompaniment at all, or not
                        // bought (a paid, unbought song with identity_type other than 3), or else
                        // no data. The player is then reset and marked finished so the next tap
                        // tries again.
                        if (demoDetailsBean.getIs_accompany() == 0) {
                            TextUtil.showToast(mContext, "暂无曲子，敬请期待...");
                        } else if (demoDetailsBean.getIs_buy_accompany() == 0 && demoDetailsBean.getFree() == 0 && demoDetailsBean.getIdentity_type() != 3) {
                            TextUtil.showToast(mContext, "您未购买，暂无使用资格");
                        } else {
                            TextUtil.showToast(mContext, "暂无数据");
                        }
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        isFinished = true;
                        ipa_demo_play.setImageResource(R.mipmap.button_suspend_normal);
                        ipa_symbol_play.setImageResource(R.mipmap.button_suspend_normal);
                        EventUpdateBean bean = new EventUpdateBean();
                        bean.setMessage("updateprogresstime");
                        EventBus.getDefault().post(bean);
                    }
                } else {


                    // The clip path sets music to 1 and does not start the progress handler.
                    if (!TextUtil.isNull(demoDetailsBean.getIpa_detail().get(positionPlay).getAudio_url())) {
                        try {
                            music = 1;
                            mediaPlayer.stop();
                            mediaPlayer.reset();//把各项参数恢复到初始状态
                            mediaPlayer.setDataSource(demoDetailsBean.getIpa_detail().get(positionPlay).getAudio_url());
                            mediaPlayer.prepare();
                            // 进行缓冲

                            mediaPlayer.start();
                            isFinished = false;
                            ipa_demo_play.setImageResource(R.mipmap.button_suspend_normal_pause);
                        } catch (IOException e) {
                            ipa_demo_play.setImageResource(R.mipmap.button_suspend_normal);
                            e.printStackTrace();
                        }

                    } else {
                        // Same reasons as for the accompaniment, except that identity_type 2 also
                        // counts as allowed for clips.
                        if (demoDetailsBean.getIs_ipa() == 0) {
                            TextUtil.showToast(mContext, "暂无曲子，敬请期待...");
                        } else if (demoDetailsBean.getIs_buy_ipa() == 0 && demoDetailsBean.getIdentity_type() != 2 && demoDetailsBean.getIdentity_type() != 3 && demoDetailsBean.getFree() == 0) {
                            TextUtil.showToast(mContext, "您未购买，暂无使用资格");
                        } else {
                            TextUtil.showToast(mContext, "暂无数据");
                        }

                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        isFinished = true;
                        ipa_demo_play.setImageResource(R.mipmap.button_suspend_normal);
                    }


                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Index into the clip list, set by the fragments through EventBusBean events; 0 until the
     * first event arrives.
     */
    private int positionPlay = 0;

    /**
     * Every EventBusBean first stores its position, whatever its message. A reset stops the player
     * and marks it finished. Any other event must carry a non-null message, because it is compared
     * with equals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPosition(EventBusBean bean) {
        positionPlay = bean.getPosition();
        if (bean.isReset()) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.pause();
                isFinished = true;
                ipa_demo_play.setImageResource(R.mipmap.button_suspend_normal);
            }
        } else {

            if (bean.getMessage().equals("changepitch")) {
                // A new pitch replaces the accompaniment URL. If the player was playing, it is
                // reset and marked finished, so playController goes through playMusic and loads
                // the new URL.
                companyUrl = bean.getUrl();
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        isFinished = true;
                        if (seekBar != null) {
                            seekBar.setProgress(0);
                        }

                        if (start_time != null) {
                            start_time.setText("00:00");
                        }

                    }
                    playController();
                }

            } else if ("startplay".equals(bean.getMessage())) {
                // A play tap in the fragment opens the exchange dialog for a paid song whose
                // accompaniment exists but is not bought, unless identity_type is 3. Otherwise it
                // toggles playback.
                if (demoDetailsBean != null && demoDetailsBean.getFree() == 0
                        && demoDetailsBean.getIdentity_type() != 3 && demoDetailsBean.getIs_accompany() == 1
                        && demoDetailsBean.getIs_buy_accompany() == 0) {
                    showBottomDialog();
                } else {
                    playController();
                }
            } else if ("changespeed".equals(bean.getMessage())) {

                // "changespeed" carries the speed in percent, as the accompaniment slider does.
                changeplayerSpeed(bean.getProgress() / 100f);
            } else if ("showdialog".equals(bean.getMessage())) {
                showBottomDialog();
            }

        }

    }


    /**
     * Resets the play icon when a source ends. For a clip nothing else changes and isFinished
     * stays false, so the next playController calls start(), which replays the completed clip from
     * its beginning. For the accompaniment it resets the player, marks it finished and clears the
     * progress views.
     */
    class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer player) {
            ipa_demo_play.setImageResource(R.mipmap.button_suspend_normal);
            if (music == 2) {
                ipa_symbol_play.setImageResource(R.mipmap.button_suspend_normal);

                mediaPlayer.stop();
                mediaPlayer.reset();
                isFinished = true;
                if (seekBar != null) {
                    seekBar.setProgress(100);
                    seekBar.setProgress(0);
                }

                if (start_time != null) {
                    start_time.setText("00:00");
                }
                EventUpdateBean bean = new EventUpdateBean();
                bean.setMessage("updateprogresstime");
                EventBus.getDefault().post(bean);
            }
        }
    }

    /**
     * SHOW_PROGRESS is the only message the handler acts on. isFinished is true while the player
     * has no source to resume, which tells playController to load one. progress mirrors the
     * selected page.
     */
    private final int SHOW_PROGRESS = 0;
    private long mDuration;
    private boolean isFinished = true;//是否播放结束
    private int progress;

    /**
     * Refreshes the progress views while the player runs; playMusic or playController sends the
     * first message one second after starting. Each run schedules the next for the start of the
     * next whole second of playback. Example: at 2350 ms the delay is 1000 - 350 = 650 ms. Once
     * the player stops playing, the chain ends until a new message is sent.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS:
                    if (mediaPlayer.isPlaying()) {
                        long pos = setProgress();
                        if (pos == -1) {
                            return;
                        }
                        msg = obtainMessage(SHOW_PROGRESS);// 每隔1000ms刷新一次
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    };

    /**
     * 设置进度条，以及左右两端的时间
     */
    private long setProgress() {
        if (mediaPlayer == null) {
            return 0;
        }
        long position = mediaPlayer.getCurrentPosition();
        long duration = mediaPlayer.getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                int pos = (int) (100 * position / duration);
                seekBar.setProgress(pos);
            }
        }

        mDuration = duration;
        end_time.setText(generateTime(mDuration));
        start_time.setText(generateTime(position));

        return position;
    }

    /**
     * Formats milliseconds as mm:ss, or as hh:mm:ss from one hour on. Example: 3725000 ms is 3725
     * s, which is 1 hour, 2 minutes and 5 seconds, giving "01:02:05"; 65000 ms gives "01:05".
     * Locale.US keeps the digits ASCII whatever the device language.
     */
    private static String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString()
                : String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancelTag(this) also covers the requests tagged with mContext, which holds this same
        // activity. Unregistering stops event delivery to the destroyed screen.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        // The Timer thread is stopped here. onStop only resets the count and cancels its task.
        if (timer != null) {
            timer.cancel();
        }


    }

    /**
     * Volume keys change the music stream and show the system volume UI. Back closes the screen
     * and stops the players the same way the back button does. Every key-down returns true, so the
     * activity's default key handling is skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                AudioManager audioManager1 = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                //调节音量大小
                audioManager1.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                AudioManager audioManager2 = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager2.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_BACK:
                finish();
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }

                if (FunctionAccompanyFragment.comMediaPlayer != null) {
                    FunctionAccompanyFragment.comMediaPlayer.stop();
                    FunctionAccompanyFragment.comMediaPlayer.reset();
                    FunctionAccompanyFragment.comMediaPlayer = null;
                }
                if (FunctionAccompanyFragment.timer != null) {
                    FunctionAccompanyFragment.timer.cancel();
                    FunctionAccompanyFragment.timer = null;
                }
                break;
        }

        return true;
    }

    /**
     * Shows a study or purchase dialog whose mode is the string s: "1" VIP or single purchase for
     * the score download, "2" join study, "3" study limit reached, "4" buy the score. A dialog
     * already showing is dismissed first, so the new one replaces it. Any other string keeps the
     * layout's default texts.
     */
    public void showBottomStudyDialog(String s) {
        if (studyDialog != null) {
            if (studyDialog.isShowing()) {
                studyDialog.dismiss();
                studyDialog = null;
            }
        }
        studyDialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.dialog_study_layout, null);

        //将布局设置给Dialog
        studyDialog.setContentView(view);

        te_message_content = view.findViewById(R.id.te_message_content);
        te_message_content_2 = view.findViewById(R.id.te_message_content_2);
        btn_cancle = view.findViewById(R.id.btn_cancle);
        btn_submit = view.findViewById(R.id.btn_submit);
        text_buy = view.findViewById(R.id.text_buy);
        cancel_img = view.findViewById(R.id.cancel_img);
        // The mode string is mapped to 0 through 3 for the text switch, while the click handlers
        // below still compare the string itself.
        int typeInt = -1;
        switch (s) {
            case "1":
                typeInt = 0;
                break;
            case "2":
                typeInt = 1;
                break;
            case "3":
                typeInt = 2;
                break;
            case "4":
                typeInt = 3;
                break;
        }
        switch (typeInt) {
            case 0:
                btn_cancle.setText("开通会员");
                btn_submit.setText("单独购买");
                text_buy.setText("曲谱下载");
                cancel_img.setVisibility(View.VISIBLE);
                te_message_content.setText("曲谱下载支持会员用户加入学习后免费下载和单独购买曲谱下载，请您选择");
                break;
            case 1:
                btn_cancle.setText("取消");
                btn_submit.setText("加入学习");
                text_buy.setText("加入学习");

                te_message_content.setText("当前曲目需家加入学习后，方可继续学习，是否把当前曲目加入我的学习？");
                // Used slots are the total minus those left. With a total of 10 and 3 left, the
                // text shows 7 used and 3 more possible.
                te_message_content_2.setText("注：当前您的学习曲目为" + (mSharePreferenceUtils.getCount_study_total() - mSharePreferenceUtils.getCount_study_left()) + "首，最多还可加入" + mSharePreferenceUtils.getCount_study_left() + "首");
                break;

            case 2:

                btn_cancle.setText("取消");
                btn_submit.setText("续费会员");
                text_buy.setText("加入学习");
                te_message_content.setText("您当前的学习数量已达上限！可选择续费会员提升学习数量！");

                te_message_content_2.setText("注：当前您的学习曲目为" + (mSharePreferenceUtils.getCount_study_total() - mSharePreferenceUtils.getCount_study_left()) + "首，最多还可加入" + mSharePreferenceUtils.getCount_study_left() + "首");
                break;
            case 3:
                btn_cancle.setText("取消");
                btn_submit.setText("立即购买");
                text_buy.setText("购买曲谱");
                // The purchase text reads the page count from ipa_symbol and the fee from
                // symbol_pay, so both must be present in the details.
                te_message_content.setText("本曲目共计" + demoDetailsBean.getIpa_symbol().getFile_page() + "页,本次购买需消费" + demoDetailsBean.getSymbol_pay().getFee() + "元人民币");
                te_message_content_2.setText("购买后请妥善保管，遗失后需再次付费购买。\n\n本商品为电子文件，请确保电子邮箱准确，购买后一概不予退款");


                break;
        }
        Window window = studyDialog.getWindow();
        //设置弹出位置
        window.setGravity(Gravity.CENTER);

        //点击其他位置和物理返回键 不消失

        studyDialog.setCanceledOnTouchOutside(false);
        studyDialog.setCancelable(false);


        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        studyDialog.show();
        cancel_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                studyDialog.dismiss();
            }
        });
        // In mode "1" the cancel button opens the VIP center, or shows the login prompt when
        // logged out. In the other modes it just closes the dialog.
        view.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(s)) {
                    if (mSharePreferenceUtils.getIsLogin()) {
                        //开通会员
                        Intent intent = new Intent(FunctionGatherActivity.this, VipCenterActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        AlertUtils.getDialog(FunctionGatherActivity.this);
                    }

                }
                if ("2".equals(s)) {
                    studyDialog.dismiss();

                } else if ("3".equals(s)) {
                    studyDialog.dismiss();
                } else if ("4".equals(s)) {
                    studyDialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignores taps once the dialog is no longer showing, so a quick double tap cannot
                // start a second action.
                if (!(studyDialog != null && studyDialog.isShowing())) {
                    return;
                }
                // Mode "1" opens mode "4", which replaces this dialog.
                if ("1".equals(s)) {
                    if (mSharePreferenceUtils.getIsLogin()) {

                        //单独购买
                        showBottomStudyDialog("4");

                    } else {
                        AlertUtils.getDialog(mContext);
                        studyDialog.dismiss();
                    }

                }
                if ("2".equals(s)) {
                    if (mSharePreferenceUtils.getIsLogin()) {
                        // The stored slot count is checked again. With none left this dialog
                        // switches to the limit dialog; otherwise it adds the song and closes.
                        if (mSharePreferenceUtils.getCount_study_left() <= 0) {
                            // When there are no slots left, this dialog closes and the limit
                            // dialog opens.
                            studyDialog.dismiss();
                            showBottomStudyDialog("3");
                        } else {
                            //加入学习
                            addStuday();
                            studyDialog.dismiss();
                        }


                    } else {
                        AlertUtils.getDialog(FunctionGatherActivity.this);
                        studyDialog.dismiss();
                    }

                } else if ("3".equals(s)) {
                    // Mode "3" opens the VIP center to renew membership and closes this screen, or
                    // shows the login prompt when logged out.
                    if (mSharePreferenceUtils.getIsLogin()) {

                        //续费会员
                        Intent intent = new Intent(FunctionGatherActivity.this, VipCenterActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        AlertUtils.getDialog(FunctionGatherActivity.this);
                    }


                } else if ("4".equals(s)) {
                    // Mode "4" creates an order for the score product and closes the dialog.
                    if (mSharePreferenceUtils.getIsLogin()) {
                        postOrder(demoDetailsBean.getSymbol_pay().getProduct_id(), demoDetailsBean.getIpa_id() + "");

                        studyDialog.dismiss();

                    } else {
                        AlertUtils.getDialog(mContext);
                        studyDialog.dismiss();
                    }


                }
            }
        });
    }

    /**
     * Creates an order for product_id and ipaId and opens ConfirmOrderActivity with the order
     * number, the fee as "pay_fee" and the product name. A 400 while logged in refreshes the
     * tokens with retryAction -1, so the order is not repeated. When offline nothing happens.
     */
    private void postOrder(String product_id, String ipaId) {
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>post(MyHttpUtils.CREATE_PRODUCT_ORDER)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("product_id", product_id)
                    .params("ipa_id", ipaId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject object = JSON.parseObject(response.body().toString());
                            Log.d("立即购买vip", object.toString());

                            if ("200".equals(object.getString("code"))) {
                                JSONObject jsonObject = object.getJSONObject("result");
                                String order_no = jsonObject.getString("order_no");
                                jsonObject.getString("pay_fee");
                                jsonObject.getString("orderType");
                                String fee = jsonObject.getString("fee");
                                String productName = jsonObject.getString("product_name");

                                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                                intent.putExtra("order_no", order_no);
                                intent.putExtra("pay_fee", fee + "");
                                intent.putExtra("product_name", productName);
                                mContext.startActivity(intent);


                            } else if ("400".equals(object.getString("code"))) {
                                //刷新token
                                if (mSharePreferenceUtils.getIsLogin()) {
                                    retryAction = -1;
                                    getRefreshToken();
                                }
                            } else {
                                TextUtil.showToast(mContext, object.getString("msg"));
                            }
                        }


                    });
        }

    }

    /**
     * Runs once a second on the Timer thread and moves the increment to the UI thread. That way
     * seconds is only changed there, on the same thread as the reads in onStop.
     */
    class MyTimeTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    seconds++;

                }
            });
        }
    }
}
