package bralatec.ruanmeng.music_vocalmate.fragment;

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
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.base.BaseFragment;
import bralatec.ruanmeng.music_vocalmate.bean.UserCenterBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

/**
 * 我的: the user's header (avatar, nickname, VIP state, 乐币) from USER_PERSON_CENTER, or the
 * login entry when logged out.
 */
public class MyFragment extends BaseFragment {
    private SharePreferenceUtils sharePreferenceUtils;
    private ImageView my_avatar;
    private TextView my_nickname;
    private TextView my_vip;
    private TextView my_coin;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_my_layout, null);
        my_avatar = view.findViewById(R.id.my_avatar);
        my_nickname = view.findViewById(R.id.my_nickname);
        my_vip = view.findViewById(R.id.my_vip);
        my_coin = view.findViewById(R.id.my_coin);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        sharePreferenceUtils = new SharePreferenceUtils(mContext);
        showUser();
    }

    private void showUser() {
        if (sharePreferenceUtils.getIsLogin()) {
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
                                sharePreferenceUtils.setIs_vip(bean.getIs_vip());
                                my_nickname.setText(bean.getNickname());
                                my_vip.setVisibility(View.VISIBLE);
                                my_vip.setText(bean.getIs_vip() == 1 ? "VIP会员 剩余" + bean.getVip_left_days() + "天" : "尚未开通会员");
                                my_coin.setVisibility(View.VISIBLE);
                                my_coin.setText("乐币:" + bean.getBalance());
                                Glide.with(mContext).load(bean.getAvatar())
                                        .apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.default_head))
                                        .into(my_avatar);
                            } else if ("400".equals(object.getString("code"))) {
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
                            showUser();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkGo.getInstance().cancelTag(this);
    }
}
