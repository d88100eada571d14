/*
 * Shows a coin top-up screen: a header with the coin balance, a server-loaded list of products to
 * buy, and a button that creates an order for the selected product and opens ConfirmOrderActivity.
 * Each onResume reloads both the balance and the product list. The first product is preselected,
 * and a tap leaves only the tapped item selected, with chargeListBean holding it for the order
 * request. A code 400 reply while logged in triggers a token refresh; a successful refresh stores
 * the new tokens and reloads only the product list, while a failed one clears stored data. Each
 * request is skipped with a toast when there is no network.
 */
package bralatec.ruanmeng.music_vocalmate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.activity.my.ChargeReordActivity;
import bralatec.ruanmeng.music_vocalmate.adapter.CoinChargeAdapter;
import bralatec.ruanmeng.music_vocalmate.base.BaseActivity;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.bean.MyVipBean;
import bralatec.ruanmeng.music_vocalmate.bean.UserCenterBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import me.shihao.library.XRecyclerView;

public class YueCoinPayActivity extends BaseActivity {

    @BindView(R.id.iv_charge_record)
    TextView iv_charge_record;
    @BindView(R.id.xrecyclerview)
    XRecyclerView recyclerView;
    @BindView(R.id.tv_bug)
    TextView bug;

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place rather than
     * replaced, so the adapter built in initView keeps seeing the current products.
     */
    private List<MyVipBean> coinsChargeListBeans;
    private CoinChargeAdapter adapter;
    private UserCenterBean userCenterBean;
    /**
     * Product whose product_id is sent when an order is created. It is set to the first item after
     * each load and replaced on every item tap.
     */
    private MyVipBean chargeListBean;
    private TextView tv_coins_account;
    /**
     * Balance shown in the header. It starts from the launching intent and is overwritten by the
     * server balance in getUserCenterData.
     */
    private int coins;
    private Context mContext;
    private SharePreferenceUtils mSharePreferenceUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_charge_layout);
        ButterKnife.bind(this);
        mContext = this;
        initView();
    }

    /**
     * The list must exist before the adapter is built on it, and the header must be inflated and
     * added before tv_coins_account can be looked up inside it.
     */
    private void initView() {
        coinsChargeListBeans = new ArrayList<MyVipBean>();
        mSharePreferenceUtils = new SharePreferenceUtils(mContext);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "coin_num" extra gives 0, so the header reads "0" until the user-center
            // reply arrives.
            coins = intent.getIntExtra("coin_num",0);
        }
        adapter = new CoinChargeAdapter(mContext, coinsChargeListBeans);

        View headView = LayoutInflater.from(mContext).inflate(R.layout.coins_charge_head, null);
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.coins_charge_footer, null);

        recyclerView.addHeaderView(headView);
        recyclerView.addFooterView(footerView);

        tv_coins_account = headView.findViewById(R.id.tv_coins_account);

        // Concatenating with "" passes a String; passing the int alone to setText would be read as
        // a string resource id.
        tv_coins_account.setText(""+coins);
        // The order button starts disabled and is enabled only when a load returns at least one
        // product, so an order cannot be sent before chargeListBean is set.
        bug.setEnabled(false);
        // Pull-to-refresh and load-more only stop the indicator; data is reloaded only in
        // onResume.
        recyclerView.setOnRefreshListener(new XRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.refreshComlete();
            }

            @Override
            public void onLoadMore() {
                recyclerView.refreshComlete();
            }
        });

        adapter.setOnViewItemClickListener(new CoinChargeAdapter.OnViewItemClickListener() {
            @Override
            public void onviewItemClick(View view, int pos) {
                // Single selection: for example, with three items and a tap at pos 2 the flags
                // become false, false, true. Tapping the already selected item keeps it selected,
                // so nothing can be deselected.
                chargeListBean = coinsChargeListBeans.get(pos);

                for (int i = 0; i < coinsChargeListBeans.size(); i++) {
                    if (i == pos) {
                        if(!coinsChargeListBeans.get(i).isSelect()){
                            coinsChargeListBeans.get(i).setSelect(true);
                        }
                    } else {
                        coinsChargeListBeans.get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again whenever the screen returns, such as after
        // ConfirmOrderActivity, so a completed purchase shows in the balance.
        getUserCenterData();
        getCoinsChargeRequest();
    }

    private void getCoinsChargeRequest() {
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>get(MyHttpUtils.PRODUCT_BUG_LIST)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("type", 2)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject jsonObjectResult = JSON.parseObject(response.body().toString());
                            if ("200".equals(jsonObjectResult.getString("code"))) {
                                JSONArray jsonArray = jsonObjectResult.getJSONArray("result");
                                // Old entries are dropped before the new ones are added, so
                                // repeated onResume calls do not duplicate products.
                                if (coinsChargeListBeans != null && coinsChargeListBeans.size() > 0) {
                                    coinsChargeListBeans.clear();
                                }
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    // Each array element is turned back into JSON text and parsed
                                    // with Gson into a MyVipBean.
                                    MyVipBean vipBean = new Gson().fromJson(jsonArray.get(i).toString(), MyVipBean.class);
                                    coinsChargeListBeans.add(vipBean);
                                }

                                // With a non-empty result the first product becomes both the
                                // highlighted item and the order target. An empty result leaves
                                // the selection and button state unchanged.
                                if (coinsChargeListBeans != null && coinsChargeListBeans.size() > 0) {
                                    coinsChargeListBeans.get(0).setSelect(true);
                                    chargeListBean = coinsChargeListBeans.get(0);
                                    bug.setEnabled(true);
                                }
                                // The adapter is reattached on every successful load, together
                                // with a vertical layout manager.
                                recyclerView.verticalLayoutManager().setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                            } else if ("400".equals(jsonObjectResult.getString("code"))) {
                                if (mSharePreferenceUtils.getIsLogin()) {
                                    getRefreshToken();
                                }
                            } else {
                                TextUtil.showToast(mContext, jsonObjectResult.getString("msg"));
                            }
                        }
                    });

        } else {
            TextUtil.showToast(mContext,getResources().getString(R.string.net_error));
        }

    }

    /**
     * 刷新refresh
     */
    private void getRefreshToken() {
        // Shared by all three requests. It posts the stored refresh token and, on success,
        // replaces both stored tokens.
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
                            JSONObject jsonObjectResult = JSON.parseObject(response.body().toString());
                            if ("200".equals(jsonObjectResult.getString("code"))) {
                                JSONObject jsonResult = jsonObjectResult.getJSONObject("result");
                                String refresh_token = jsonResult.getString("refresh_token");
                                String access_token = jsonResult.getString("access_token");
                                mSharePreferenceUtils.setRefreshToken(refresh_token);
                                mSharePreferenceUtils.setAccessToken(access_token);

                                // Only the product list is requested again; the balance and any
                                // order that failed with 400 are not retried here.
                                getCoinsChargeRequest();
                            } else {
                                // Any non-200 refresh reply wipes the stored data through
                                // cleanAllData and shows the server message.
                                mSharePreferenceUtils.cleanAllData(YueCoinPayActivity.this);
                                TextUtil.showToast(mContext, jsonObjectResult.getString("msg"));
                            }
                        }
                    });

        } else {
            TextUtil.showToast(mContext,getResources().getString(R.string.net_error));
        }
    }

    @OnClick({R.id.iv_charge_record,  R.id.tv_bug})
    public void onClick(View view) {
        // Both ids are wired to this method by the binding class, which debounces the clicks.
        switch (view.getId()){
            case R.id.iv_charge_record:
                startActivity(new Intent(mContext, ChargeReordActivity.class));
                break;
            case R.id.tv_bug:
                getConfirmOderRequest();
                break;
        }
    }

    private void getConfirmOderRequest() {
        if (NetUtils.isConnected(mContext)) {
            // Disabled while the order request is in flight so repeated taps do not create
            // duplicate orders. Every path below turns it back on.
            bug.setEnabled(false);
            OkGo.<String>post(MyHttpUtils.CREATE_PRODUCT_ORDER)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("product_id",""+chargeListBean.getProduct_id())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject jsonObjectResult = JSON.parseObject(response.body().toString());
                            if ("200".equals(jsonObjectResult.getString("code"))) {
                                JSONObject jsonResult = jsonObjectResult.getJSONObject("result");
                                String order_no = jsonResult.getString("order_no");
                                String pay_fee = jsonResult.getString("pay_fee");
                                String orderType = jsonResult.getString("orderType");
                                String fee = jsonResult.getString("fee");//订单金额
                                String product_name = jsonResult.getString("product_name");

                                    // A successful order opens the confirmation screen with the
                                    // order number, the amount taken from "fee", and the product
                                    // name.
                                    Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                                    intent.putExtra("order_no", order_no);
                                    intent.putExtra("pay_fee", "" + fee);
                                    intent.putExtra("product_name", product_name);
                                    mContext.startActivity(intent);

                                bug.setEnabled(true);

                            } else if ("400".equals(jsonObjectResult.getString("code"))) {
                                if (mSharePreferenceUtils.getIsLogin()) {
                                    getRefreshToken();
                                }
                                bug.setEnabled(true);
                            } else {
                                TextUtil.showToast(mContext, jsonObjectResult.getString("msg"));
                                bug.setEnabled(true);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Network or parse failures land here, and the button is re-enabled so
                            // the user can retry.
                            super.onError(response);
                            bug.setEnabled(true);
                        }
                    });

        } else {
            bug.setEnabled(true);
            TextUtil.showToast(mContext,getResources().getString(R.string.net_error));
        }
    }

    /**
     * Fetches the user profile. It updates the header balance and caches the VIP flag and the
     * study counts in preferences for other screens.
     */
    private void getUserCenterData() {
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>get(MyHttpUtils.USER_PERSON_CENTER)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            JSONObject jsonObjectResult = JSON.parseObject(response.body().toString());
                            Log.d("用户中心数据",jsonObjectResult.toString());
                            if ("200".equals(jsonObjectResult.getString("code"))) {
                                JSONObject jsonResult = jsonObjectResult.getJSONObject("result");

                                userCenterBean = new Gson().fromJson(jsonResult.toString(), UserCenterBean.class);
                                if (userCenterBean != null) {
                                    coins = userCenterBean.getBalance();
                                    tv_coins_account.setText(""+coins);
                                    mSharePreferenceUtils.setIs_vip(userCenterBean.getIs_vip());
                                    mSharePreferenceUtils.setCount_study_left(userCenterBean.getCount_study_left());
                                    mSharePreferenceUtils.setCount_study_total(userCenterBean.getCount_study_total());
                                }


                            } else if ("400".equals(jsonObjectResult.getString("code"))) {
                                if (mSharePreferenceUtils.getIsLogin()) {
                                    getRefreshToken();
                                }
                            } else {
                                TextUtil.showToast(mContext, jsonObjectResult.getString("msg"));
                            }
                        }
                    });

        } else {
            TextUtil.showToast(mContext,getResources().getString(R.string.net_error));
        }
    }
}
