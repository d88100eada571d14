/*
 * Presents the IPA membership page in two parts: a fragment showing the user's avatar, nickname
 * and member status, and an inner dialog that sells membership products. The dialog loads a
 * product list from the server and preselects the first item. The user picks a product and ticks
 * the agreement image; the dialog then creates an order and opens ConfirmOrderActivity with its
 * number, fee and product name. A "400" code from either request starts a token refresh, which
 * stores the new tokens and reloads the list, or clears stored data if the refresh fails. The
 * dialog uses the fragment's SharePreferenceUtils, so it should only be used after initData has
 * created it.
 */
package bralatec.ruanmeng.music_vocalmate.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.activity.ConfirmOrderActivity;
import bralatec.ruanmeng.music_vocalmate.adapter.MyVip2Adapter;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.base.BaseFragment;
import bralatec.ruanmeng.music_vocalmate.bean.MyVipBean;
import bralatec.ruanmeng.music_vocalmate.bean.UserCenterBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;
import bralatec.ruanmeng.music_vocalmate.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentVip2 extends BaseFragment {

    @BindView(R.id.user_head_img)
    CircleImageView user_head_img;
    @BindView(R.id.user_ipa_nick)
    TextView user_ipa_nick;
    @BindView(R.id.is_ipa_vip)
    TextView is_ipa_vip;
    /**
     * Kept so that onDestroyView can release the bindings made in initView.
     */
    Unbinder unbinder;

    private UserCenterBean userCenterBean;

    private int vipType;
    /**
     * Written by the dialog's agreement-image click handler, which flips it together with the
     * image; the buy check itself reads the image, not this flag.
     */
    private boolean isAgree;
    /**
     * Created in initData and used by the dialog's token refresh.
     */
    private SharePreferenceUtils mSharePreferenceUtils;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_ipa_vip_center_layout, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires an arguments bundle; if there is no "userinfo" entry, the bean is null and
        // nothing on screen changes.
        userCenterBean = (UserCenterBean) getArguments().getSerializable("userinfo");
        if (userCenterBean != null) {
            Glide.with(mContext)
                    .load(userCenterBean.getAvatar())
                    .apply(RequestOptions.errorOf(R.mipmap.default_head)).into(user_head_img);
            user_ipa_nick.setText(userCenterBean.getNickname());

            // Only 1 and 3 show the member greeting; 0 and every other value fall back to the
            // not-yet-member text.
            switch (vipType) {
                case 0:
                    is_ipa_vip.setText("尚未开通会员");
                    break;
                case 1:
                case 3:
                    is_ipa_vip.setText("尊敬的IPA会员");
                    break;
                default:
                    is_ipa_vip.setText("尚未开通会员");
                    break;
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        mSharePreferenceUtils = new SharePreferenceUtils(mContext);
    }


    private String dateFromatString(long time) {
        Date date2 = new Date(time);
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd");
        String time2 = sfd.format(date2);
        return time2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in initView; a second unbind would throw, so this must stay
        // paired with a single bind.
        unbinder.unbind();
    }


    /**
     * As a non-static inner class, it can only be built from a FragmentVip2 instance, and it
     * reaches that fragment's isAgree, preference helper and getActivity().
     */
    public class DialogVipBuy2 extends Dialog {
        @BindView(R.id.recycler_vip)
        RecyclerView mRecyclerView;
        @BindView(R.id.tv_vip_buy2)
        TextView mTvBuy;

        @BindView(R.id.agree_ipa_img)
        ImageView agree_ipa_img;
        @BindView(R.id.iap_vip_tv)

        TextView iap_vip_tv;
        private Context mContext;
        private List<MyVipBean> mList;
        private MyVip2Adapter mAdapter;
        /**
         * Index of the chosen product in mList; it starts at 0, matching the item preselected when
         * the list loads.
         */
        private int mSelectPosition;
        /**
         * Becomes true once a list has loaded; the buy button refuses to order before that.
         */
        private boolean isSelect;

        public DialogVipBuy2(Context context) {
            super(context, R.style.AlertDialogStyle);
            // The content view must be set before ButterKnife.bind(this), because the binding
            // finds views through the window's decor view.
            setContentView(R.layout.dialog_buy_vip2);
            this.mContext = context;
            ButterKnife.bind(this);
            // The width comes from the "winW" entry of TextUtil.getWindowSize, cast to int; the
            // height fills the screen.
            getWindow().setLayout((int) TextUtil.getWindowSize(getWindow().getWindowManager()).get("winW"),
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // Outside taps don't close the dialog, so the close layout and the back key are the
            // user's ways out.
            setCanceledOnTouchOutside(false);
            mList = new ArrayList<>();
            // Every new dialog starts with the agreement image unticked.
            agree_ipa_img.setImageDrawable(getContext().getDrawable(R.mipmap.agree_unchose));
            agree_ipa_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Swaps the image and flips isAgree in the same step, so the two stay in step
                    // as long as only this handler changes them.
                    if (!isAgree) {
                        agree_ipa_img.setImageDrawable(getContext().getDrawable(R.mipmap.agree_select));
                        isAgree = true;
                    } else {
                        isAgree = false;
                        agree_ipa_img.setImageDrawable(getContext().getDrawable(R.mipmap.agree_unchose));
                    }

                }
            });
            findViewById(R.id.iap_vip_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // The list request starts as soon as the dialog is built, before show() is called.
            getList();
        }

        private void getList() {
            if (NetUtils.isConnected(mContext)) {
                // Tagging the request with the dialog lets OkGo cancel it by tag; the request
                // carries type=0 and the application's shared headers.
                OkGo.<String>get(MyHttpUtils.PRODUCT_BUG_LIST)
                        .tag(this)
                        .headers(BaseApplication.getInstance().getHeaders())
                        .params("type", 0)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // fastjson reads the response envelope; the code is compared as a
                                // string, so a numeric 200 and the string "200" both match.
                                JSONObject object = JSON.parseObject(response.body().toString());
                                if ("200".equals(object.getString("code"))) {
                                    JSONArray jsonArray = object.getJSONArray("result");
                                    // Gson turns the result array into MyVipBean objects, using a
                                    // TypeToken to keep the List<MyVipBean> element type that
                                    // erasure would lose. The new list replaces mList, and both
                                    // the adapter and the buy button index into it.
                                    mList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<MyVipBean>>() {
                                    }.getType());
                                    LinearLayoutManager lManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                                    // The first product is preselected and isSelect is set, so
                                    // buying works without a tap; the default mSelectPosition of 0
                                    // points at the same item.
                                    mList.get(0).setSelect(true);
                                    isSelect = true;
                                    mRecyclerView.setLayoutManager(lManager);
                                    mAdapter = new MyVip2Adapter(mContext, mList);
                                    mRecyclerView.setAdapter(mAdapter);
                                    // clicking an item makes it the only selected product
                                    mAdapter.setOnItemClickListener(new MyVip2Adapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, final int position) {
                                            for (int p = 0; p < mList.size(); p++) {
                                                mList.get(p).setSelect(false);
                                            }
                                            mList.get(position).setSelect(true);
                                            // Stored for the buy button, which reads mList at this
                                            // index.
                                            mSelectPosition = position;

                                            // Redraws every row, because the previous selection
                                            // could be anywhere in the list.
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    });
                                } else if ("400".equals(object.getString("code"))) {
                                    // token expired: refresh it, then reload the list
                                    getRefreshToken();
                                } else {
                                    // Any code other than 200 or 400 shows the server's msg text.
                                    TextUtil.showToast(mContext, object.getString("msg"));
                                }

                            }
                        });
            } else {
                // Without a network no request is sent, and the list stays as it was.
                TextUtil.showToast(mContext, mContext.getResources().getString(R.string.net_error));
            }
        }

        @OnClick({R.id.layout_close, R.id.tv_vip_buy2})
        public void onClickSure(View view) {
            // Both bound views arrive here and are told apart by id.
            switch (view.getId()) {
                case R.id.layout_close:
                    dismiss();
                    break;

                case R.id.tv_vip_buy2: {
                    // Agreement is judged by comparing the image's constant state with that of the
                    // ticked drawable, so the displayed image decides whether buying may proceed.
                    if (agree_ipa_img.getDrawable().getConstantState().equals(ContextCompat.getDrawable(mContext, R.mipmap.agree_select).getConstantState())) {
                        if (isSelect) {
                            // Disabling the button first stops a second tap from creating a second
                            // order while the request is in flight.
                            mTvBuy.setEnabled(false);
                            postOrder(mList.get(mSelectPosition).getProduct_id(), mList.get(mSelectPosition).getTitle());
                        } else {
                            // Reached only if no product list has loaded yet.
                            TextUtil.showToast(mContext, "请选择一个购买");
                        }
                    } else {
                        TextUtil.showToast(mContext, "请先确认协议");
                    }
                }


                break;
            }
        }


        private void postOrder(int productId, String title) {
            if (NetUtils.isConnected(mContext)) {
                // Sends the selected product's id along with the shared headers; the request is
                // tagged with the dialog, like the list request.
                OkGo.<String>post(MyHttpUtils.CREATE_PRODUCT_ORDER)
                        .tag(this)
                        .headers(BaseApplication.getInstance().getHeaders())
                        .params("product_id", productId)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // The dialog closes as soon as any response arrives, whatever its
                                // code.
                                dismiss();
                                JSONObject object = JSON.parseObject(response.body().toString());
                                if ("200".equals(object.getString("code"))) {
                                    // The order details come from the result object; order_no, fee
                                    // and product_name are passed on to ConfirmOrderActivity.
                                    JSONObject jsonObject = object.getJSONObject("result");
                                    String orderNo = jsonObject.getString("order_no");
                                    String feeS = jsonObject.getString("pay_fee");
                                    String orderType = jsonObject.getString("orderType");
                                    String fee = jsonObject.getString("fee");
                                    String product_name = jsonObject.getString("product_name");
                                    Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                                    intent.putExtra("order_no", orderNo);
                                    // The "pay_fee" extra carries the value of the response's
                                    // "fee" field.
                                    intent.putExtra("pay_fee", fee + "");
                                    intent.putExtra("product_name", product_name);
                                    mContext.startActivity(intent);
                                    // Re-enabled after the activity is started, so the button can
                                    // be used again.
                                    mTvBuy.setEnabled(true);

                                } else if ("400".equals(object.getString("code"))) {
                                    // The refresh that follows reloads the product list but does
                                    // not resend the order; the re-enabled button lets the user
                                    // try again.
                                    mTvBuy.setEnabled(true);
                                    // token expired: refresh it
                                    getRefreshToken();
                                } else {
                                    TextUtil.showToast(mContext, object.getString("msg"));
                                }
                            }
                        });
            } else {
                TextUtil.showToast(mContext, mContext.getResources().getString(R.string.net_error));
                // No network means nothing was sent, so the button is re-enabled at once.
                mTvBuy.setEnabled(true);
            }
        }


        private void getRefreshToken() {
            // Only a logged-in user has a refresh token to send; otherwise nothing happens.
            if (mSharePreferenceUtils.getIsLogin()) {
                if (NetUtils.isConnected(mContext)) {
                    // Posts the stored refresh token with platform "app".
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
                                        String refresh_token_new = jsonObject.getString("refresh_token");
                                        String access_token_new = jsonObject.getString("access_token");
                                        // Both new tokens are saved before the list is reloaded.
                                        mSharePreferenceUtils.setRefreshToken(refresh_token_new);
                                        mSharePreferenceUtils.setAccessToken(access_token_new);
                                        // reload the list with the new token
                                        getList();
                                    } else {
                                        // refresh failed: clear the stored login data
                                        mSharePreferenceUtils.cleanAllData(getActivity());
                                        // Shows the server's msg after the stored data has been
                                        // cleared.
                                        TextUtil.showToast(mContext, object.getString("msg"));
                                    }
                                }
                            });
                } else {
                    // getResources() here belongs to the enclosing fragment, since the dialog
                    // itself has no such method.
                    TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
                }
            }
        }

        @Override
        public void dismiss() {
            super.dismiss();
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back closes the dialog directly and consumes the key, so the event goes no further.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }

    }

}
