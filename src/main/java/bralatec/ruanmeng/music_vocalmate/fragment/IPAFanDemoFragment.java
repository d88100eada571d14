/*
 * Shows the lines of one piece in a vertical list and lets the user step through them, while
 * gating paid content behind VIP status and the user's study list. The details bean passed in the
 * fragment arguments feeds the list adapter, and every change of the selected line is published as
 * an EventBusBean. Other components drive the list by posting "scrollpre" or "scrollnext" strings.
 * A non-VIP touching paid content gets the VIP exchange dialog, and a VIP who has not studied the
 * piece gets the join-study dialog, whose request sets isStusy. All requests are tagged with the
 * fragment so onDestroy can cancel them, and a "400" reply starts a token refresh.
 */
package bralatec.ruanmeng.music_vocalmate.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.activity.ConfirmOrderActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.FunctionGatherActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.LoginActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.VipCenterActivity;
import bralatec.ruanmeng.music_vocalmate.adapter.IpaDemoItemPlayerAdapter;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.bean.EventBusBean;
import bralatec.ruanmeng.music_vocalmate.bean.GravitySnapHelper;
import bralatec.ruanmeng.music_vocalmate.bean.IpaDemoDetailsBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.PostEventAddStudy;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;
import bralatec.ruanmeng.music_vocalmate.view.AlertUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Its views are bound with ButterKnife in onCreateView, which must run before initData touches
 * recyLyric.
 */
public class IPAFanDemoFragment extends Fragment {


    /**
     * The two side images are shown when scrolling comes to rest and hidden while the user drags,
     * framing the line at the top.
     */
    @BindView(R.id.lybg_left)
    ImageView lybgLeft;

    @BindView(R.id.lybg_right)
    ImageView lybgRight;

    /**
     * Holds one row per entry of the details bean's ipa_detail list, plus the adapter's filler
     * rows.
     */
    @BindView(R.id.recy_lyric)
    RecyclerView recyLyric;

    /**
     * Binding handle returned by ButterKnife.bind, replaced on each inflate.
     */
    private Unbinder unbinder;

    /**
     * Read from the "details" argument; it supplies the line list, the free and study flags, the
     * prices and the sample piece, so most handlers dereference it without a check.
     */
    private IpaDemoDetailsBean detailsBean;

    private LinearLayoutManager manager;
    private IpaDemoItemPlayerAdapter adapter;
    private GravitySnapHelper gravitySnapHelper;

    /**
     * Created once and reused; each show inflates a fresh content view, so the view fields below
     * always point at the latest inflation.
     */
    private Dialog dialog;
    private LinearLayout change_accompany;
    private TextView charge_accompany_tv;
    private LinearLayout change_ipa;
    private TextView charge_ipa_tv;
    private LinearLayout change_ipa_accomp;
    private TextView charge_ipa_company_tv;
    private LinearLayout change_symbol;
    private TextView charge_symbol_tv;
    private TextView charge_accompany_price;
    private TextView charge_ipa_price;
    private TextView charge_ipa_accompang_price;
    private TextView charge_symbol_price;

    /**
     * Reused the same way as dialog, so switching from type "2" to type "3" replaces the content
     * in place.
     */
    private Dialog studyDialog;
    private TextView te_message_content;
    private TextView te_message_content_2;
    private Button btn_cancle;
    private Button btn_submit;
    private TextView text_buy;
    private SharePreferenceUtils mSharePreferenceUtils;

    private MediaPlayer mediaPlayer;
    /**
     * Becomes true only after a successful add-study request in this session; the server flag
     * getIs_study covers pieces already studied.
     */
    private boolean isStusy;

    private String intentid;  //是免费分享还是ipa详情  //1.免费 2.ipa
    /**
     * Shown in place of the list when the bean has no lines.
     */
    LinearLayout liner_no_data;
    private boolean isCollect;
    private int collectId;

