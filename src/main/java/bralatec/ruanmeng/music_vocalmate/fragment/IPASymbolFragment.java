/*
 * Downloads the sheet-music PDF of an IPA demo and shows it in a PDFView, with the demo's details
 * bean read from the fragment arguments. How much of the document is visible depends on the bean's
 * free flag, the stored VIP flag and the bean's study flag. Scrolling a one-page view opens either
 * a purchase dialog or a join-study dialog. A successful join sets isStudy, so the next scroll
 * reloads the whole document from the bytes already held in memory. Study quotas, tokens and the
 * login flag live in SharePreferenceUtils: the dialogs read them, the join call rewrites the
 * quotas and the token refresh rewrites the tokens.
 */
package bralatec.ruanmeng.music_vocalmate.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.activity.home.FunctionGatherActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.LoginActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.VipCenterActivity;
import bralatec.ruanmeng.music_vocalmate.api.LoadFileModel;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.bean.IpaDemoDetailsBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.LogUtil;
import bralatec.ruanmeng.music_vocalmate.utils.Md5Tool;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.PostEventAddStudy;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;
import bralatec.ruanmeng.music_vocalmate.view.AlertUtils;
import bralatec.ruanmeng.music_vocalmate.view.SuperFileView2;

import java.io.File;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The dialog builders reassign the view fields of both dialogs each time they run, so those fields
 * always point at the most recently inflated dialog layout.
 */
public class IPASymbolFragment extends Fragment {

