/*
 * Runs the membership purchase screen, with three plan cards, a pager of member pages and a buy
 * action that creates an order and opens order confirmation. Each resume fetches the user profile,
 * which rebuilds the pager and caches VIP state in preferences, and the plan list, which fills the
 * card prices by list position. A card click changes the highlight, the rules text and product_id,
 * and buying posts that id. A "400" response starts a token refresh. The inner dialog runs its own
 * list-based purchase flow and shares the activity's list, adapter, type and preferences.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.activity.ConfirmOrderActivity;
import bralatec.ruanmeng.music_vocalmate.adapter.MyVipAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.VipCenterFragmentPagerAdapter;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.base.BaseFragment;
import bralatec.ruanmeng.music_vocalmate.bean.MyVipBean;
import bralatec.ruanmeng.music_vocalmate.bean.UserCenterBean;
import bralatec.ruanmeng.music_vocalmate.fragment.FragmentVip1;
import bralatec.ruanmeng.music_vocalmate.fragment.FragmentVip2;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.DensityUtil;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VipCenterActivity extends FragmentActivity {
    private Context mContext;
    @BindView(R.id.select_line)
    ImageView select_line;
    @BindView(R.id.unSelect_line)
    ImageView unSelect_line;
    @BindView(R.id.te_yue_title)
    TextView te_yue_title;
    @BindView(R.id.te_year_title)
    TextView te_year_title;
    @BindView(R.id.te_ji_title)
    TextView te_ji_title;
    @BindView(R.id.te_ji_price)
    TextView te_ji_price;
    @BindView(R.id.te_month_price)
    TextView te_month_price;
    @BindView(R.id.te_year_price)
    TextView te_year_price;
    @BindView(R.id.tv_jidu_vip)
    TextView tv_jidu_vip;
    @BindView(R.id.tv_month_vip)
    TextView tv_month_vip;
    @BindView(R.id.tv_year_vip)
    TextView tv_year_vip;
    @BindView(R.id.ll_year_vip)
    LinearLayout ll_year_vip;
    @BindView(R.id.ll_jidu_vip)
    LinearLayout ll_jidu_vip;
    @BindView(R.id.ll_month_vip)
    LinearLayout ll_month_vip;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_music)
    TextView tv_music;
    @BindView(R.id.tv_song)
    TextView tv_song;
    @BindView(R.id.bug_now_vip)
    TextView bug_now_vip;
    @BindView(R.id.te_vip_type)
    TextView te_vip_type;
    @BindView(R.id.tv_tequan)
    TextView tv_tequan;
    @BindView(R.id.agree_tv_vip)
    TextView agree_tv_vip;
    /**
     * Id of the product to order, kept as a string: null until a plan list arrives, then the id of
     * the highlighted card.
     */
    private String product_id;
    private UserCenterBean userInfo;
    private List<BaseFragment> fragments;
    private FragmentVip1 fragmentVip1 = new FragmentVip1();
    private FragmentVip2 fragmentVip2 = new FragmentVip2();
    private MyVipAdapter mAdapter;
    /**
     * Plan list from the server. Indexes 0, 1 and 2 back the month, quarter and year cards. The
     * inner dialog also assigns this field.
     */
    private List<MyVipBean> mList;
    /**
     * Read only by the inner dialog: 1 selects the "VIP会员" label, and the value is also sent as
     * the dialog list's type parameter.
     */
    private int type;
    private SharePreferenceUtils mSharePreferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_center_layout);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
        // Binding must follow setContentView, because the annotated views come from that layout
        // and initView uses them right after.
        ButterKnife.bind(this);
        mContext = this;
        initView();
    }

    /**
     * 初始化数据
     */
    private void initView() {
        // The month card starts highlighted, which matches getVipList choosing index 0 as the
        // default product_id.
        te_yue_title.setTextColor(Color.parseColor("#008577"));
        // setFlags replaces all of the paint's flags with strike-through alone, so the
        // original-price labels are drawn struck out.
        tv_month_vip.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中线
        tv_jidu_vip.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中线
        tv_year_vip.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中线
        te_vip_type.setText("月度会员规则");
        tv_tequan.setText("会员期间内从Vocal Mate 中任意挑选8首曲目，加入学习后将可以使用该曲目在数据库中的全部数据和功能，" +
                "并无限次数使用\n");
        mSharePreferenceUtils = new SharePreferenceUtils(mContext);
        // A logged-out user is sent to login and this activity finishes. Because finish() is
        // called during onCreate, onResume does not run, so no profile or plan requests go out.
        // The rest of initView still runs.
        if (!mSharePreferenceUtils.getIsLogin()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        }
        // Keeps up to two pages on each side of the current one alive, so swiping back does not
        // recreate them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        viewPager.setPageMargin(DensityUtil.dip2px(mContext, 10));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Tests the current item rather than the position argument. Because this runs on
                // every scroll callback, the styling switches as soon as the pager's current item
                // changes. Page 0 gets the active icon set and purchase button, and any other page
                // gets the unchecked set.
                if (viewPager.getCurrentItem() == 0) {
                    select_line.setImageResource(R.mipmap.vip_point1);
                    unSelect_line.setImageResource(R.mipmap.vip_point2);
                    bug_now_vip.setBackgroundResource(R.mipmap.button_purchase_normal);
                    // setCompoundDrawables draws using the drawable's own bounds, so the bounds
                    // are set to its minimum size first; without bounds the icon would not show.
                    Drawable drawable = getResources().getDrawable(R.mipmap.vip_song);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    Drawable drawable2 = getResources().getDrawable(R.mipmap.vip_person);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    tv_music.setCompoundDrawables(null, drawable, null, null);
                    tv_song.setCompoundDrawables(null, drawable2, null, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_vip_song_unchecked);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_vip_person_uncheck);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    tv_music.setCompoundDrawables(null, drawable, null, null);
                    tv_song.setCompoundDrawables(null, drawable2, null, null);
                    bug_now_vip.setBackgroundResource(R.mipmap.button_purchase_nor);
                    select_line.setImageResource(R.mipmap.vip_point2);
                    unSelect_line.setImageResource(R.mipmap.vip_point1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    private void getVipList() {
        if (NetUtils.isConnected(mContext)) {

            // Always asks for type 1, unlike the dialog, which sends its type field. The request
            // is tagged with the activity so onDestroy can cancel it. Without a network connection
            // nothing happens and no toast is shown.
            OkGo.<String>get(MyHttpUtils.PRODUCT_BUG_LIST)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("type", 1)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject object = JSON.parseObject(response.body().toString());
                            String code = object.getString("code");
                            // The result code arrives as a string. "200" fills the cards, "400"
                            // starts a token refresh, and any other code shows the server's msg.
                            if ("200".equals(code)) {
                                JSONArray jsonArray = object.getJSONArray("result");
                                mList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<MyVipBean>>() {
                                }.getType());
                                //月度
                                if (mList.size() > 0) {
                                    // Only the first load picks the monthly plan. onResume reloads
                                    // the list, and the plan the user highlighted stays chosen.
                                    if (product_id == null) {
                                        product_id = mList.get(0).getProduct_id() + "";
                                    }
                                    te_month_price.setText(mList.get(0).getFee());
                                    tv_month_vip.setText("￥" + mList.get(0).getOriginal_fee());
                                }
                                // Each card is filled only if the list reaches its index. With two
                                // entries, the year card keeps whatever text its layout gives it.
                                if (mList.size() > 1) {
                                    te_ji_price.setText(mList.get(1).getFee());
                                    tv_jidu_vip.setText("￥" + mList.get(1).getOriginal_fee());
                                }
                                if (mList.size() > 2) {
                                    te_year_price.setText(mList.get(2).getFee());
                                    tv_year_vip.setText("￥" + mList.get(2).getOriginal_fee());
                                }
                            } else if ("400".equals(code)) {
                                getRefreshToken();
                            } else {
                                String msg = object.getString("msg");
                                TextUtil.showToast(mContext, msg);
                            }
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests go out on every resume and run side by side, so their responses can arrive
        // in either order.
        getUserCenterData();
        getVipList();
    }

    /**
     * 获取用户中心详情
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
                            String code = object.getString("code");
                            if ("200".equals(code)) {
                                JSONObject jsonObject = object.getJSONObject("result");
                                userInfo = new Gson().fromJson(jsonObject.toString(), UserCenterBean.class);
                                // Each successful response builds a new fragment list and a new
                                // pager adapter, while the same fragment instances are reused with
                                // fresh arguments.
                                fragments = new ArrayList<>();
                                Bundle b = new Bundle();
                                b.putSerializable("userinfo", userInfo);
                                fragmentVip1.setArguments(b);
                                Bundle b2 = new Bundle();
                                b2.putSerializable("userinfo", userInfo);
                                fragmentVip2.setArguments(b2);
                                fragments.add(fragmentVip1);
                                // Caches the VIP flag and the study counts in preferences from the
                                // fresh profile.
                                mSharePreferenceUtils.setIs_vip(userInfo.getIs_vip());
                                mSharePreferenceUtils.setCount_study_left(userInfo.getCount_study_left());
                                mSharePreferenceUtils.setCount_study_total(userInfo.getCount_study_total());

                                viewPager.setAdapter(new VipCenterFragmentPagerAdapter(getSupportFragmentManager(), fragments));

                            } else if ("400".equals(code)) {
                                // A "400" starts a token refresh. Any other non-200 code is
                                // ignored without a message.
                                getRefreshToken();
                            }
                        }
                    });
        } else {
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    private void getRefreshToken() {
        // Refreshes only for a logged-in user. On success, both tokens are stored and the profile
        // request is repeated, but the plan list is not. On failure, cleanAllData wipes the stored
        // data.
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
                                String code = object.getString("code");
                                if ("200".equals(code)) {
                                    JSONObject jsonObject = object.getJSONObject("result");
                                    String refresh_token = jsonObject.getString("refresh_token");
                                    String access_token = jsonObject.getString("access_token");
                                    mSharePreferenceUtils.setRefreshToken(refresh_token);
                                    mSharePreferenceUtils.setAccessToken(access_token);
                                    getUserCenterData();
                                } else {
                                    mSharePreferenceUtils.cleanAllData(VipCenterActivity.this);
                                }
                            }
                        });
            } else {
                TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
            }
        }
    }

    /**
     * Click handler for the plan cards, the agreement, back and the buy button, wired by
     * VipCenterActivity_ViewBinding. Each plan card sets the highlight, the product_id from
     * the same list index, and the rule text with its song quota: 8, 18 or 58.
     */
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.ll_year_vip) {
            te_yue_title.setTextColor(Color.parseColor("#000000"));
            te_year_title.setTextColor(Color.parseColor("#008577"));
            te_ji_title.setTextColor(Color.parseColor("#000000"));
            // The size guard leaves product_id unchanged when the list is short or missing. For
            // example, with two plans loaded, tapping the year card changes the highlight and text
            // but keeps the previous card's id.
            if (mList != null && mList.size() > 2) {
                product_id = mList.get(2).getProduct_id() + "";
            }
            te_vip_type.setText("年度会员规则");
            tv_tequan.setText("会员期间内从Vocal Mate 中任意挑选58首曲目，加入学习后将可以使用该曲目在数据库中的全部数据和功能，" +
                    "并无限次数使用\n");
        } else if (i == R.id.ll_jidu_vip) {
            te_yue_title.setTextColor(Color.parseColor("#000000"));
            te_year_title.setTextColor(Color.parseColor("#000000"));
            te_ji_title.setTextColor(Color.parseColor("#008577"));
            if (mList != null && mList.size() > 1) {
                product_id = mList.get(1).getProduct_id() + "";
            }
            te_vip_type.setText("季度会员规则");
            tv_tequan.setText("会员期间内从Vocal Mate 中任意挑选18首曲目，加入学习后将可以使用该曲目在数据库中的全部数据和功能，" +
                    "并无限次数使用\n");
        } else if (i == R.id.ll_month_vip) {
            te_yue_title.setTextColor(Color.parseColor("#008577"));
            te_year_title.setTextColor(Color.parseColor("#000000"));
            te_ji_title.setTextColor(Color.parseColor("#000000"));
            if (mList != null && mList.size() > 0) {
                product_id = mList.get(0).getProduct_id() + "";
            }
            te_vip_type.setText("月度会员规则");
            tv_tequan.setText("会员期间内从Vocal Mate 中任意挑选8首曲目，加入学习后将可以使用该曲目在数据库中的全部数据和功能，" +
                    "并无限次数使用\n");
        } else if (i == R.id.tv_vip_buy1) {
            // Orders whatever product_id holds at the moment of the click, which is the last
            // highlighted card's id, or the default set when the list loaded.
            postOrder(product_id);

        } else if (i == R.id.agree_tv_vip) {
            startActivity(new Intent(mContext, VipAgreeActivity.class));
        }
    }

    private void postOrder(String product_id) {
        // Without a network connection the order is not sent and no message is shown.
        if (NetUtils.isConnected(mContext)) {

            OkGo.<String>post(MyHttpUtils.CREATE_PRODUCT_ORDER)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("product_id", product_id)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject object = JSON.parseObject(response.body().toString());
                            // Logs the whole order response under the tag "立即购买vip".
                            Log.d("立即购买vip", object.toString());
                            String code = object.getString("code");
                            if ("200".equals(code)) {
                                JSONObject jsonObject = object.getJSONObject("result");
                                String order_no = jsonObject.getString("order_no");
                                String pay_fee = jsonObject.getString("pay_fee");
                                String orderType = jsonObject.getString("orderType");
                                String fee = jsonObject.getString("fee");
                                String product_name = jsonObject.getString("product_name");
                                // On success, the order number, fee and product name are passed as
                                // extras to the confirmation screen.
                                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);

                                intent.putExtra("order_no", order_no);
                                intent.putExtra("pay_fee", fee + "");
                                intent.putExtra("product_name", product_name);
                                mContext.startActivity(intent);
                            } else if ("400".equals(code)) {
                                // A "400" only refreshes the token. The order is not retried, so
                                // the user must tap buy again.
                                getRefreshToken();
                            } else {
                                String msg = object.getString("msg");
                                TextUtil.showToast(mContext, msg);
                            }
                        }
                    });
        }
    }

    /**
     * A purchase dialog that lists plans in a RecyclerView with one row selected at a time. Buying
     * needs the agreement icon to be in its selected state. It reads the activity's type and
     * preferences and writes the activity's mList and mAdapter.
     */
    public class DialogVipBuy1 extends Dialog {
        RecyclerView mRecyclerView;
        TextView mTvBuy;
        ImageView imageView;
        TextView type_vip;
        private Context mContext;
        /**
         * Index into mList of the chosen row. It starts at 0, matching the first row that getList
         * preselects.
         */
        private int mSelectPosition;// 当前选中
        /**
         * Becomes true once a list response with code 200 has been handled, even when that list is
         * empty.
         */
        private boolean isSelect;
        /**
         * Tracks the agreement icon's toggle state and starts false, matching the unchecked image
         * set below.
         */
        private boolean isAgree;

        public DialogVipBuy1(Context context) {
            super(context, R.style.AlertDialogStyle);

            /** 设置内容区域 */
            setContentView(R.layout.dialog_buy_vip1);
            mContext = context;
            // Binding runs after setContentView so that the required views exist in the window.
            ButterKnife.bind(this);
            Map<String, Integer> map = TextUtil.getWindowSize(getWindow().getWindowManager());
            // The width comes from the "winW" entry that TextUtil returns for the window manager,
            // and the height fills the parent.
            getWindow().setLayout(map.get("winW"), ViewGroup.LayoutParams.MATCH_PARENT);
            setCanceledOnTouchOutside(false);
            if (type == 1) {
                type_vip.setText("VIP会员");
            } else {
                type_vip.setText("IPA会员");
            }
            // This writes the activity's field. Until getList succeeds, the activity's cards see
            // an empty list, so their size guards keep product_id unchanged.
            mList = new ArrayList<>();
            imageView.setImageDrawable(getContext().getDrawable(R.mipmap.agree_unchose));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isAgree) {
                        imageView.setImageDrawable(mContext.getDrawable(R.mipmap.agree_select));
                        isAgree = true;
                    } else {
                        isAgree = false;
                        imageView.setImageDrawable(mContext.getDrawable(R.mipmap.agree_unchose));
                    }
                }
            });
            findViewById(R.id.agree_tv_vip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, VipAgreeActivity.class));
                }
            });
            // The list is fetched as soon as the dialog is constructed, before it is shown.
            getList();
        }

        private void getList() {
            if (NetUtils.isConnected(mContext)) {
                // Tagged with the dialog, not the activity, so the activity's cancelTag in
                // onDestroy does not cancel this request.
                OkGo.<String>get(MyHttpUtils.PRODUCT_BUG_LIST)
                        .tag(this)
                        .headers(BaseApplication.getInstance().getHeaders())
                        .params("type", type)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                JSONObject object = JSON.parseObject(response.body().toString());
                                String code = object.getString("code");
                                if ("200".equals(code)) {
                                    JSONArray jsonArray = object.getJSONArray("result");
                                    mList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<MyVipBean>>() {
                                    }.getType());
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    mRecyclerView.setLayoutManager(linearLayoutManager);
                                    // Preselects the first row, which keeps the row that is shown
                                    // as selected in line with mSelectPosition's default of 0.
                                    if (mList != null && mList.size() > 0) {
                                        mList.get(0).setSelect(true);
                                    }

                                    mAdapter = new MyVipAdapter(mContext, mList);
                                    isSelect = true;
                                    mRecyclerView.setAdapter(mAdapter);
                                    mAdapter.setOnItemClickListener(new MyVipAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // Clears every row before marking the tapped one, so
                                            // exactly one row stays selected. For example, tapping
                                            // row 2 of 3 leaves rows 0 and 1 false and row 2 true.
                                            for (int i = 0; i < mList.size(); i++) {
                                                mList.get(i).setSelect(false);
                                            }
                                            mList.get(position).setSelect(true);
                                            mSelectPosition = position;
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    });
                                } else if ("400".equals(code)) {
                                    getRefreshToken();
                                } else {
                                    String msg = object.getString("msg");
                                    TextUtil.showToast(mContext, msg);
                                }
                            }
                        });
            } else {
                TextUtil.showToast(mContext, mContext.getResources().getString(R.string.net_error));
            }
        }

        /**
         * Unlike the activity's version, this refresh skips the login check. On success it repeats
         * getList, and on failure it shows the server's msg without clearing stored data.
         */
        private void getRefreshToken() {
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
                                String code = object.getString("code");
                                if ("200".equals(code)) {
                                    JSONObject jsonObject = object.getJSONObject("result");
                                    String refresh_token = jsonObject.getString("refresh_token");
                                    String access_token = jsonObject.getString("access_token");
                                    mSharePreferenceUtils.setRefreshToken(refresh_token);
                                    mSharePreferenceUtils.setAccessToken(access_token);
                                    getList();
                                } else {
                                    String msg = object.getString("msg");
                                    TextUtil.showToast(mContext, msg);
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


        public void OnClick(View view) {
            int i = view.getId();
            if (i == R.id.layout_close) {
                dismiss();
            } else if (i == R.id.tv_vip_buy1) {
                //单个选择
                if (imageView.getDrawable().getConstantState().equals(ContextCompat.getDrawable(mContext, R.mipmap.agree_select).getConstantState())) {
                    if (isSelect) {
                        if (mList != null && mList.size() > 0) {
                            // The buy text is disabled to block repeat orders. It is enabled again
                            // only after a "200" order response or when there is no network.
                            mTvBuy.setEnabled(false);
                            postOrder(mList.get(mSelectPosition).getProduct_id(), mList.get(mSelectPosition).getTitle());
                        }
                    } else {
                        TextUtil.showToast(mContext, "请选择一个购买");

                    }
                } else {
                    TextUtil.showToast(mContext, "请先确认协议");
                }
            }


        }

        private void postOrder(int product_id, String title) {
            if (NetUtils.isConnected(mContext)) {

                OkGo.<String>post(MyHttpUtils.CREATE_PRODUCT_ORDER)
                        .tag(this)
                        .headers(BaseApplication.getInstance().getHeaders())
                        .params("product_id", product_id)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // The dialog closes before the response is parsed, so every
                                // response closes it, including error codes that then show a
                                // toast.
                                dismiss();
                                JSONObject object = JSON.parseObject(response.body().toString());
                                Log.d("立即购买vip", object.toString());
                                String code = object.getString("code");
                                if ("200".equals(code)) {
                                    JSONObject jsonObject = object.getJSONObject("result");
                                    String order_no = jsonObject.getString("order_no");
                                    String pay_fee = jsonObject.getString("pay_fee");
                                    String orderType = jsonObject.getString("orderType");
                                    String fee = jsonObject.getString("fee");
                                    String product_name = jsonObject.getString("product_name");
                                    Intent intent = new Intent(mContext, ConfirmOrderActivity.class);

                                    intent.putExtra("order_no", order_no);
                                    intent.putExtra("pay_fee", fee + "");
                                    intent.putExtra("product_name", product_name);
                                    mContext.startActivity(intent);
                                    mTvBuy.setEnabled(true);
                                } else if ("400".equals(code)) {
                                    getRefreshToken();
                                } else {
                                    String msg = object.getString("msg");
                                    TextUtil.showToast(mContext, msg);
                                }
                            }
                        });
            } else {
                mTvBuy.setEnabled(true);
                TextUtil.showToast(mContext, mContext.getResources().getString(R.string.net_error));
            }
        }

        @Override
        public void dismiss() {
            // Only delegates to Dialog.dismiss.
            super.dismiss();
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back only closes the dialog and is consumed.
            if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK
                dismiss();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending requests tagged with this activity. Requests tagged with the dialog
        // instance are not covered.
        OkGo.getInstance().cancelTag(this);
    }
}