    /**
     * Does the same inflate, bind and guarded EventBus registration as onCreateView but skips
     * initData, so the list gets no layout manager or adapter through this path.
     */
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_ipa_demo_layout, null);
        unbinder = ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Binding comes before initData because initData configures recyLyric; the isRegistered guard
     * keeps a second call from making EventBus throw on double registration.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_ipa_demo_layout, null);
        unbinder = ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
        return view;
    }

    /**
     * Sets up the list, its touch gate, its scroll listener and the adapter. The snap helper and
     * adapter exist only when arguments carried a details bean, and getScorll and the listeners
     * rely on them afterwards.
     */
    public void initData() {
        Bundle args = getArguments();
        if (args != null) {
            // The cast expects the "details" entry to be an IpaDemoDetailsBean saved as
            // Serializable.
            detailsBean = (IpaDemoDetailsBean) getArguments().getSerializable("details");
            intentid = args.getString("intentid");
        }
        mSharePreferenceUtils = new SharePreferenceUtils(getActivity());
        mediaPlayer = new MediaPlayer();

        manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyLyric.setLayoutManager(manager);
        // SnapHelper.attachToRecyclerView throws if an OnFlingListener is already set, so any
        // existing one is cleared before the snap helper is attached below.
        recyLyric.setOnFlingListener(null);
        // Returning true consumes the touch so the list does not scroll; isScall is true for paid
        // content when the user is not a VIP, or is a VIP with neither a session add nor a server
        // study flag. Example: free 0, VIP 1, isStusy false, is_study 0 gives true, so the list
        // stays put and the study dialog opens.
        recyLyric.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (detailsBean.getFree() == 0) {  // 1是免费
                    if (mSharePreferenceUtils.getIs_vip() == 1) {
                        if (!isStusy) { // 没有添加到学习库
                            if (detailsBean.getIs_study() == 0) {
                                isScall = true;
                            }else {
                                isScall = false;
                            }
                        } else {
                            isScall = false;
                        }
                    } else {
                        isScall = true;
                    }
                } else {
                    isScall = false;
                }
                int action = event.getAction();
                // Down, move and up each repeat the same gate, so one gesture can call the dialog
                // method several times; since the Dialog object is reused, each call only replaces
                // its content.
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        if (detailsBean.getFree() == 0) {  // 1是免费
                            if (mSharePreferenceUtils.getIs_vip() == 1) {
                                if (!isStusy) { // 没有添加到学习库
                                    if (detailsBean.getIs_study() == 0) {
                                        showBottomStudyDialog("2");  //学习曲目
                                    }
                                }
                            } else {
                                showBottomDialog();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (detailsBean.getFree() == 0) {  // 1是免费
                            if (mSharePreferenceUtils.getIs_vip() == 1) {
                                if (!isStusy) { // 没有添加到学习库
                                    if (detailsBean.getIs_study() == 0) {
                                        showBottomStudyDialog("2");  //学习曲目
                                    }
                                }
                            } else {
                                showBottomDialog();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (detailsBean.getFree() == 0) {  // 1是免费
                            if (mSharePreferenceUtils.getIs_vip() == 1) {
                                if (!isStusy) { // 没有添加到学习库
                                    if (detailsBean.getIs_study() == 0) {
                                        showBottomStudyDialog("2");  //学习曲目
                                    }
                                }
                            } else {
                                showBottomDialog();
                            }
                        }
                        break;
                }
                return isScall;
            }
        });

        // When scrolling stops, the first visible row becomes the highlighted line (adapter.poss)
        // and the current position (pos). For paid content this only happens for a VIP who has the
        // piece in study, either from the server or joined in this session (isStusy); free content
        // always updates.
        recyLyric.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Runs on every state change, including dragging and settling, and publishes pos with
            // reset set each time. Example: a drag that ends with row 3 at the top posts the old
            // pos while dragging and settling, then 3 once idle.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Read for every state but only stored when the list is idle, when it matches the
                // row the snap left at the top.
                int position = manager.findFirstVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (detailsBean.getFree() == 0) {  // 1是免费
                        if (mSharePreferenceUtils.getIs_vip() == 1 && (isStusy || detailsBean.getIs_study() != 0)) {
                            adapter.poss = position;
                            pos = position;
                            // Rebinding every row lets the adapter clear the old highlight as well
                            // as draw the new one.
                            adapter.notifyDataSetChanged();
                            lybgLeft.setVisibility(View.VISIBLE);
                            lybgRight.setVisibility(View.VISIBLE);
                        }
                    } else {
                        adapter.poss = position;
                        pos = position;
                        adapter.notifyDataSetChanged();
                        lybgLeft.setVisibility(View.VISIBLE);
                        lybgRight.setVisibility(View.VISIBLE);
                    }

                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    lybgLeft.setVisibility(View.GONE);
                    lybgRight.setVisibility(View.GONE);
                    //正在被外部拖拽,一般为用户正在用手指滚动
                }
                // Also posted when a locked paid piece left pos unchanged, so subscribers get the
                // current position with the reset flag.
                EventBusBean bean = new EventBusBean();
                bean.setPosition(pos);
                bean.setReset(true);
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.computeVerticalScrollOffset();  //目前的垂直偏移
            }
        });

        // Without a bean there is no snap helper and no adapter, so the snap and scroll handlers
        // that use them assume details were supplied.
        if (detailsBean != null) {
            // Gravity.TOP is passed so snapping aligns the chosen row with the top edge, where the
            // side images frame it.
            gravitySnapHelper = new GravitySnapHelper(Gravity.TOP);
            gravitySnapHelper.attachToRecyclerView(recyLyric);
            // An empty line list shows the no-data view and leaves adapter unset.
            if (detailsBean.getIpa_detail().size() <= 0) {
                liner_no_data.setVisibility(View.VISIBLE);
            } else {
                liner_no_data.setVisibility(View.GONE);

                adapter = new IpaDemoItemPlayerAdapter(getActivity(), detailsBean.getIpa_detail());
                recyLyric.setAdapter(adapter);
                if (adapter != null) {
                    adapter.setOnItemClickListener(new IpaDemoItemPlayerAdapter.OnItemClickListener() {
                        // A tap snaps the tapped row to the top and posts its position without
                        // reset. Paid content allows this only for a VIP who has the piece in
                        // study, from the server or in this session; a non-VIP gets the VIP
                        // dialog instead.
                        @Override
                        public void onItemClick(int position) {
                            if (detailsBean.getFree() == 0) {  // 1是免费
                                if (mSharePreferenceUtils.getIs_vip() == 1) {
                                    if (isStusy || detailsBean.getIs_study() != 0) {
                                        // snapFromFling is given the layout manager and the target
                                        // index; the idle scroll callback then records the row
                                        // that ends up at the top.
                                        gravitySnapHelper.snapFromFling(manager, position);
                                        EventBusBean bean = new EventBusBean();
                                        bean.setPosition(position);
                                        EventBus.getDefault().post(bean);
                                    }
                                } else {
                                    showBottomDialog();
                                }
                            } else {
                                gravitySnapHelper.snapFromFling(manager, position);
                                EventBusBean bean = new EventBusBean();
                                bean.setPosition(position);
                                EventBus.getDefault().post(bean);
                            }
                        }
                    });
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * pos is the line index shared with subscribers of EventBusBean; firstVisiblePosition is
     * scratch space for the scrollpre and scrollnext handlers.
     */
    private boolean isFinished = true;
    /**
     * Last gate value computed by the touch listener and returned from onTouch to consume or pass
     * on the touch.
     */
    private boolean isScall;
    private int pos = 0;
    private int firstVisiblePosition;

    /**
     * Handles plain String events on the main thread. "scrollpre" moves one line up and publishes
     * the new position. "scrollnext" moves one line down, up to the last real line, and only
     * updates pos; the position is published by the scroll listener's state-change callback once
     * the snap scroll runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getScorll(String message) {
        if (message.equals("scrollpre")) {

            firstVisiblePosition = manager.findFirstVisibleItemPosition();
            if (firstVisiblePosition > 0) {
                gravitySnapHelper.snapFromFling(manager, firstVisiblePosition - 1);
                pos = firstVisiblePosition - 1;
                EventBusBean bean = new EventBusBean();
                bean.setPosition(pos);
                EventBus.getDefault().post(bean);
            }

        } else if (message.equals("scrollnext")) {

            firstVisiblePosition = manager.findFirstVisibleItemPosition();
            // The last two rows are the adapter's fillers, so next stops at the last real line.
            if (firstVisiblePosition + 1 < manager.getItemCount() - 2) {
                // Example: with 12 items, first visible row 8 moves to 9, the last real line; at
                // row 9 the test 10 < 10 fails and nothing moves.
                gravitySnapHelper.snapFromFling(manager, firstVisiblePosition + 1);
                pos = firstVisiblePosition + 1;
            }

        }
    }

    /**
     * Builds the VIP and exchange dialog over the shared Dialog. Each of the four exchange rows is
     * grey and disabled once its item is bought, and underlined and enabled otherwise. The
     * IPA-plus-accompaniment row counts as bought only when both parts are bought. The free flag
     * disables the first three rows but not the score row.
     */
    private void showBottomDialog() {

        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.DialogTheme);
        }
        View view = View.inflate(getActivity(), R.layout.dialog_vip_layout, null);
        dialog.setContentView(view);
        change_accompany = (LinearLayout) view.findViewById(R.id.change_accompany);
        charge_accompany_tv = (TextView) view.findViewById(R.id.charge_accompany_tv);
        change_ipa = (LinearLayout) view.findViewById(R.id.change_ipa);
        charge_ipa_tv = (TextView) view.findViewById(R.id.charge_ipa_tv);
        change_ipa_accomp = (LinearLayout) view.findViewById(R.id.change_ipa_accomp);
        charge_ipa_company_tv = (TextView) view.findViewById(R.id.charge_ipa_company_tv);
        change_symbol = (LinearLayout) view.findViewById(R.id.change_symbol);
        charge_symbol_tv = (TextView) view.findViewById(R.id.charge_symbol_tv);
        charge_accompany_price = (TextView) view.findViewById(R.id.charge_accompany_price);
        charge_ipa_price = (TextView) view.findViewById(R.id.charge_ipa_price);
        charge_ipa_accompang_price = (TextView) view.findViewById(R.id.charge_ipa_accompang_price);
        charge_symbol_price = (TextView) view.findViewById(R.id.charge_symbol_price);

        // Each price is shown with the same currency suffix appended to the bean's value.
        charge_symbol_price.setText(detailsBean.getSymbol_price() + "乐币");
        charge_ipa_accompang_price.setText(detailsBean.getIpa_accompany_price() + "乐币");
        charge_ipa_price.setText(detailsBean.getIpa_price() + "乐币");
        charge_accompany_price.setText(detailsBean.getAccompany_price() + "乐币");


        // Gravity and window size are set on the dialog's own window, which exists once the Dialog
        // is constructed.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        //设置是否可以在外部点击取消
        dialog.setCanceledOnTouchOutside(false);
        // With both cancel flags off, neither the back key nor an outside tap closes the dialog;
        // only cancel_img or leaving the screen does.
        dialog.setCancelable(false);

        if (charge_accompany_tv != null) {
            // Either condition disables the row. Example: free 0 with is_buy_accompany 1 shows
            // plain text and disables the accompaniment row.
            if (detailsBean.getFree() == 1 || (detailsBean != null && detailsBean.getIs_buy_accompany() == 1)) {
                charge_accompany_tv.setTextColor(getResources().getColor(R.color.color_404040));
                charge_accompany_tv.setText("兑换伴奏功能");
                change_accompany.setEnabled(false);
                charge_ipa_company_tv.setTextSize(12);

            } else {
                charge_accompany_tv.setText(Html.fromHtml("<u>兑换伴奏功能</u>"));
                charge_accompany_tv.setTextColor(getResources().getColor(R.color.color_169C8F));
                change_accompany.setEnabled(true);
                charge_ipa_company_tv.setTextSize(12);

            }
        }

        if (detailsBean.getFree() == 1 || (detailsBean != null && detailsBean.getIs_buy_ipa() == 1)) {
            charge_ipa_tv.setTextColor(getResources().getColor(R.color.color_404040));
            charge_ipa_tv.setText("兑换IPA功能");
            change_ipa.setEnabled(false);
            charge_ipa_company_tv.setTextSize(12);

        } else {
            charge_ipa_tv.setText(Html.fromHtml("<u>兑换IPA功能</u>"));
            charge_ipa_tv.setTextColor(getResources().getColor(R.color.color_169C8F));
            change_ipa.setEnabled(true);
            charge_ipa_company_tv.setTextSize(12);

        }


        // Both purchase flags must be 1 here. Example: IPA bought and accompaniment not bought
        // leaves this row enabled while the IPA row above is disabled.
        if (detailsBean.getFree() == 1 || (detailsBean != null && detailsBean.getIs_buy_ipa() == 1 && detailsBean.getIs_buy_accompany() == 1)) {
            charge_ipa_company_tv.setTextColor(getResources().getColor(R.color.color_404040));
            charge_ipa_company_tv.setText("兑换IPA+伴奏功能");
            charge_ipa_company_tv.setTextSize(12);
            change_ipa_accomp.setEnabled(false);

        } else {
            charge_ipa_company_tv.setText(Html.fromHtml("<u>兑换IPA+伴奏功能</u>"));
            charge_ipa_company_tv.setTextColor(getResources().getColor(R.color.color_169C8F));
            change_ipa_accomp.setEnabled(true);
            charge_ipa_company_tv.setTextSize(12);

        }

        // Only the purchase flag decides this row, so a free piece with no score purchase still
        // shows it enabled.
        if (detailsBean != null && detailsBean.getIs_buy_symbol() == 1) {
            charge_symbol_tv.setTextColor(getResources().getColor(R.color.color_404040));
            charge_symbol_tv.setText("兑换曲谱功能");
            change_symbol.setEnabled(false);
            charge_ipa_company_tv.setTextSize(12);

        } else {
            charge_symbol_tv.setText(Html.fromHtml("<u>兑换曲谱功能</u>"));
            charge_symbol_tv.setTextColor(getResources().getColor(R.color.color_169C8F));
            change_symbol.setEnabled(true);
            charge_ipa_company_tv.setTextSize(12);

        }

        //设置弹窗的宽高
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Listeners are attached after show because the inflated view stays the same object once
        // it is the dialog content.
        dialog.show();
        view.findViewById(R.id.cancel_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        TextView songEn = (TextView) view.findViewById(R.id.song_en);
        TextView songCn = (TextView) view.findViewById(R.id.song_cn);
        // Opens the sample piece from getFreeIpaInfo with intentid "1"; the empty-string prefix
        // turns the numeric id into a String extra.
        songEn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FunctionGatherActivity.class);
                intent.putExtra("ipa_id", "" + detailsBean.getFreeIpaInfo().getIpa_id());
                intent.putExtra("intentid", "1"); //1.免付费 2.非免费付费
                getActivity().startActivity(intent);
            }
        });

        if (detailsBean != null) {
            // The English title is wrapped in underline markup so it reads as a link, matching its
            // click handler.
            songEn.setText(Html.fromHtml("<u>" + detailsBean.getFreeIpaInfo().getMusic_en_name() + "</u>"));
            songCn.setText(detailsBean.getFreeIpaInfo().getMusic_name());
            // Logged-in users go to the VIP centre and others to login; both branches finish the
            // host activity, so going back does not return to this screen.
            view.findViewById(R.id.bug_vip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSharePreferenceUtils.getIsLogin()) {
                        startActivity(new Intent(getActivity(), VipCenterActivity.class));
                        getActivity().finish();
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    }
                }
            });
        }
    }

    /**
     * Pairs with the guarded register in onCreateView. Registration is checked first because
     * EventBus throws on registering the same subscriber twice. Pending requests tagged with this
     * fragment are cancelled, so their callbacks do not run without an activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the shared study dialog in one of four modes: "1" score download choice, "2" join
     * study, "3" study limit reached, "4" single score purchase. Any other type leaves the
     * layout's own texts. The study counts come from SharePreferenceUtils, with studied = total
     * minus left. Example: total 10 and left 3 show 7 studied and 3 more allowed.
     */
    public void showBottomStudyDialog(final String type) {

        if (studyDialog == null) {
            studyDialog = new Dialog(getActivity(), R.style.DialogTheme);
        }
        View view = View.inflate(getActivity(), R.layout.dialog_study_layout, null);
        studyDialog.setContentView(view);
        te_message_content = (TextView) view.findViewById(R.id.te_message_content);
        te_message_content_2 = (TextView) view.findViewById(R.id.te_message_content_2);
        btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        text_buy = (TextView) view.findViewById(R.id.text_buy);
        switch (type) {

            case "1":
                btn_cancle.setText("开通会员");
                btn_submit.setText("单独购买");
                text_buy.setText("曲谱下载");
                te_message_content.setText("曲谱下载支持会员用户加入学习后免费下载和单独购买曲谱下载，请您选择");
                break;

            case "2":   //加入学习
                btn_cancle.setText("取消");
                btn_submit.setText("加入学习");
                text_buy.setText("加入学习");

                te_message_content_2.setText("当前曲目需要加入学习后，方可继续学习，是否把当前曲目加入我的学习？");
                te_message_content.setText("注：当前您的学习曲目为" + (mSharePreferenceUtils.getCount_study_total()
                        - mSharePreferenceUtils.getCount_study_left()) + "首，最多还可加入"
                        + mSharePreferenceUtils.getCount_study_left() + "首");
                break;

            case "3":
                btn_cancle.setText("取消");
                btn_submit.setText("续费会员");
                text_buy.setText("加入学习");
                te_message_content.setText("您当前的学习数量已达上限！可选择续费会员提升学习数量！");
                // Unlike "2", this mode puts the main message in the first text view and the count
                // note in the second.
                te_message_content_2.setText("注：当前您的学习曲目为" + (mSharePreferenceUtils.getCount_study_total() - mSharePreferenceUtils.getCount_study_left()) + "首，最多还可加入" + mSharePreferenceUtils.getCount_study_left() + "首");
                break;

            case "4": //单独购买
                btn_cancle.setText("取消");
                btn_submit.setText("立即购买");
                text_buy.setText("购买曲谱");
                // Reads the page count from getIpa_symbol and the fee from getSymbol_pay, so both
                // must be present in the bean for this mode.
                te_message_content.setText("本曲目共计" + detailsBean.getIpa_symbol().getFile_page() + "页,本次购买需消费" + detailsBean.getSymbol_pay().getFee() + "元人民币");
                te_message_content_2.setText("购买后请妥善保管，遗失后需再次付费购买。\n\n本商品为电子文件，请确保电子邮箱准确，购买后一概不予退款");
                break;

        }
        Window window = studyDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        //设置是否可以在外部点击取消
        studyDialog.setCanceledOnTouchOutside(false);
        studyDialog.setCancelable(false);

        //设置弹窗的宽高
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        studyDialog.show();

        // Only modes "2" and "3" close the dialog from this button; in the other modes the press
        // has no effect here, and the dialog is not cancelable.
        view.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("2".equals(type)) { //学习曲目
                    studyDialog.dismiss();
                } else if ("3".equals(type)) {
                    studyDialog.dismiss();
                }
            }
        });

        // Acts only while the dialog is showing. In mode "2", a logged-in user with no slots left
        // is moved to mode "3" in the same dialog when the server flag says the piece is not
        // studied yet. Otherwise the add request starts and the dialog closes without waiting for
        // its reply. Mode "3" opens the VIP centre and finishes the activity. A logged-out user in
        // either mode is handed to AlertUtils.getDialog.
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (studyDialog != null && studyDialog.isShowing()) {
                    if ("2".equals(type)) {
                        if (mSharePreferenceUtils.getIsLogin()) {
                            if (mSharePreferenceUtils.getCount_study_left() <= 0) {
                                if (detailsBean.getIs_study() == 0) {
                                    showBottomStudyDialog("3"); //学习数量已达上限
                                }
                            } else {
                                addStuday();
                                studyDialog.dismiss();
                            }
                        } else {
                            AlertUtils.getDialog(getActivity());
                        }
                    } else if ("3".equals(type)) {
                        if (mSharePreferenceUtils.getIsLogin()) {
                            Intent intent = new Intent(getActivity(), VipCenterActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            AlertUtils.getDialog(getActivity());
                        }
                    }
                }
            }
        });
    }



    /**
     * Creates an order for product_id and, on code "200", opens ConfirmOrderActivity with the
     * returned order number, fee and product name. The code is compared as a string, so a numeric
     * code field still matches. When offline it returns without a request or a message.
     */
    private void postOrder(String product_id) {
        if (NetUtils.isConnected(getActivity())) {
            OkGo.<String>post(MyHttpUtils.CREATE_PRODUCT_ORDER)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("product_id", product_id)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The reply body is parsed as a JSON object; the fields below are read
                            // from its "result" object.
                            JSONObject jsonObject = JSON.parseObject(response.body().toString());
                            Log.d("立即购买vip", jsonObject.toString());

                            if ("200".equals(jsonObject.getString("code"))) {

                                JSONObject chapterInfos = jsonObject.getJSONObject("result");
                                String orderNo = chapterInfos.getString("order_no");
                                chapterInfos.getString("pay_fee");
                                chapterInfos.getString("orderType");
                                String fee = chapterInfos.getString("fee");
                                String product_name = chapterInfos.getString("product_name");

                                //跳转到确认订单页面
                                Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                                intent.putExtra("order_no", orderNo);
                                // The pay_fee extra is filled from the result's "fee" field, and
                                // the empty-string prefix turns a null fee into the text "null"
                                // rather than a null extra.
                                intent.putExtra("pay_fee", "" + fee);
                                intent.putExtra("product_name", product_name);
                                getActivity().startActivity(intent);

                            } else if ("400".equals(jsonObject.getString("code"))) { //token过期
                                if (mSharePreferenceUtils.getIsLogin()) {
                                    getRefreshToken();
                                }
                            } else {
                                TextUtil.showToast(getActivity(), jsonObject.getString("msg"));
                            }
                        }
                    });
        }
    }

    /**
     * Exchanges the stored refresh token, sent with platform "app", for new tokens. A "200" reply
     * stores both the new refresh and access tokens. Any other code calls cleanAllData and shows
     * the server message. The request that failed with "400" is not repeated, so the user has to
     * act again. Offline, only the network-error toast appears.
     */
    private void getRefreshToken() {
        if (mSharePreferenceUtils.getIsLogin()) {
            if (NetUtils.isConnected(getActivity())) {
                OkGo.<String>post(MyHttpUtils.REFRESH_TOKEN)
                        .tag(this)
                        .headers(BaseApplication.getInstance().getHeaders())
                        .params("refresh_token", mSharePreferenceUtils.getRefreshToken())
                        .params("platform", "app")
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                TextUtil.jsonFormat(response.body().toString());
                                JSONObject jsonObject = JSON.parseObject(response.body().toString());
                                if ("200".equals(jsonObject.getString("code"))) {
                                    JSONObject result = jsonObject.getJSONObject("result");
                                    String refresh_token = result.getString("refresh_token");
                                    String accessToken = result.getString("access_token");
                                    mSharePreferenceUtils.setRefreshToken(refresh_token);
                                    mSharePreferenceUtils.setAccessToken(accessToken);

                                } else {
                                    mSharePreferenceUtils.cleanAllData(getActivity());
                                    TextUtil.showToast(getActivity(), jsonObject.getString("msg"));
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                            }
                        });
            } else {
                TextUtil.showToast(getActivity(), getResources().getString(R.string.net_error));
            }
        }
    }


    /**
     * Adds the current piece to the study list with type "ipa". On success it stores the server's
     * remaining and total counts, sets isStusy, and posts a PostEventAddStudy "isAdd" event for
     * other subscribers. From then on the touch gate stops consuming touches, and scrolls and taps
     * update the position.
     */
    private void addStuday() {
        if (NetUtils.isConnected(getActivity())) {
            OkGo.<String>post(MyHttpUtils.STUDY)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("ipa_id", detailsBean.getIpa_id())
                    .params("type", "ipa")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject jsonObject = JSON.parseObject(response.body().toString());
                            // Only "200" counts as success; left_cnt and total_cnt are then read
                            // as integers from the result object.
                            if ("200".equals(jsonObject.getString("code"))) {

                                JSONObject result = jsonObject.getJSONObject("result");
                                Toast.makeText(getActivity(), "加入成功", Toast.LENGTH_SHORT).show();
                                mSharePreferenceUtils.setCount_study_left(result.getInteger("left_cnt")); //学习库剩余量
                                mSharePreferenceUtils.setCount_study_total(result.getInteger("total_cnt")); //学习库总量量
                                isStusy = true;
                                EventBus.getDefault().post(new PostEventAddStudy("isAdd"));

                            } else if ("400".equals(jsonObject.getString("code"))) { //token过期

                                // On an expired token only a refresh runs; the add is not retried
                                // and isStusy stays false.
                                getRefreshToken();
                            } else {
                                // Any other failure code shows the server message; the user
                                // stays logged in.
                                TextUtil.showToast(getActivity(), jsonObject.getString("msg"));
                            }
                        }
                    });
        } else {
            // Offline, no request is made and the join-study dialog has already been dismissed by
            // the caller.
            TextUtil.showToast(getActivity(), getResources().getString(R.string.net_error));
        }
    }

}