    private Unbinder unbinder;
    /**
     * Found in onCreateView and stopped in onDestroy; no code here loads a file into this view.
     */
    SuperFileView2 mSuperFileView;
    private String TAG = "FileDisplayActivity";
    private LinearLayout liner_no_data;
    /**
     * False until addStuday gets code 200. Only the scroll listener of the VIP, not-yet-studied
     * branch reads it.
     */
    private boolean isStudy;
    /**
     * Raw bytes of the downloaded PDF. They are kept so the scroll listener can rebuild the full
     * view without downloading again.
     */
    private byte[] fileN;
    private int isBuy;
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
    private Dialog dialog;
    /**
     * Comes from the "details" argument. The download callback and both dialogs dereference it
     * without a check, so it must be set before any of them run.
     */
    private IpaDemoDetailsBean detailsBean;
    private Dialog studyDialog;
    private TextView te_message_content;
    private TextView te_message_content_2;
    private Button btn_cancle;
    private Button btn_submit;
    private TextView text_buy;
    private String intentid;
    private boolean isScall;
    /**
     * Created in initData, so it is null until the view has been created. It holds the login and
     * VIP flags, the tokens and the study counts.
     */
    private SharePreferenceUtils mSharePreferenceUtils;
    PDFView pdfViewp;
    /**
     * Symbol file URL from the bean. It stays null when there are no arguments or no bean, and
     * initData then shows the no-data view.
     */
    private String path;
    /**
     * Written by setFilePath and read by getFilePathAndShowFile, so it must be set before the
     * download starts.
     */
    String filePath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment container attaches the returned view.
        View view = View.inflate(getActivity(), R.layout.fragment_ipa_symbol_layout, null);
        // The binding is released in onDestroy, which calls unbind without a null check.
        unbinder = ButterKnife.bind(this, view);
        mSuperFileView = (SuperFileView2) view.findViewById(R.id.mSuperFileView);
        mSuperFileView.canScrollHorizontally(0);
        pdfViewp = (PDFView) view.findViewById(R.id.pdfViewp);
        liner_no_data = (LinearLayout)view.findViewById(R.id.liner_no_data);
        // Runs after the views are found, because it toggles liner_no_data and may start the
        // download, whose callback uses pdfViewp.
        initData();
        return view;
    }

    /**
     * Builds the same view as onCreateView, but neither finds liner_no_data nor calls initData.
     */
    public View initView() {
        View view = View.inflate(getActivity(),R.layout.fragment_ipa_symbol_layout,null);
        unbinder = ButterKnife.bind(this, view);
        mSuperFileView = (SuperFileView2) view.findViewById(R.id.mSuperFileView);
        mSuperFileView.canScrollHorizontally(0);
        pdfViewp = (PDFView) view.findViewById(R.id.pdfViewp);
        return view;
    }

    /**
     * Reads the arguments, picks the symbol file and starts the download. For example, a non-empty
     * symbol_file URL stores the path, starts the download and hides the no-data view, while a
     * null path shows the no-data view and starts nothing.
     */
    public void initData() {
        mSharePreferenceUtils = new SharePreferenceUtils(getActivity());
        Bundle bundle = getArguments();
        if(bundle != null){
            // The bean's getIpa_symbol() is dereferenced below without a check.
            detailsBean = (IpaDemoDetailsBean) getArguments().getSerializable("details");
            intentid = bundle.getString("intentid");
        }

        // This first visibility choice uses TextUtils.isEmpty. The block below decides again with
        // TextUtil.isNull, so its outcome is the one that stands.
        if(detailsBean != null){
            path = detailsBean.getIpa_symbol().getSymbol_file();
            if(!TextUtils.isEmpty(path)){
                liner_no_data.setVisibility(View.GONE);
            } else {
                liner_no_data.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtil.isNull(path)) {
            setFilePath(path);
            // setFilePath must run first, because this call reads the filePath field.
            getFilePathAndShowFile();
            liner_no_data.setVisibility(View.GONE);
        } else {
            liner_no_data.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    //网络文件则下载并显示
    private void getFilePathAndShowFile() {
        // Any path containing "http", which includes "https", is downloaded. A path without it,
        // such as a local file path, starts nothing and the PDF area stays empty.
        if (getFilePath().contains("http")) {
            downLoadFromNet(getFilePath());
        }
    }

    //从网络上下载文件并用PDFView显示
    private void downLoadFromNet(final String url) {
        // A zero-length file at the cache path is deleted before the request is made.
        File cacheFile = getCacheFile(url);
        if (cacheFile.exists()) {
            if (cacheFile.length() <= 0) {
                LogUtil.d(TAG, "删除空文件！！");
                cacheFile.delete();
            }
        }

        // LoadFileModel receives the URL and this Retrofit callback. Both outcomes are handled in
        // the callback below.
        LoadFileModel.loadPdfFile(url, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                LogUtil.d(TAG, "下载文件-->onResponse");
                try {
                    // Retrofit gives a null body for an unsuccessful HTTP response. The bytes()
                    // call then throws, and the catch below shows the no-data view.
                    ResponseBody body = response.body();
                    // The whole document is read into memory; every later view build uses these
                    // bytes.
                    fileN = body.bytes();
                    // Free value 0 takes the restricted branches. A VIP whose bean is not studied
                    // sees page one, and scrolling either reloads or asks to join. A VIP whose
                    // bean is studied sees everything. A non-VIP sees page one, and scrolling
                    // opens the purchase dialog. Any other free value shows the whole document.
                    if(detailsBean.getFree() == 0){
                        if (mSharePreferenceUtils.getIs_vip() == 1) {
                            // This study flag comes from the bean and never changes here. A later
                            // join changes only the isStudy field.
                            if (detailsBean.getIs_study() == 0) {
                                //非学习状态
                                pdfViewp.fromBytes(fileN).defaultPage(0)
                                        .pages(0)
                                        .enableAnnotationRendering(true)
                                        .spacing(10)
                                        .swipeHorizontal(false)
                                        .onPageScroll(new OnPageScrollListener() {
                                            @Override
                                            public void onPageScrolled(int page, float positionOffset) {
                                                // Runs on scroll events of the one-page view. Each
                                                // call either reloads the full document or rebuilds
                                                // the join-study dialog inside the single reused
                                                // studyDialog.
                                                if (isStudy) {
                                                    // The reload has no pages filter, so every page is
                                                    // shown. It also has no scroll listener, so later
                                                    // scrolling triggers nothing more.
                                                    pdfViewp.fromBytes(fileN).defaultPage(0)
                                                            .enableAnnotationRendering(true)
                                                            .spacing(10)
                                                            .swipeHorizontal(false)
                                                            .load();
                                                } else {
                                                    Log.e("________", positionOffset + "");
                                                    // Type "2" is the join-study prompt. Its submit
                                                    // button either joins or switches the dialog to type
                                                    // "3".
                                                    showBottomStudyDialog("2");//vip已登陆，未加入学习
                                                }
                                            }
                                        }).load();

                            } else {
                                //已学习
                                pdfViewp.fromBytes(fileN).defaultPage(0)
                                        .enableAnnotationRendering(true)
                                        .spacing(10)
                                        .swipeHorizontal(false)
                                        .load();

                            }
                        } else {
                            // The pages filter limits the non-VIP view to the first page only.
                            pdfViewp.fromBytes(fileN).pages(0)
                                    .defaultPage(0)
                                    .pages(0)
                                    .enableAnnotationRendering(true)
                                    .spacing(10)
                                    .swipeHorizontal(false)
                                    .onPageScroll(new OnPageScrollListener() {
                                        @Override
                                        public void onPageScrolled(int page, float positionOffset) {
                                            Log.e("________", "showBottomDialog_" + positionOffset);
                                            // Each scroll event rebuilds the purchase dialog
                                            // content inside the same Dialog object.
                                            showBottomDialog();
                                        }
                                    })
                                    .load();
                        }

                    }else{
                        // Free items get the whole document with no scroll listener.
                        pdfViewp.fromBytes(fileN).defaultPage(0)
                                .enableAnnotationRendering(true)
                                .spacing(10)
                                .swipeHorizontal(false)
                                .load();
                    }
                } catch (Exception e) {
                    // Any failure while reading the body or building the view is logged, and the
                    // no-data view is shown.
                    LogUtil.d(TAG, "文件下载异常 = " + e.toString());
                    liner_no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure deletes any file at the cache path. The no-data view is not
                // shown, so the PDF area stays blank.
                LogUtil.d(TAG, "文件下载失败");
                File file = getCacheFile(url);
                if (file.exists()) {
                    LogUtil.d(TAG, "删除下载失败文件");
                    file.delete();
                }
            }
        });
    }

    /**
     * 获取保存文件
     */
    private File getCacheFile(final String url) {
        // The path is the external storage root, then "/vocalmate/", then the file name. For
        // example, a URL ending in "song.pdf" maps to "<storage>/vocalmate/<hashKey of url>.pdf".
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/vocalmate/" + getFileName(url));
        LogUtil.d(TAG, "缓存文件 = " + file.toString());
        return file;
    }

    /**
     * 获取缓存目录
     */
    private File getCacheDir(String url) {
        // Returns the directory that getCacheFile places files in; the url argument has no effect
        // on the result.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/vocalmate/");
        return file;
    }

    //设置获取文件的路径
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    //获取文件路径
    private String getFilePath() {
        return filePath;
    }

    //根据文件路径获取文件的名称
    private String getFileName(String url) {
        // The name is the hashKey of the full URL, a dot and the text after the URL's last dot. A
        // URL without any dot gives a name ending in a bare dot.
        return Md5Tool.hashKey(url) + "." + getFileType(url);
    }

    /**
     * 获取文件类型，即后缀名
     */
    private String getFileType(String paramString) {
        // Starts empty, so a null, empty or dotless input yields "" and not null.
        String str = "";
        if (TextUtils.isEmpty(paramString)) {
            LogUtil.d(TAG, "paramString---->null");
            return str;
        }
        LogUtil.d(TAG, "paramString:" + paramString);
        // The last dot anywhere in the string counts, not just one in the final segment. For
        // example, "dir.v2/song" gives "v2/song" and "dir/song.pdf" gives "pdf".
        int i = paramString.lastIndexOf('.');
        // lastIndexOf returns -1 when there is no dot, so this test only matches that case.
        if (i <= -1) {
            LogUtil.d(TAG, "i <= -1");
            return str;
        }
        // A trailing dot gives an empty type; a query after the extension stays attached, so
        // "a.pdf?x=1" gives "pdf?x=1".
        str = paramString.substring(i + 1);
        LogUtil.d(TAG, "paramString.substring(i + 1)------>" + str);
        return str;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending requests tagged with this fragment are cancelled, so their callbacks do not run
        // without an activity. unbinder is set in onCreateView or initView. onDestroy assumes one
        // of them ran.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
        // Stops whatever the file view is displaying before the fragment goes away.
        if (mSuperFileView != null) {
            mSuperFileView.onStopDisplay();
        }
    }

    /**
     * Builds the purchase dialog. One Dialog is kept, but a fresh layout is inflated on every
     * call. Each option row is greyed and disabled when that feature is already owned, otherwise
     * it is underlined and enabled. The only caller here runs when getFree() is 0, so the free
     * checks below are false on that path.
     */
    private void showBottomDialog() {
        if(dialog == null){
            dialog = new Dialog(getActivity(), R.style.DialogTheme);
        }
        View view = View.inflate(getActivity(), R.layout.dialog_vip_layout, null);
        dialog.setContentView(view);
        change_accompany = (LinearLayout)view.findViewById(R.id.change_accompany);
        charge_accompany_tv = (TextView) view.findViewById(R.id.charge_accompany_tv);
        change_ipa = (LinearLayout)view.findViewById(R.id.change_ipa);
        charge_ipa_tv = (TextView) view.findViewById(R.id.charge_ipa_tv);
        change_ipa_accomp = (LinearLayout)view.findViewById(R.id.change_ipa_accomp);
        charge_ipa_company_tv = (TextView) view.findViewById(R.id.charge_ipa_company_tv);
        change_symbol = (LinearLayout)view.findViewById(R.id.change_symbol);
        charge_symbol_tv = (TextView) view.findViewById(R.id.charge_symbol_tv);
        charge_accompany_price = (TextView)view.findViewById(R.id.charge_accompany_price);
        charge_ipa_price = (TextView)view.findViewById(R.id.charge_ipa_price);
        charge_ipa_accompang_price = (TextView)view.findViewById(R.id.charge_ipa_accompang_price);
        charge_symbol_price = (TextView)view.findViewById(R.id.charge_symbol_price);
        // Each price from the bean is shown with a currency suffix.
        charge_symbol_price.setText(detailsBean.getSymbol_price() + "乐币");
        charge_ipa_accompang_price.setText(detailsBean.getIpa_accompany_price()+"乐币");
        charge_ipa_price.setText(detailsBean.getIpa_price()+"乐币");
        charge_accompany_price.setText(detailsBean.getAccompany_price()+"乐币");
        //设置dialog的宽度
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // With both flags off, back and outside touches do nothing; only the cancel image below
        // closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        if(charge_accompany_tv != null){
            // The accompaniment option is disabled when the item is free or the accompaniment is
            // already bought.
            if(detailsBean.getFree() == 1 || (detailsBean != null && detailsBean.getIs_buy_accompany() == 1)){
                charge_accompany_tv.setTextColor(getResources().getColor(R.color.color_404040));
                charge_accompany_tv.setText("兑换伴奏功能");
                change_accompany.setEnabled(false);
                charge_ipa_company_tv.setTextSize(12);
            }else{
                charge_accompany_tv.setText(Html.fromHtml("<u>兑换伴奏功能</u>"));
                charge_accompany_tv.setTextColor(getResources().getColor(R.color.color_169C8F));
                change_accompany.setEnabled(true);
                charge_ipa_company_tv.setTextSize(12);
            }
        }
        // The IPA option is disabled when the item is free or IPA is already bought.
        if(detailsBean.getFree() == 1 || (detailsBean != null && detailsBean.getIs_buy_ipa() == 1)){
            charge_ipa_tv.setTextColor(getResources().getColor(R.color.color_404040));
            charge_ipa_tv.setText("兑换IPA功能");
            change_ipa.setEnabled(false);
            charge_ipa_company_tv.setTextSize(12);
        }else{
            charge_ipa_tv.setText(Html.fromHtml("<u>兑换IPA功能</u>"));
            charge_ipa_tv.setTextColor(getResources().getColor(R.color.color_169C8F));
            change_ipa.setEnabled(true);
            charge_ipa_company_tv.setTextSize(12);
        }
        // The combined option is disabled only when both IPA and accompaniment are bought, or when
        // the item is free.
        if(detailsBean.getFree() == 1 || (detailsBean != null && detailsBean.getIs_buy_ipa() == 1 && detailsBean.getIs_buy_accompany() == 1)){
            charge_ipa_company_tv.setTextColor(getResources().getColor(R.color.color_404040));
            charge_ipa_company_tv.setText("兑换IPA+伴奏功能");
            charge_ipa_company_tv.setTextSize(12);
            change_ipa_accomp.setEnabled(false);
        }else{
            charge_ipa_company_tv.setText(Html.fromHtml("<u>兑换IPA+伴奏功能</u>"));
            charge_ipa_company_tv.setTextColor(getResources().getColor(R.color.color_169C8F));
            change_ipa_accomp.setEnabled(true);
            charge_ipa_company_tv.setTextSize(12);
        }
        // The sheet-music option depends only on its own purchase flag and ignores the free flag.
        if(detailsBean != null && detailsBean.getIs_buy_symbol() == 1){
            charge_symbol_tv.setTextColor(getResources().getColor(R.color.color_404040));
            charge_symbol_tv.setText("兑换曲谱功能");
            change_symbol.setEnabled(false);
            charge_ipa_company_tv.setTextSize(12);
        }else{
            charge_symbol_tv.setText(Html.fromHtml("<u>兑换曲谱功能</u>"));
            charge_symbol_tv.setTextColor(getResources().getColor(R.color.color_169C8F));
            change_symbol.setEnabled(true);
            charge_ipa_company_tv.setTextSize(12);
        }
        // The dialog spans the screen width, and its height fits the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // Listeners are attached after show(); they are bound to this call's freshly inflated
        // view.
        view.findViewById(R.id.cancel_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }

            }
        });
        final TextView song_en = (TextView) view.findViewById(R.id.song_en);
        TextView song_cn = (TextView) view.findViewById(R.id.song_cn);

        song_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the free IPA demo named in the bean, passing its id and the "intentid"
                // extra as strings.
                Intent intent = new Intent(getActivity(), FunctionGatherActivity.class);
                intent.putExtra("ipa_id",""+detailsBean.getFreeIpaInfo().getIpa_id());
                intent.putExtra("intentid","1");
                getActivity().startActivity(intent);
            }
        });
        // detailsBean is already dereferenced above, so this check only guards the listener and
        // the texts below.
        if(detailsBean != null){
            song_en.setText(Html.fromHtml("<u>"+detailsBean.getFreeIpaInfo().getMusic_en_name()+"</u>"));
            song_cn.setText(detailsBean.getFreeIpaInfo().getMusic_name());
            // Both branches finish the host activity, which ends this fragment along with it.
            view.findViewById(R.id.bug_vip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A logged-in user goes to the VIP center; otherwise the login screen opens.
                    if(mSharePreferenceUtils.getIsLogin()){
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
     * Builds the study dialog for a type code: "1" buy or subscribe, "2" join study, "3" quota
     * reached, "4" buy the sheet music. Only "2" and "3" have button actions below. Type "3" is
     * shown from type "2"'s submit, replacing the content of the same studyDialog.
     */
    public void showBottomStudyDialog(final String type){
        if(studyDialog == null){
            studyDialog = new Dialog(getActivity(), R.style.DialogTheme);
        }
        View view = View.inflate(getActivity(), R.layout.dialog_study_layout, null);
        studyDialog.setContentView(view);
        te_message_content = (TextView) view.findViewById(R.id.te_message_content);
        te_message_content_2 = (TextView) view.findViewById(R.id.te_message_content_2);
        btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        text_buy = (TextView) view.findViewById(R.id.text_buy);
        // An unmatched type leaves the layout's own texts in place.
        switch (type){
            case "1":
                btn_cancle.setText("开通会员");
                btn_submit.setText("单独购买");
                text_buy.setText("曲谱下载");
                te_message_content.setText("曲谱下载支持会员用户加入学习后免费下载和单独购买曲谱下载，请您选择");
                break;
            case "2":
                btn_cancle.setText("取消");
                btn_submit.setText("加入学习");
                text_buy.setText("加入学习");
                te_message_content_2.setText("当前曲目需要加入学习后，方可继续学习，是否把当前曲目加入我的学习？");
                // The current count is total minus left; with a total of 10 and 3 left, the text
                // says 7 studied and up to 3 more.
                te_message_content.setText("注：当前您的学习曲目为"+(mSharePreferenceUtils.getCount_study_total()-mSharePreferenceUtils.getCount_study_left())+"首，最多还可加入"+mSharePreferenceUtils.getCount_study_left()+"首");
                break;
            case"3":
                btn_cancle.setText("取消");
                btn_submit.setText("续费会员");
                text_buy.setText("加入学习");
                te_message_content.setText("您当前的学习数量已达上限！可选择续费会员提升学习数量！");
                te_message_content_2.setText("注：当前您的学习曲目为"+(mSharePreferenceUtils.getCount_study_total()-mSharePreferenceUtils.getCount_study_left())+"首，最多还可加入"+mSharePreferenceUtils.getCount_study_left()+"首");
                break;
            case "4":
                btn_cancle.setText("取消");
                btn_submit.setText("立即购买");
                text_buy.setText("购买曲谱");
                // The page count comes from the bean's symbol file and the fee from its symbol
                // payment; both objects are dereferenced without a check.
                te_message_content.setText("本曲目共计"+detailsBean.getIpa_symbol().getFile_page()+"页,本次购买需消费"+detailsBean.getSymbol_pay().getFee()+"元人民币");
                te_message_content_2.setText("购买后请妥善保管，遗失后需再次付费购买。\n\n"+"本商品为电子文件，请确保电子邮箱准确，购买后一概不予退款");
                break;
        }
        //设置dialog的宽度
        Window window = studyDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        studyDialog.setCanceledOnTouchOutside(false);
        studyDialog.setCancelable(false);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        studyDialog.show();
        view.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog only for types "2" and "3"; for the other types this
                // click does nothing.
                if("2".equals(type)){
                    studyDialog.dismiss();
                } else if("3".equals(type)){
                    studyDialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that arrive after the dialog has been dismissed are ignored.
                if(studyDialog != null && studyDialog.isShowing()){
                    if ("2".equals(type)) {
                        // A logged-out user gets the AlertUtils dialog. A logged-in user with no
                        // quota left sees the same dialog rebuilt as type "3". Otherwise the join
                        // request is sent.
                        if (mSharePreferenceUtils.getIsLogin()) {
                            //点击加入学习
                            if (mSharePreferenceUtils.getCount_study_left() <= 0) {
                                //学习数量已达上限
                                showBottomStudyDialog("3");
                            } else {
                                //学习数量未达上限
                                addStuday();
                                // The dialog closes right after the request is sent, without
                                // waiting for the server's answer.
                                studyDialog.dismiss();

                            }

                        } else {
                            //去登陆
                            AlertUtils.getDialog(getActivity());
                            studyDialog.dismiss();
                        }
                    } else if ("3".equals(type)) {
                        //续费会员
                        if (mSharePreferenceUtils.getIsLogin()) {
                            Intent intent = new Intent(getActivity(), VipCenterActivity.class);
                            startActivity(intent);
                            // Finishing the host activity after opening the VIP center removes
                            // this screen from the back stack.
                            getActivity().finish();
                        } else {
                            //去登陆
                            AlertUtils.getDialog(getActivity());
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs only for a logged-in user on a connected network. The request is tagged with this
     * fragment, so onDestroy cancels it if it is still pending.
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
                            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                                TextUtil.jsonFormat(response.body().toString());

                                JSONObject object = JSON.parseObject(response.body().toString());

                                // fastjson's getString returns the code as text even when the JSON
                                // value is a number, so "200" matches either form.
                                if ("200".equals(object.getString("code"))) {
                                    JSONObject jsonObject = object.getJSONObject("result");
                                    String refreshToken = jsonObject.getString("refresh_token");
                                    String accessToken = jsonObject.getString("access_token");
                                    mSharePreferenceUtils.setRefreshToken(refreshToken);
                                    // Both tokens are replaced together from the same response, so
                                    // the stored pair stays matched.
                                    mSharePreferenceUtils.setAccessToken(accessToken);
                                } else {
                                    // Any non-200 answer wipes all stored data, which drops the
                                    // login, and shows the server message.
                                    mSharePreferenceUtils.cleanAllData(getActivity());
                                    TextUtil.showToast(getActivity(), object.getString("msg"));
                                }

                            }

                            @Override
                            public void onError(com.lzy.okgo.model.Response<String> response) {
                                super.onError(response);
                            }
                        });
            } else {
                // Without a network connection, no request is made and only a toast is shown.
                TextUtil.showToast(getActivity(), getResources().getString(R.string.net_error));
            }
        }
    }

    /**
     * Posts the demo's ipa_id with type "ipa" and the app headers to join it to the user's study
     * list. Without a network connection it only shows a toast.
     */
    private void addStuday() {
        if (NetUtils.isConnected(getActivity())) {

            ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(MyHttpUtils.STUDY)
                    .tag(this))
                    .headers(BaseApplication.getInstance().getHeaders()))
                    .params("ipa_id", detailsBean.getIpa_id()))
                    .params("type", "ipa"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            // Code "200" sets isStudy, which unlocks the full document on the next
                            // scroll, saves the new quotas and posts a PostEventAddStudy event for
                            // other screens. Code "400" only starts a token refresh and does not
                            // retry the join. Any other code shows the server message.
                            JSONObject object = JSON.parseObject(response.body().toString());
                            if ("200".equals(object.getString("code"))) {
                                JSONObject jsonObject = object.getJSONObject("result");
                                Toast.makeText(getActivity(), "加入成功", Toast.LENGTH_SHORT).show();
                                isStudy = true;
                                // The quotas are stored exactly as the server returns them, so the
                                // next join-study dialog shows the new counts.
                                mSharePreferenceUtils.setCount_study_left(jsonObject.getInteger("left_cnt"));
                                mSharePreferenceUtils.setCount_study_total(jsonObject.getInteger("total_cnt"));
                                EventBus.getDefault().post(new PostEventAddStudy("isAdd"));
                            } else if("400".equals(object.getString("code"))){
                                getRefreshToken();
                            }else {
                                TextUtil.showToast(getActivity(), object.getString("msg"));
                            }

                        }
                    });
        } else {
            TextUtil.showToast(getActivity(), getResources().getString(R.string.net_error));
        }
    }
}
