/*
 * Shows the phonetic-symbol PDF for an IPA item and limits how much of it can be seen according to
 * payment, membership and study status. onCreateView reads the IpaDemoDetailsBean from the
 * arguments and takes its mark file URL. It downloads the bytes through LoadFileModel and hands
 * them to the PDFView. For a paid item, a non-member or a member who has not joined study sees
 * only the first page, and scrolling opens either the purchase dialog or the join-study dialog. A
 * successful addStuday sets the shared isStudy flag, so the next scroll reloads every page from
 * the kept fileBytes; OkGo calls are tagged with the fragment so onDestroy can cancel them.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.activity.ConfirmOrderActivity;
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
 * ipa评测里的音标加载数据
 */
public class IPAYinBiaoFragment extends Fragment {

    /**
     * Log tag passed to every LogUtil call in this class.
     */
    private String TAG = "FileDisplayActivity";

    /**
     * Download URL stored by initData through setFilePath and read back by getFilePathAndShowFile.
     */
    String filePath;
    SuperFileView2 mSuperFileView;
    /**
     * Purchase and membership dialog, created on the first showBottomDialog call and reused
     * afterwards, with its content replaced on each call.
     */
    private Dialog dialog;
    /**
     * Join-study dialog shared by all four showBottomStudyDialog types; a type "2" submit can fill
     * it again as type "3" while it is still showing.
     */
    private Dialog studyDialog;
    private SharePreferenceUtils mSharePreferenceUtils;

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
     * Item details from the "details" argument; when there are no arguments it stays null, no path
     * is read and the no-data view is shown.
     */
    private IpaDemoDetailsBean detailsBean;
    private TextView te_message_content;
    private TextView te_message_content_2;
    private Button btn_cancle;
    private Button btn_submit;
    private TextView text_buy;
    private String path;
    private String intentid;
    /**
     * Set to true only by a successful addStuday; the scroll listener for members who have not
     * joined reads it to choose between loading all pages and showing the join-study dialog.
     */
    private boolean isStudy;
    private Unbinder unbinder;
    /**
     * The whole downloaded PDF, kept in memory so the scroll listener can reload the full document
     * without downloading it again.
     */
    private byte[] fileBytes;
    PDFView pdfViewp;
    private LinearLayout liner_no_data;
    private RelativeLayout re_yingbiao;

