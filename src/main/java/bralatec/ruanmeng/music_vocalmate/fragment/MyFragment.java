/*
 * Shows the "my" tab. On each resume while visible, and each time the tab is shown again, showUser
 * reads the stored login flag and either draws the logged-out header or fetches
 * USER_PERSON_CENTER. A 400 answer there starts a token refresh, which either stores the new
 * tokens and fetches again or clears the stored data and redraws the header as logged out. Taps
 * are dispatched by view id, and ROWS and SCREENS pair each row with the activity it opens.
 */
package bralatec.ruanmeng.music_vocalmate.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.activity.YueCoinPayActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.BingActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.CopyrightActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.FeedbackActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.HelpCenterActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.LoginActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.MyCollectActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.MyPersoninfoActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.MySongActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.MySymbolDownloadActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.VipCenterActivity;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.base.BaseFragment;
import bralatec.ruanmeng.music_vocalmate.bean.UserCenterBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

/**
 * 我的: the user's header (avatar, nickname, VIP state, 乐币) from USER_PERSON_CENTER, or the
 * login entry when logged out; below it, rows that open the user's screens. The header reloads
 * each time the page is shown again.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * ROWS[i] opens SCREENS[i], so the two arrays must keep the same length and order; adding a
     * row means adding its id and its activity at the same index in both.
     */
    private static final int[] ROWS = {R.id.my_personinfo, R.id.my_collect, R.id.my_song, R.id.my_symbol,
            R.id.my_vip_center, R.id.my_coin_pay, R.id.my_bind, R.id.my_help, R.id.my_feedback};
    private static final Class<?>[] SCREENS = {MyPersoninfoActivity.class, MyCollectActivity.class, MySongActivity.class,
            MySymbolDownloadActivity.class, VipCenterActivity.class, YueCoinPayActivity.class, BingActivity.class,
            HelpCenterActivity.class, FeedbackActivity.class};
    /**
     * Created in initView; it holds the login flag, both tokens and the VIP flag that this
     * fragment reads and writes.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    private ImageView my_avatar;
    private TextView my_nickname;
    private TextView my_vip;
    private TextView my_coin;
    private View my_account_rows;
    private View my_logout;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_my_layout, null);
        my_avatar = view.findViewById(R.id.my_avatar);
        my_nickname = view.findViewById(R.id.my_nickname);
        my_vip = view.findViewById(R.id.my_vip);
        my_coin = view.findViewById(R.id.my_coin);
        my_account_rows = view.findViewById(R.id.my_account_rows);
        my_logout = view.findViewById(R.id.my_logout);
        for (int id : ROWS) {
            view.findViewById(id).setOnClickListener(this);
        }
        view.findViewById(R.id.my_header).setOnClickListener(this);
        view.findViewById(R.id.my_copyright).setOnClickListener(this);
        my_logout.setOnClickListener(this);
        sharePreferenceUtils = new SharePreferenceUtils(mContext);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips the reload here; onHiddenChanged reloads once the tab becomes
        // visible, so switching tabs also refreshes the header.
        if (!isHidden()) {
            showUser();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showUser();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_header) {
            // The header acts only while logged out; once logged in, a tap on it does nothing.
            if (!sharePreferenceUtils.getIsLogin()) {
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        } else if (v.getId() == R.id.my_copyright) {
            startActivity(new Intent(mContext, CopyrightActivity.class)
                    .putExtra("title", getString(R.string.copyright_title))
                    .putExtra("intro", getString(R.string.copyright_intro)));
        } else if (v.getId() == R.id.my_logout) {
            // Logging out wipes all stored data, and then showUser redraws the logged-out header
            // and hides the account rows and the logout entry.
            sharePreferenceUtils.cleanAllData(mContext);
            showUser();
        } else {
            // A linear search over ROWS, and an id that is not found opens nothing. Example: a tap
            // on R.id.my_vip_center matches index 4 and opens VipCenterActivity.
            for (int i = 0; i < ROWS.length; i++) {
                if (ROWS[i] == v.getId()) {
                    startActivity(new Intent(mContext, SCREENS[i]));
                }
            }
        }
    }

    private void showUser() {
        // The account rows and the logout entry show only while logged in. Logged out, the header
        // falls back to the default text and avatar and hides the VIP and coin lines, with no
        // request sent.
        boolean login = sharePreferenceUtils.getIsLogin();
        my_account_rows.setVisibility(login ? View.VISIBLE : View.GONE);
        my_logout.setVisibility(login ? View.VISIBLE : View.GONE);
        if (login) {
            getUserCenter();
        } else {
            my_nickname.setText("登录/注册");
            my_vip.setVisibility(View.GONE);
            my_coin.setVisibility(View.GONE);
            my_avatar.setImageResource(R.mipmap.default_head);
        }
    }

    /*个人中心*/
    private void getUserCenter() {
        // Offline, only a toast shows, and the header keeps whatever it showed before.
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>get(MyHttpUtils.USER_PERSON_CENTER)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            TextUtil.jsonFormat(response.body());
                            JSONObject object = JSON.parseObject(response.body());
                            if ("200".equals(object.getString("code"))) {
                                UserCenterBean bean = new Gson().fromJson(object.getString("result"), UserCenterBean.class);
                                // The VIP flag is saved to preferences as well as shown in the
                                // header.
                                sharePreferenceUtils.setIs_vip(bean.getIs_vip());
                                my_nickname.setText(bean.getNickname());
                                my_vip.setVisibility(View.VISIBLE);
                                // Example: is_vip 1 with vip_left_days 30 reads "VIP会员 剩余30天"; any
                                // other is_vip value reads "尚未开通会员".
                                my_vip.setText(bean.getIs_vip() == 1 ? "VIP会员 剩余" + bean.getVip_left_days() + "天" : "尚未开通会员");
                                my_coin.setVisibility(View.VISIBLE);
                                my_coin.setText("乐币:" + bean.getBalance());
                                // The avatar is cropped to a circle, and default_head shows while
                                // it loads.
                                Glide.with(mContext).load(bean.getAvatar())
                                        .apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.default_head))
                                        .into(my_avatar);
                            } else if ("400".equals(object.getString("code"))) {
                                // Code "400" starts a token refresh, after which getUserCenter
                                // runs again; any other code shows the server's msg.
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

    /*刷新token*/
    private void getRefreshToken() {
        // Posts the stored refresh token with platform "app"; on 200, both new tokens are saved
        // before getUserCenter runs again.
        OkGo.<String>post(MyHttpUtils.REFRESH_TOKEN)
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("refresh_token", sharePreferenceUtils.getRefreshToken())
                .params("platform", "app")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject object = JSON.parseObject(response.body());
                        if ("200".equals(object.getString("code"))) {
                            JSONObject jsonObject = object.getJSONObject("result");
                            sharePreferenceUtils.setRefreshToken(jsonObject.getString("refresh_token"));
                            sharePreferenceUtils.setAccessToken(jsonObject.getString("access_token"));
                            getUserCenter();
                        } else {
                            //清除本地信息
                            sharePreferenceUtils.cleanAllData(mContext);
                            // With the data cleared, showUser finds no login and draws the
                            // logged-out state.
                            showUser();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the requests tagged with this fragment so that no callback touches the views
        // after they are gone.
        OkGo.getInstance().cancelTag(this);
    }
}