    /**
     * initData runs before the view is returned and toggles liner_no_data, so that view must
     * already be looked up here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_ipa_symbol_layout, null);
        unbinder = ButterKnife.bind(this, view);
        // In this class mSuperFileView is only stopped in onDestroy; the PDF itself is shown by
        // pdfViewp.
        mSuperFileView = (SuperFileView2) view.findViewById(R.id.mSuperFileView);
        mSuperFileView.canScrollHorizontally(0);
        pdfViewp = (PDFView) view.findViewById(R.id.pdfViewp);
        liner_no_data = (LinearLayout) view.findViewById(R.id.liner_no_data);
        re_yingbiao = (RelativeLayout) view.findViewById(R.id.re_yingbiao);
        initData();
        return view;
    }

    /**
     * Inflates a second view from the same layout and points unbinder, mSuperFileView and pdfViewp
     * at it, while liner_no_data and re_yingbiao keep the references set in onCreateView.
     */
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_ipa_symbol_layout, null);
        unbinder = ButterKnife.bind(this, view);
        mSuperFileView = (SuperFileView2) view.findViewById(R.id.mSuperFileView);
        mSuperFileView.canScrollHorizontally(0);
        pdfViewp = (PDFView) view.findViewById(R.id.pdfViewp);
        return view;
    }

    /**
     * Reads the arguments, picks the mark file URL and starts the download, or shows the no-data
     * view when there is no URL.
     */
    public void initData() {
        mSharePreferenceUtils = new SharePreferenceUtils(getActivity());
        Bundle arguments = getArguments();
        if (arguments != null) {
            detailsBean = (IpaDemoDetailsBean) getArguments().getSerializable("details");
            intentid = arguments.getString("intentid");
        }

        if (detailsBean != null) {
            // getIpa_mark() must be non-null whenever detailsBean is present, since it is
            // dereferenced directly.
            path = detailsBean.getIpa_mark().getMark_file();
        }

        // The no-data view is hidden before the asynchronous download finishes; an exception in
        // the download callback shows it again. A non-empty path without "http" also hides it, yet
        // nothing is loaded into the PDF view.
        if (!TextUtil.isNull(path)) {
            setFilePath(path);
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


    /**
     * Only a path containing "http" is downloaded; any other non-empty path leads to no display
     * call at all.
     */
    private void getFilePathAndShowFile() {

        String path = getFilePath();
        if (path.contains("http")) {
            downLoadFromNet(path);
        }
    }

    /**
     * 从网络上获取文件并显示
     *
     * @param url
     */

    private void downLoadFromNet(final String url) {


        //1.网络下载、存储路径、
        File cacheFile = getCacheFile(url);
        // A zero-length cache file is deleted before the download. A non-empty cache file does not
        // skip the download either; the file is always fetched again.
        if (cacheFile.exists()) {
            if (cacheFile.length() <= 0) {
                LogUtil.d(TAG, "删除空文件！！");
                cacheFile.delete();
            }
        }


        // The callback decides how much of the PDF to show from free, the stored VIP flag and
        // is_study. Example: free 0, vip 1, is_study 0 shows page 0 behind the study gate; free 0
        // with vip 0 shows page 0 behind the purchase dialog. free 1, or free 0 with vip 1 and a
        // non-zero is_study, loads every page.
        LoadFileModel.loadPdfFile(url, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                LogUtil.d(TAG, "下载文件-->onResponse");
                try {
                    ResponseBody body = response.body();
                    // bytes() reads the whole response into memory; this callback keeps the bytes
                    // in fileBytes and does not write them to the path that getCacheFile returns.
                    fileBytes = body.bytes();

                    if (detailsBean.getFree() == 0) {          //付费
                        if (mSharePreferenceUtils.getIs_vip() == 1) {
                            if (detailsBean.getIs_study() == 0) {      //没有加入学习
                                // pages(0) limits the loaded document to the first page, so the
                                // preview ends there and scrolling triggers onPageScrolled.
                                pdfViewp.fromBytes(fileBytes)
                                        .pages(0)
                                        .defaultPage(0)
                                        .enableAnnotationRendering(true)
                                        .spacing(10)
                                        .swipeHorizontal(false)
                                        .onPageScroll(new OnPageScrollListener() {
                                            @Override
                                            public void onPageScrolled(int page, float positionOffset) {
                                                Log.e("______________", positionOffset + "");
                                                // onPageScrolled fires on each scroll step, so this
                                                // check runs again and again. Once addStuday has set
                                                // isStudy, the next step reloads all pages from
                                                // fileBytes without a listener, which ends the gate.
                                                if (isStudy) {
                                                    pdfViewp.fromBytes(fileBytes)
                                                            .defaultPage(0)
                                                            .enableAnnotationRendering(true)
                                                            .spacing(10)
                                                            .swipeHorizontal(false)
                                                            .load();
                                                } else {
                                                    // Until the user joins, each scroll step calls
                                                    // showBottomStudyDialog again, which reuses
                                                    // studyDialog and replaces its content instead of
                                                    // stacking new dialogs.
                                                    showBottomStudyDialog("2");
                                                }
                                            }
                                        })
                                        .load();

                            } else {
                                // Members who have already joined study, with a non-zero is_study,
                                // get every page and no scroll listener.
                                pdfViewp.fromBytes(fileBytes)
                                        .defaultPage(0)
                                        .enableAnnotationRendering(true)
                                        .spacing(10)
                                        .swipeHorizontal(false)
                                        .load();
                            }
                        } else {
                            // Non-members of a paid item see only the first page; each scroll step
                            // calls showBottomDialog, whose dialog cannot be cancelled with back
                            // or an outside tap.
                            pdfViewp.fromBytes(fileBytes)
                                    .pages(0)
                                    .defaultPage(0)
                                    .enableAnnotationRendering(true)
                                    .spacing(10)
                                    .swipeHorizontal(false)
                                    .onPageScroll(new OnPageScrollListener() {
                                        @Override
                                        public void onPageScrolled(int page, float positionOffset) {
                                            showBottomDialog();
                                        }
                                    })
                                    .load();
                        }
                    } else {
                        // A free item loads every page, whatever the VIP and study flags say.
                        pdfViewp.fromBytes(fileBytes)
                                .defaultPage(0)
                                .enableAnnotationRendering(true)
                                .spacing(10)
                                .swipeHorizontal(false)
                                .load();
                    }

                } catch (Exception e) {
                    // Any failure here, including a null body or a null detailsBean, is logged
                    // and the no-data view is shown.
                    LogUtil.d(TAG, "文件下载异常 = " + e.toString());
                    liner_no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.d(TAG, "文件下载失败");
                // An existing cache file is deleted after a failed download.
                File file = getCacheFile(url);
                if (file.exists()) {
                    LogUtil.d(TAG, "删除下载失败文件");
                    file.delete();
                }

            }
        });
    }


    /**
     * 获取缓存文件路径
     *
     * @param url
     */
    private File getCacheFile(String url) {
        //sd卡下/vocalmate下的文件作为缓存
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/vocalmate/" + getFileName(url));
        LogUtil.d(TAG, "缓存文件 = " + file.toString());
        return file;
    }

    /**
     * 文件缓存目录
     *
     * @param url
     */
    private File getCacheDir(String url) {

        // Returns the same directory that getCacheFile puts files in; the url argument has no
        // effect on the result.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/vocalmate/");
        return file;
    }


    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private String getFilePath() {
        return filePath;
    }

    /**
     * 根据url  获取保存文件的名字
     *
     * @param url
     */
    private String getFileName(String url) {
        // The name is the Md5Tool.hashKey of the full URL plus the extension from getFileType.
        // Example: a URL ending in "/b.pdf" gives the key followed by ".pdf".
        return Md5Tool.hashKey(url) + "." + getFileType(url);
    }

    /**
     * 根据文件路径 获取保存的文件类型
     *
     * @param paramString
     */
    private String getFileType(String paramString) {
        // Returns the text after the last '.' anywhere in the string, or an empty string for empty
        // input or no dot. Example: "x/y.pdf" gives "pdf", while "x/y.pdf?v=2" gives "pdf?v=2"
        // because a query is not stripped.
        String str = "";

        if (TextUtils.isEmpty(paramString)) {

            LogUtil.d(TAG, "paramString---->null");
            return str;

        } else {

            LogUtil.d(TAG, "paramString:" + paramString);

            int i = paramString.lastIndexOf('.');

            // lastIndexOf returns -1 when there is no dot, so this branch covers exactly that
            // case.
            if (i <= -1) {

                LogUtil.d(TAG, "i <= -1");
                return str;
            } else {

                str = paramString.substring(i + 1);

                LogUtil.d(TAG, "paramString.substring(i + 1)------>" + str);
                return str;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests tagged with this fragment are cancelled, so their callbacks do not run
        // without an activity. Unbinds the ButterKnife binding made in onCreateView; the
        // SuperFileView2 is stopped afterwards only if it was found.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
        if (mSuperFileView != null) {
            mSuperFileView.onStopDisplay();
        }
    }


    /**
     * Builds the exchange dialog from the item's prices and purchase flags, then wires the close,
     * free-song and VIP buttons.
     */
    private void showBottomDialog() {

        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.DialogTheme);
        }
        // A new layout is inflated on each call, and the fields and listeners below refer to it;
        // setContentView drops the previous content.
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

        charge_accompany_price = (TextView) view.findViewById(R.id.charge_accompany_price);        //伴奏
        charge_ipa_price = (TextView) view.findViewById(R.id.charge_ipa_price);                    //IPA
        charge_ipa_accompang_price = (TextView) view.findViewById(R.id.charge_ipa_accompang_price);      //IPA+伴奏
        charge_symbol_price = (TextView) view.findViewById(R.id.charge_symbol_price);               //曲谱

        // Prices from detailsBean are shown as returned, with the 乐币 unit appended.
        charge_symbol_price.setText(detailsBean.getSymbol_price() + "乐币");
        charge_ipa_accompang_price.setText(detailsBean.getIpa_accompany_price() + "乐币");
        charge_ipa_price.setText(detailsBean.getIpa_price() + "乐币");
        charge_accompany_price.setText(detailsBean.getAccompany_price() + "乐币");
        Window window = dialog.getWindow();

        window.setGravity(Gravity.CENTER);

        // Back and outside taps do not close it; only cancel_img and the song link dismiss it, and
        // bug_vip leaves by finishing the host activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);


        //------------------伴奏是否可兑换
        if (charge_accompany_tv != null) {
            // Each offer row has two states: grey, plain text and disabled when the item is free
            // or that part is already bought; otherwise underlined, teal and enabled.
            if (detailsBean.getFree() == 1) {
                charge_accompany_tv.setTextColor(getResources().getColor(R.color.color_404040));
                charge_accompany_tv.setText("兑换伴奏功能");
                change_accompany.setEnabled(false);
                charge_ipa_company_tv.setTextSize(12);
            } else if (detailsBean != null) {
                if (detailsBean.getIs_buy_accompany() == 1) {//已购买伴奏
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
            } else {
                charge_accompany_tv.setText(Html.fromHtml("<u>" + "兑换伴奏功能" + "</u>"));
                charge_accompany_tv.setTextColor(getResources().getColor(R.color.color_169C8F));
                change_accompany.setEnabled(true);
                charge_ipa_company_tv.setTextSize(12);
            }
        }


        //-----------------------------------------------------------IPA是否可兑换
        if (detailsBean.getFree() == 1) {
            charge_ipa_tv.setTextColor(getResources().getColor(R.color.color_404040));
            charge_ipa_tv.setText("兑换IPA功能");
            change_ipa.setEnabled(false);
            charge_ipa_company_tv.setTextSize(12);
        } else if (detailsBean != null) {

            // The IPA row is disabled when is_buy_ipa is 1 or when the item is free.
            if (detailsBean != null && detailsBean.getIs_buy_ipa() == 1) {//已购买IPA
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
        } else {
            charge_ipa_tv.setText(Html.fromHtml("<u>" + "兑换IPA功能" + "</u>"));
            charge_ipa_tv.setTextColor(getResources().getColor(R.color.color_169C8F));
            change_ipa.setEnabled(true);
            charge_ipa_company_tv.setTextSize(12);
        }

        //------------------------------------------------------IPA加伴奏是否可兑换
        if (detailsBean.getFree() == 1) {
            charge_ipa_company_tv.setTextColor(getResources().getColor(R.color.color_404040));
            charge_ipa_company_tv.setText("兑换IPA+伴奏功能");
            charge_ipa_company_tv.setTextSize(12);
            change_ipa_accomp.setEnabled(false);
        } else if (detailsBean != null) {

            // The combined row needs both parts bought. Example: is_buy_ipa 1 with
            // is_buy_accompany 0 disables the IPA row but leaves this row enabled.
            if (detailsBean != null && detailsBean.getIs_buy_ipa() == 1 && detailsBean.getIs_buy_accompany() == 1) {//已购买IPA+伴奏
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
        } else {
            charge_ipa_company_tv.setText(Html.fromHtml("<u>" + "兑换IPA+伴奏功能" + "</u>"));
            charge_ipa_company_tv.setTextColor(getResources().getColor(R.color.color_169C8F));
            change_ipa_accomp.setEnabled(true);
            charge_ipa_company_tv.setTextSize(12);
        }
        //---------------------------------------------------------------------------曲谱
        if (detailsBean != null && detailsBean.getIs_buy_symbol() == 1) {
            // The score row ignores the free flag and depends only on is_buy_symbol being 1.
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
        // Sets the window to full width and content height before showing it.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();


        //----------------------------------------------------功能的点击事件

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

        songEn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the free IPA item from getFreeIpaInfo with intentid "1" and closes this
                // dialog; the host activity stays open.
                Intent intent = new Intent(getActivity(), FunctionGatherActivity.class);
                intent.putExtra("ipa_id", "" + detailsBean.getFreeIpaInfo().getIpa_id());
                intent.putExtra("intentid", "1");
                getActivity().startActivity(intent);
                dialog.dismiss();
            }
        });

        if (detailsBean != null) {
            songEn.setText(Html.fromHtml("<u>" + detailsBean.getFreeIpaInfo().getMusic_en_name() + "</u>"));
            songCn.setText(detailsBean.getFreeIpaInfo().getMusic_name());

            view.findViewById(R.id.bug_vip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both branches finish the host activity after starting the next screen, so
                    // back navigation does not return to this locked preview.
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

    //加入学习，续费会员，单独购买曲谱
    public void showBottomStudyDialog(final String type) {

        // type selects the text: "1" VIP or single-purchase score download, "2" join study, "3"
        // study limit reached, "4" buy the score. The dialog instance is reused and its content
        // replaced, so a call while it is showing switches the visible dialog in place.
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

            case "2":
                btn_cancle.setText("取消");
                btn_submit.setText("加入学习");
                text_buy.setText("加入学习");
                te_message_content_2.setText("当前曲目需要加入学习后，方可继续学习，是否把当前曲目加入我的学习？");
                // Both counts come from stored preferences. Example: total 10 and left 3 read as 7
                // tracks studied and 3 more allowed.
                te_message_content.setText("注：当前您的学习曲目为" + (mSharePreferenceUtils.getCount_study_total() - mSharePreferenceUtils.getCount_study_left()) + "首，最多还可加入" + mSharePreferenceUtils.getCount_study_left() + "首");

                break;

            case "3":
                btn_cancle.setText("取消");
                btn_submit.setText("续费会员");
                text_buy.setText("加入学习");
                te_message_content.setText("您当前的学习数量已达上限！可选择续费会员提升学习数量！");
                te_message_content_2.setText("注：当前您的学习曲目为" + (mSharePreferenceUtils.getCount_study_total() - mSharePreferenceUtils.getCount_study_left()) + "首，最多还可加入" + mSharePreferenceUtils.getCount_study_left() + "首");
                break;

            case "4":
                btn_cancle.setText("取消");
                btn_submit.setText("立即购买");
                text_buy.setText("购买曲谱");
                // Type "4" reads the page count from getIpa_symbol and the price from
                // getSymbol_pay, so both must be non-null for this type.
                te_message_content.setText("本曲目共计" + detailsBean.getIpa_symbol().getFile_page() + "页,本次购买需消费" + detailsBean.getSymbol_pay().getFee() + "元人民币");
                te_message_content_2.setText("购买后请妥善保管，遗失后需再次付费购买。\n\n本商品为电子文件，请确保电子邮箱准确，购买后一概不予退款");
                break;
        }

        Window window = studyDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        studyDialog.setCanceledOnTouchOutside(false);
        studyDialog.setCancelable(false);


        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        studyDialog.show();

        // Cancel dismisses only types "2" and "3"; for "1" and "4" the button does nothing.
        view.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("2".equals(type)) {
                    studyDialog.dismiss();
                } else if ("3".equals(type)) {
                    studyDialog.dismiss();
                }
            }
        });

        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit acts only while studyDialog is showing, and only for types "2" and "3".
                if (studyDialog != null && studyDialog.isShowing()) {
                    if ("2".equals(type)) {
                        if (mSharePreferenceUtils.getIsLogin()) {
                            // With no slots left, the same dialog is filled again as type "3" and
                            // stays open. Otherwise the join request is sent and the dialog closes
                            // before the reply arrives.
                            if (mSharePreferenceUtils.getCount_study_left() <= 0) {
                                showBottomStudyDialog("3");
                            } else {
                                addStuday();
                                studyDialog.dismiss();
                            }
                        } else {
                            // A logged-out user gets AlertUtils.getDialog instead, and the study
                            // dialog closes.
                            AlertUtils.getDialog(getActivity());
                            studyDialog.dismiss();
                        }


                    } else if ("3".equals(type)) {

                        if (mSharePreferenceUtils.getIsLogin()) {
                            Intent intent = new Intent(getActivity(), VipCenterActivity.class);
                            startActivity(intent);
                            // The host activity finishes after VipCenterActivity is started.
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
     * 立即购买
     *
     * @param id
     */
    private void postOrder(String id) {
        // When offline, no request is sent and no message is shown. product_id goes out with the
        // application headers, and a 200 reply opens ConfirmOrderActivity.
        if (NetUtils.isConnected(getActivity())) {
            OkGo.<String>post(MyHttpUtils.CREATE_PRODUCT_ORDER)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("product_id", id)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            com.alibaba.fastjson.JSONObject obj = JSON.parseObject(response.body().toString());
                            Log.d("立即购买vip", obj.toString());
                            if ("200".equals(obj.getString("code"))) {
                                com.alibaba.fastjson.JSONObject jsonObject = obj.getJSONObject("result");

                                String order_no = jsonObject.getString("order_no");
                                String str_pay_fee = jsonObject.getString("pay_fee");
                                String orderType = jsonObject.getString("orderType");
                                String fee = jsonObject.getString("fee");
                                String product_name = jsonObject.getString("product_name");
                                Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                                intent.putExtra("order_no", order_no);
                                // The extra named pay_fee carries the result's fee field, not its
                                // pay_fee field.
                                intent.putExtra("pay_fee", fee + "");
                                intent.putExtra("product_name", product_name);
                                getActivity().startActivity(intent);
                            } else if ("400".equals(obj.getString("code"))) {
                                //Token过期
                                if (mSharePreferenceUtils.getIsLogin()) {
                                    //刷新token
                                    getRefreshToken();
                                }
                            } else {
                                TextUtil.showToast(getActivity(), obj.getString("msg"));
                            }
                        }
                    });
        }
    }


    //*************************请求数据*******************************************
    //刷新token
    private void getRefreshToken() {
        // On a 200 reply both stored tokens are replaced. Any other code clears stored data
        // through cleanAllData and shows the server message. Only the stored tokens change; the
        // request that got the 400 is not sent again here.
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
                                com.alibaba.fastjson.JSONObject obj = JSON.parseObject(response.body().toString());
                                if ("200".equals(obj.getString("code"))) {
                                    com.alibaba.fastjson.JSONObject result = obj.getJSONObject("result");
                                    String refreshToken = result.getString("refresh_token");
                                    String accessToken = result.getString("access_token");
                                    mSharePreferenceUtils.setRefreshToken(refreshToken);
                                    mSharePreferenceUtils.setAccessToken(accessToken);
                                } else {
                                    mSharePreferenceUtils.cleanAllData(getActivity());
                                    TextUtil.showToast(getActivity(), obj.getString("msg"));
                                }
                            }

                            @Override
                            public void onError(com.lzy.okgo.model.Response<String> response) {
                                super.onError(response);
                            }
                        });
            } else {
                TextUtil.showToast(getActivity(), getResources().getString(R.string.net_error));
            }
        }
    }


    //加入学习
    private void addStuday() {
        // Sends ipa_id with type "ipa". On 200 it sets isStudy, which the scroll listener uses to
        // unlock all pages, and stores the left and total counts that showBottomStudyDialog
        // prints. It then posts PostEventAddStudy("isAdd") on the default EventBus.
        if (NetUtils.isConnected(getActivity())) {
            OkGo.<String>post(MyHttpUtils.STUDY)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("ipa_id", detailsBean.getIpa_id())
                    .params("type", "ipa")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            com.alibaba.fastjson.JSONObject obj = JSON.parseObject(response.body().toString());
                            if ("200".equals(obj.getString("code"))) {
                                com.alibaba.fastjson.JSONObject result = obj.getJSONObject("result");
                                Toast.makeText(getActivity(), "加入成功", Toast.LENGTH_SHORT).show();
                                isStudy = true;
                                mSharePreferenceUtils.setCount_study_left(result.getInteger("left_cnt"));
                                mSharePreferenceUtils.setCount_study_total(result.getInteger("total_cnt"));
                                EventBus.getDefault().post(new PostEventAddStudy("isAdd"));
                            } else if ("400".equals(obj.getString("code"))) {
                                // A 400 goes straight to getRefreshToken, which checks the login
                                // state itself.
                                getRefreshToken();
                            } else {
                                // Any other code shows the server message; the user stays logged
                                // in.
                                TextUtil.showToast(getActivity(), obj.getString("msg"));
                            }
                        }
                    });
        } else {
            TextUtil.showToast(getActivity(), getResources().getString(R.string.net_error));
        }

    }
}
