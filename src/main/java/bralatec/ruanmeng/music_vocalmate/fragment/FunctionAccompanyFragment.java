/*
 * Plays one accompaniment track in a fragment. onCreateView binds the views, wires the speed bar
 * and calls initData. initData reads the "details" and "intentid" arguments, points the static
 * MediaPlayer at the first accompaniment file and prepares it asynchronously. A play press, a
 * successful join-study request, or a buffering update while isOnclicKPlay is set starts the
 * player and schedules a 50 ms task on the static Timer; that task copies the position into the
 * progress bar and time text. On a non-free piece the task stops playback after 15 seconds of
 * listening and opens a VIP or join-study dialog, based on the stored VIP flag and the study
 * state. EventBus messages swap in another player or stop playback, and onDestroy cancels the
 * timer and releases the player.
 */
package bralatec.ruanmeng.music_vocalmate.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.activity.home.FunctionGatherActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.LoginActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.VipCenterActivity;
import bralatec.ruanmeng.music_vocalmate.adapter.DialogPitchAdapter;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.bean.EventBusBean;
import bralatec.ruanmeng.music_vocalmate.bean.EventUpdateBean;
import bralatec.ruanmeng.music_vocalmate.bean.IpaDemoDetailsBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.PostEventAddStudy;
import bralatec.ruanmeng.music_vocalmate.utils.ScreenUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;
import bralatec.ruanmeng.music_vocalmate.view.AlertUtils;
import bralatec.ruanmeng.music_vocalmate.view.MySeekBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * comMediaPlayer and timer are static, so every instance of this fragment reads and replaces the
 * same player and timer.
 */
public class FunctionAccompanyFragment extends Fragment {

    /**
     * Looked up by id in onCreateView instead of being bound through ButterKnife.
     */
    private ImageView spcial_img;
    /**
     * Shows the speed bar's value as a percentage, as speed_num does; speed_num also moves to sit
     * over the thumb.
     */
    @BindView(R.id.speed_tv)
    TextView speed_tv;
    //变速进度条
    @BindView(R.id.seekbar_speed)
    SeekBar seekbar_speed;
    /**
     * Hidden by initData when arguments are present. Clicking it posts "startplay", and an
     * "updateprogresscompany" event sets its image.
     */
    @BindView(R.id.ipa_symbol_play_pause)
    ImageView ipa_symbol_play_pause;
    /**
     * Made visible by initData whenever arguments are present.
     */
    @BindView(R.id.ipa_accompany_rel_play)
    RelativeLayout ipa_accompany_rel_play;
    /**
     * Container for the speed bar, made visible on the first buffering update the player reports.
     */
    @BindView(R.id.speed_seekbar)
    RelativeLayout speed_seekbar;
    /**
     * Holds milliseconds: its max is set from getDuration() and its progress from
     * getCurrentPosition().
     */
    @BindView(R.id.seekBar_top)
    MySeekBar seekBarTop;//进度条
    /**
     * Its background marks the state: button_suspend_normal while stopped or paused,
     * button_suspend_normal_pause while playing.
     */
    @BindView(R.id.btn_play)
    Button btn_play;
    /**
     * Shows the player's position as mm:ss. It is refreshed on buffering updates and on every
     * progress change of seekBarTop, whether the change comes from the ticker or from the user.
     */
    @BindView(R.id.current_time)
    TextView current_time;
    /**
     * Positioned with setX in the speed listener so it follows the thumb.
     */
    @BindView(R.id.speed_num)
    TextView speed_num;//小球上的速度
    /**
     * The ticker writes the elapsed position here, not the total length; completion and the
     * study-dialog reset put it back to "00:00".
     */
    @BindView(R.id.end_time)
    TextView end_time;
    /**
     * Shown when there is no accompaniment file to play, and hidden once a data source is set.
     */
    @BindView(R.id.liner_no_data)
    LinearLayout liner_no_data;
    @BindView(R.id.music_bg)
    ImageView music_bg;
    /**
     * The file or URL handed to setDataSource, taken from the first accompaniment entry. Choosing
     * another pitch overwrites it.
     */
    private String path;
    private final int SHOW_PROGRESS = 0;
    private final boolean keepTrue = true;
    /**
     * Created in initData, possibly replaced by a player received in getUpdate, and released then
     * set to null in onDestroy.
     */
    public static MediaPlayer comMediaPlayer;
    /**
     * Rebuilt on each opening of the pitch dialog and given the same list instance this fragment
     * holds.
     */
    private DialogPitchAdapter mAdapter;
    /**
     * The pitch picker dialog; a new one is made on each call to showBottomDialog.
     */
    private Dialog dialog;
    /**
     * Created on first use, then reused; each showing inflates fresh content into it.
     */
    private Dialog dialogVip;
    //调性数据
    private List<IpaDemoDetailsBean.AccompanyDetailBean> list;
    /**
     * Deserialized from the "details" argument. Supplies the file list, prices, free and is_study
     * flags and the free IPA info used by the dialogs.
     */
    private IpaDemoDetailsBean demoDetailsBean;
    /**
     * Source of the VIP flag, the login state and the study counts used in the trial and join
     * checks.
     */
    private SharePreferenceUtils mSharePreferenceUtils;
    private String stopPlayer;
    /**
     * Speed bar value in percent, kept on release; 100 means normal speed (1.0f).
     */
    private int progress = 100;//变速进度条
    //是否正在拖动进度条
    private boolean isSeekbarChaning;
    /**
     * Set when playback is started on purpose. While it is set, every buffering update starts the
     * player again and replaces the ticker. Pausing, completion, errors, the end of the trial and
     * "stopPlayer" clear it.
     */
    private boolean isOnclicKPlay;
    /**
     * Written on the Timer thread and read inside the Runnable posted to the UI thread. The
     * Runnable sees whatever value the field holds when it actually runs.
     */
    private int nowTime;//当前播放位置（毫秒）
    /**
     * Track length in milliseconds, read when playback starts. It is the progress bar's max and
     * the limit for the skip-forward button; skip buttons do nothing while it is 0.
     */
    private int duration;//总的时长
    /**
     * Taken from the arguments and forwarded to FunctionGatherActivity from the VIP dialog.
     */
    private String intentid;
    /**
     * A java.util.Timer cannot be reused after cancel(), because scheduling on a cancelled timer
     * throws IllegalStateException. That is why newTimer() cancels the old one and builds a fresh
     * one before every schedule.
     */
    public static Timer timer;
    /**
     * Unbound in onDestroy, not in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Becomes true the first time the ticker sees 15000 ms or more. After that, pressing play on a
     * non-free piece goes through the VIP and join checks before playing.
     */
    private boolean isAudition;//是否试听过
    private long mDuration;
    /**
     * Set only after the join-study request succeeds. From then on, a VIP user on a non-free piece
     * can play past the trial point.
     */
    private boolean isJoin;//是否加入学习
    private TextView te_message_content;
    private TextView te_message_content_2;
    private Button btn_cancle;
    private Button btn_submit;
    private TextView text_buy;
    /**
     * At most one study dialog is kept: an open one is dismissed before a new one is built.
     */
    private Dialog studyDialog;
    /**
     * Shows the type_text of the pitch in use: the first entry at start, or the row picked in the
     * pitch dialog.
     */
    @BindView(R.id.pitch_type_text)
    TextView pitch_type_text;
    /**
     * These views belong to the VIP dialog and are looked up again each time showBottomDialogVip
     * inflates its layout.
     */
    private LinearLayout change_accompany;
    private TextView charge_accompany_tv;
    private LinearLayout change_ipa;
    private TextView charge_ipa_tv;
    private TextView charge_ipa_company_tv;
    private LinearLayout change_ipa_accomp;
    private TextView charge_symbol_tv;
    private LinearLayout change_symbol;
    private TextView charge_accompany_price;//伴奏价格
    private TextView charge_ipa_price;//ipa价格
    private TextView charge_ipa_accompang_price;//ipa+伴奏价格
    private TextView charge_symbol_price;//曲谱价格

    /**
     * Inflates and binds the layout, registers for EventBus, attaches the speed-bar listener, then
     * calls initData. initData runs last because it touches bound views such as seekBarTop and
     * btn_play.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = View.inflate(getActivity(), R.layout.fragment_accompany_demo_layout, null);
        unbinder = ButterKnife.bind(this, contentView);
        spcial_img = (ImageView) contentView.findViewById(R.id.spcial_img);
        // Gives speed_num wrap-content size with centre gravity; the speed listener then sets its
        // horizontal position with setX.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        speed_num.setLayoutParams(layoutParams);
        // The isRegistered check matters because EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mSharePreferenceUtils = new SharePreferenceUtils(getActivity());
        //变速条监听
        seekbar_speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Writes the percent text and moves the label over the thumb. Example: thumb bounds
            // left 200, intrinsic width 40, label width 60 and seek bar x 16 give 200 + (40 - 60)
            // / 2 + 16 = 206. When half the label width equals the thumb's left edge, the label is
            // pinned at x 0.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int textViewWidth = speed_num.getWidth();
                Drawable d = seekBar.getThumb();
                speed_tv.setText(progress + "%");
                speed_num.setText(progress + "%");
                Rect rect = d.getBounds();
                if (textViewWidth / 2 == rect.left) {
                    speed_num.setX(0);
                } else {
                    speed_num.setX(rect.left + (d.getIntrinsicWidth() - textViewWidth) / 2 + seekBar.getX());
                }
                Log.e("____onProgressChanged", progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Speed changes only on release, not while the thumb is dragged; a value of 75 becomes
            // 0.75f.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progress = seekBar.getProgress();
                float speed = (float) seekBar.getProgress() / 100f;
                changeplayerSpeed(speed);
                Log.e("onStopTrackingTouch", progress + "");
            }
        });
        // Runs after ButterKnife has bound the views, because initData uses them directly.
        initData();

        return contentView;
    }

    /**
     * Builds the same view as onCreateView, with two differences: releasing its speed bar seeks
     * the player instead of changing the speed, and it touches comMediaPlayer right away, so a
     * player must already exist. It neither reads the arguments nor calls initData.
     */
    public View initView() {
        View contentView = View.inflate(getActivity(), R.layout.fragment_accompany_demo_layout, null);
        unbinder = ButterKnife.bind(this, contentView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        speed_num.setLayoutParams(layoutParams);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //变速条监听
        seekbar_speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int textViewWidth = speed_num.getWidth();
                Drawable d = seekBar.getThumb();
                speed_tv.setText(progress + "%");
                speed_num.setText(progress + "%");
                Rect rect = d.getBounds();
                if (textViewWidth / 2 == rect.left) {
                    speed_num.setX(0);
                } else {
                    speed_num.setX(rect.left + (d.getIntrinsicWidth() - textViewWidth) / 2 + seekBar.getX());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Passes the bar's raw value to seekTo, which expects milliseconds.
                comMediaPlayer.seekTo(progress);
            }
        });
        // Installs an empty prepared listener, which replaces any listener set earlier on this
        // player.
        comMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });
        return contentView;
    }

    /**
     * Turns whole seconds into mm:ss. Examples: 75 gives "01:15", 605 gives "10:05", 9 gives
     * "00:09". Minutes are not capped, so 6000 gives "100:00".
     */
    public String calculateTime(int time) {
        int minute;
        int second;
        if (time >= 60) {
            minute = time / 60;
            second = time % 60;
            //分钟再0~9
            if (minute < 10) {
                //判断秒
                if (second < 10) {
                    return "0" + minute + ":" + "0" + second;
                } else {
                    return "0" + minute + ":" + second;
                }
            } else {
                //分钟超过10
                if (second < 10) {
                    return minute + ":" + "0" + second;
                }
                return minute + ":" + second;
            }

        } else if (time < 60 && time >= 0) {
            if (time < 10) {
                return "00:0" + time;
            } else {
                return "00:" + time;
            }
        }


        // Reached only for negative input; -5 yields "00:-5".
        return "00:" + time;
    }

    /**
     * Applies a speed only when the player exists, is playing and the device runs API 23 or later.
     * A call made while paused changes nothing, and on older systems the user gets a toast asking
     * them to upgrade.
     */
    public void changeplayerSpeed(float speed) {
        if (null == comMediaPlayer) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (comMediaPlayer.isPlaying()) {
                // Reads the current PlaybackParams, changes only the speed and writes them back,
                // so the other fields keep their values; 0.5f halves the playback rate.
                PlaybackParams bp = comMediaPlayer.getPlaybackParams();
                bp.setSpeed(speed);
                comMediaPlayer.setPlaybackParams(bp);
            }

        } else {
            TextUtil.showToast(getActivity(), "对不起请升级手机系统至android6.0以上");
        }
    }

    /**
     * Sets up the player and the listeners. The progress-bar and completion listeners are attached
     * whether or not arguments were present, on whatever player the static field holds at that
     * moment.
     */
    public void initData() {
        // A fresh Timer here means the first newTimer() call has a live timer to cancel.
        timer = new Timer();
        list = new ArrayList<>();
        Bundle arguments = getArguments();
        if (arguments != null) {
            demoDetailsBean = (IpaDemoDetailsBean) arguments.getSerializable("details");
            intentid = arguments.getString("intentid");
            // A new player is made each time initData runs with arguments, and it is stored in the
            // shared static field.
            comMediaPlayer = new MediaPlayer();
            ipa_accompany_rel_play.setVisibility(View.VISIBLE);
            ipa_symbol_play_pause.setVisibility(View.GONE);
            // Only the first accompaniment entry is loaded at start. An empty list leaves path
            // null, which leads to the no-data branch.
            if (demoDetailsBean.getAccompany_detail().size() > 0) {
                path = demoDetailsBean.getAccompany_detail().get(0).getFile();
            }
            try {
                // TextUtils.isEmpty treats null and "" the same way, so both show liner_no_data.
                if (!TextUtils.isEmpty(path)) {

                    comMediaPlayer.setDataSource(path);

                    // prepareAsync returns at once, and the length is not known until preparation
                    // ends; that is why end_time starts at "00:00".
                    comMediaPlayer.prepareAsync();
                    liner_no_data.setVisibility(View.GONE);
                    end_time.setText("00:00");
                    Log.e("_____________", "总" + comMediaPlayer.getDuration());
                    // Buffering updates keep arriving while streaming. Each one that comes while
                    // isOnclicKPlay is true starts the player again and schedules another 50 ms
                    // ticker on a fresh timer, replacing the previous one.
                    comMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mp, int percent) {
                            Log.e("_____________", "" + percent);
                            int durationSeconds = comMediaPlayer.getDuration() / 1000;
                            // Position in milliseconds; dividing by 1000 gives whole seconds for
                            // calculateTime, so 83500 shows "01:23".
                            final int position = comMediaPlayer.getCurrentPosition();
                            current_time.setText(calculateTime(position / 1000));
                            // Without this flag, buffering alone never starts playback, so
                            // preparing the stream does not make sound by itself.
                            if (isOnclicKPlay) {
                                comMediaPlayer.start();
                                duration = comMediaPlayer.getDuration();
                                // The bar's max is reset on every restart, so its units stay in
                                // milliseconds and match getCurrentPosition().
                                seekBarTop.setMax(duration);
                                newTimer();

                                // No delay and a 50 ms period: about twenty position reads per
                                // second on the Timer thread.
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // Skips the update while the user drags seekBarTop, so the
                                        // thumb is not pulled back under their finger.
                                        if (!isSeekbarChaning) {

                                            if (comMediaPlayer != null) {
                                                nowTime = comMediaPlayer.getCurrentPosition();
                                                seekBarTop.setProgress(nowTime);
                                                // Text views may only be changed on the UI thread,
                                                // so the label and the trial check run in a posted
                                                // Runnable.
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        end_time.setText(calculateTime(nowTime / 1000));
                                                        //试听15s,提示已经完结
                                                        if (nowTime >= 15 * 1000 && !isAudition) {
                                                            // Setting isAudition first makes the 15000 ms check
                                                            // fire only once per fragment, even though the
                                                            // ticker keeps running.
                                                            isAudition = true;
                                                            // Only pieces with free 0 are limited. A non-VIP
                                                            // user is stopped and shown the purchase dialog. A
                                                            // VIP user is stopped only if the piece is neither
                                                            // joined here nor marked is_study.
                                                            if (demoDetailsBean.getFree() == 0) {
                                                                if (mSharePreferenceUtils.getIs_vip() != 1) {
                                                                    showBottomDialogVip();

                                                                    comMediaPlayer.pause();
                                                                    // The timer is cancelled here; the next play gets a
                                                                    // fresh one from newTimer().
                                                                    timer.cancel();
                                                                    isOnclicKPlay = false;
                                                                    btn_play.setBackgroundResource(R.mipmap.button_suspend_normal);
                                                                    Toast.makeText(getActivity(), "试听时间已结束", Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    // A VIP user who has joined, here or earlier as
                                                                    // shown by is_study, keeps playing past 15 seconds.
                                                                    if (!isJoin && demoDetailsBean.getIs_study() == 0) {
                                                                        comMediaPlayer.pause();
                                                                        timer.cancel();
                                                                        showBottomStudyDialog("2");
                                                                        btn_play.setBackgroundResource(R.mipmap.button_suspend_normal);
                                                                        isOnclicKPlay = false;
                                                                        Toast.makeText(getActivity(), "试听时间已结束", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                }

                                                            }
                                                        }

                                                    }
                                                });
                                                Log.e("_________", "onProgressChanged_current_time" + comMediaPlayer.getCurrentPosition() + "nowTime_" + nowTime);
                                            }
                                        }
                                    }
                                }, 0, 50);
                            }

                            speed_seekbar.setVisibility(View.VISIBLE);

                        }
                    });

                    comMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            // A stream that fails stops the ticker, shows the play button again
                            // and tells the user. Calls made while the stream is still preparing
                            // (getDuration above, start on an early play) come back as error -38
                            // and are passed over. Returning true marks the error as handled.
                            // Because of that, MediaPlayer does not call the completion listener
                            // for this error.
                            if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN || what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                                if (timer != null) {
                                    timer.cancel();
                                }
                                isOnclicKPlay = false;
                                btn_play.setBackgroundResource(R.mipmap.button_suspend_normal);
                                TextUtil.showToast(getActivity(), getResources().getString(R.string.net_error));
                            }
                            return true;
                        }
                    });

                } else {
                    // No file path: only the no-data view is shown, and no buffering or error
                    // listener is attached.
                    liner_no_data.setVisibility(View.VISIBLE);
                }
            } catch (IOException e) {
                // If setDataSource throws, the exception is only logged. The no-data view stays
                // hidden because it was not reached, and end_time keeps its earlier text.
                e.printStackTrace();
            }
            // The pitch label and the pitch list are filled from the same details; the list is
            // cleared first so repeated calls do not add entries twice.
            if (demoDetailsBean != null) {
                if (demoDetailsBean.getAccompany_detail().size() > 0) {
                    pitch_type_text.setText(demoDetailsBean.getAccompany_detail().get(0).getType_text());
                }
                list.clear();
                list.addAll(demoDetailsBean.getAccompany_detail());
            }
        }
        // While the user is dragging, isSeekbarChaning stops the ticker from pulling the bar back.
        // Releasing the bar seeks the player to where the bar was left, then clears the flag.
        seekBarTop.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the player's real position, not the bar's value, so while the user drags,
                // current_time keeps showing where playback is.
                if (comMediaPlayer != null) {
                    int duration = comMediaPlayer.getDuration();
                    int position = comMediaPlayer.getCurrentPosition();
                    current_time.setText(calculateTime(position / 1000));
                    Log.e("_________", "duration2_" + duration + "position_" + position + "当前获取的总共的" + comMediaPlayer.getCurrentPosition());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekbarChaning = true;

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar's progress is in milliseconds, so it passes straight to seekTo; the flag
                // is cleared only after the seek.
                comMediaPlayer.seekTo(seekBar.getProgress());
                isSeekbarChaning = false;
                Log.e("_________", "onStopTrackingTouch_current_time" + comMediaPlayer.getCurrentPosition());

            }
        });
        // At the end of the track, this resets everything to the start: the player is paused at
        // position 0, the timer is dropped, and the flags and button show the stopped state.
        comMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.e("_________", "setOnCompletionListener");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        end_time.setText("00:00");
                        // Pausing, then seeking to 0, leaves the player ready so the next play
                        // starts from the beginning.
                        comMediaPlayer.pause();
                        timer.cancel();
                        timer.purge();
                        // The timer is left null here; newTimer and onDestroy both check for null
                        // before cancelling.
                        timer = null;
                        nowTime = 0;
                        seekBarTop.setProgress(nowTime);
                        comMediaPlayer.seekTo(0);
                        isSeekbarChaning = false;
                        isOnclicKPlay = false;
                        btn_play.setBackgroundResource(R.mipmap.button_suspend_normal);
                    }
                });

            }
        });


    }

    /**
     * Adds nothing to the base onResume.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * One handler for the skip buttons, play/pause, the pitch picker and the score button. Both
     * skip buttons work only while playing and once duration is known.
     */
    @OnClick({R.id.btn_left, R.id.btn_right, R.id.lin_select_pitch, R.id.btn_play, R.id.ipa_symbol_play_pause})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                // Jumps ahead 10 s, limited to the track length. Example: at 170000 ms with a
                // duration of 175000, the target 180000 is past the end, so it seeks to 175000.
                if (comMediaPlayer.isPlaying()) {
                    if (duration > 0) {
                        nowTime = comMediaPlayer.getCurrentPosition() + 10000;
                        if (nowTime <= duration) {
                            seekBarTop.setProgress(nowTime);
                            comMediaPlayer.seekTo(nowTime);
                        } else {
                            nowTime = duration;
                            seekBarTop.setProgress(nowTime);
                            comMediaPlayer.seekTo(duration);
                        }
                    }

                }
                break;
            case R.id.btn_left:
                if (comMediaPlayer.isPlaying()) {
                    if (duration > 0) {
                        nowTime = comMediaPlayer.getCurrentPosition() - 10000;
                        // Jumps back 10 s only if the result stays above 0. At 8000 ms the target
                        // is -2000, and nothing happens.
                        if (nowTime > 0) {
                            seekBarTop.setProgress(nowTime);
                            comMediaPlayer.seekTo(nowTime);
                        }
                    }
                }

                break;
            case R.id.btn_play:
                // Play path. After the trial, on a non-free piece, a non-VIP user gets the
                // purchase dialog and a VIP user who has not joined gets the join dialog; a VIP
                // user who has joined plays with no trial check. Free pieces, and any piece before
                // the trial ends, use the shared path below.
                if (!comMediaPlayer.isPlaying()) {//播放
                    if (isAudition) {//试听过
                        if (demoDetailsBean.getFree() == 0) {//不免费
                            if (mSharePreferenceUtils.getIs_vip() != 1) {//不是会员
                                // The purchase dialog is shown again on each play press once the
                                // trial has been used.
                                showBottomDialogVip();
                                comMediaPlayer.pause();
                                // The timer is cancelled; a later newTimer() replaces it.
                                timer.cancel();
                            } else {//是会员
                                // The return stops the shared play path below from starting
                                // playback after the join dialog opens.
                                if (!isJoin && demoDetailsBean.getIs_study() == 0) {
                                    comMediaPlayer.pause();
                                    timer.cancel();
                                    showBottomStudyDialog("2");
                                    return;
                                }
                                comMediaPlayer.start();
                                // newTimer() runs before the schedule call further down, so the
                                // timer is never one that was cancelled earlier.
                                newTimer();
                                btn_play.setBackgroundResource(R.mipmap.button_suspend_normal_pause);
                                isOnclicKPlay = true;
                                comMediaPlayer.start();
                                duration = comMediaPlayer.getDuration();
                                seekBarTop.setMax(duration);

                                // This ticker has no 15-second check, because it runs only after
                                // the trial is over and the user may continue.
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (!isSeekbarChaning) {
                                            if (comMediaPlayer != null) {
                                                nowTime = comMediaPlayer.getCurrentPosition();
                                                seekBarTop.setProgress(nowTime);
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        end_time.setText(calculateTime(nowTime / 1000));

                                                    }
                                                });
                                                Log.e("_________", "onProgressChanged_current_time_已经加入学不做处理" + comMediaPlayer.getCurrentPosition());
                                            }
                                        }
                                    }
                                }, 0, 50);
                            }
                            // Leaves before the shared path, so a non-free piece never reaches the
                            // trial-check ticker once the trial is over.
                            return;
                        }
                    }
                    // Shared play path for free pieces and for the first listen. It starts the
                    // player, sets the bar's max and replaces the ticker with one that checks the
                    // trial.
                    btn_play.setBackgroundResource(R.mipmap.button_suspend_normal_pause);
                    isOnclicKPlay = true;
                    comMediaPlayer.start();
                    duration = comMediaPlayer.getDuration();
                    seekBarTop.setMax(duration);
                    newTimer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (!isSeekbarChaning) {

                                if (comMediaPlayer != null) {

                                    nowTime = comMediaPlayer.getCurrentPosition();
                                    seekBarTop.setProgress(nowTime);
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            end_time.setText(calculateTime(nowTime / 1000));
                                            //试听15s,提示已经完结
                                            if (nowTime >= 15 * 1000 && !isAudition) {
                                                // Example: a non-free piece, no VIP. At 15000 ms the
                                                // ticker pauses, cancels itself, resets the button
                                                // and shows the purchase dialog.
                                                isAudition = true;
                                                if (demoDetailsBean.getFree() == 0) {
                                                    if (mSharePreferenceUtils.getIs_vip() != 1) {
                                                        showBottomDialogVip();
                                                        comMediaPlayer.pause();
                                                        timer.cancel();
                                                        isOnclicKPlay = false;
                                                        btn_play.setBackgroundResource(R.mipmap.button_suspend_normal);
                                                        Toast.makeText(getActivity(), "试听时间已结束", Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        // Unlike the non-VIP branch just above, this one
                                                        // also rewinds to 0 and drops the timer before
                                                        // asking the user to join.
                                                        if (!isJoin && demoDetailsBean.getIs_study() == 0) {
                                                            //试听时间已经结束，提示加入学习
                                                            end_time.setText("00:00");
                                                            comMediaPlayer.pause();
                                                            timer.cancel();
                                                            timer.purge();
                                                            timer = null;
                                                            nowTime = 0;
                                                            seekBarTop.setProgress(nowTime);
                                                            comMediaPlayer.seekTo(nowTime);
                                                            isSeekbarChaning = false;
                                                            isOnclicKPlay = false;
                                                            btn_play.setBackgroundResource(R.mipmap.button_suspend_normal);
                                                            showBottomStudyDialog("2");
                                                            Toast.makeText(getActivity(), "试听时间已结束", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }

                                                }
                                            }

                                        }
                                    });

                                    Log.e("_________", "onProgressChanged_current_time" + comMediaPlayer.getCurrentPosition());
                                }
                            }
                        }
                    }, 0, 50);
                } else {//暂停
                    // Pause does not cancel the ticker, so it keeps reading the paused position
                    // every 50 ms until the next newTimer() replaces it.
                    comMediaPlayer.pause();
                    isOnclicKPlay = false;
                    btn_play.setBackgroundResource(R.mipmap.button_suspend_normal);

                }
                break;
            // The picker opens only when there are at least two pitches; zero or one shows a toast
            // instead.
            case R.id.lin_select_pitch://选择调性
                if (demoDetailsBean != null) {
                    if (list != null && list.size() > 0) {
                        if (list.size() == 1) {

                            Toast.makeText(getActivity(), "当前只有一个调性可供选择", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        showBottomDialog();
                    } else {
                        Toast.makeText(getActivity(), "当前没有可供调性", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            // Posts an EventBusBean with the message "startplay" to the default bus. This fragment
            // itself subscribes only to EventUpdateBean.
            case R.id.ipa_symbol_play_pause://曲谱
                EventBusBean eventBusBean = new EventBusBean();
                eventBusBean.setMessage("startplay");
                EventBus.getDefault().post(eventBusBean);
                break;
        }
    }

    /**
     * A null timer, left by the completion reset, is simply replaced.
     */
    private void newTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
    }

    /**
     * Builds a new bottom sheet listing the pitches. With four or more entries it uses the taller
     * layout with a fixed height from ScreenUtils.dip2px(…, 263); fewer entries give a
     * wrap-content sheet.
     */
    private void showBottomDialog() {
        dialog = new Dialog(getActivity(), R.style.DialogTheme);
        View view;
        //填充控件
        if (list != null && list.size() >= 4) {
            view = View.inflate(getActivity(), R.layout.dialog_buttom_pitch_layout_two, null);
        } else {
            view = View.inflate(getActivity(), R.layout.dialog_buttom_pitch_layout, null);
        }
        dialog.setContentView(view);

        //获取Window对象
        Window window = dialog.getWindow();
        //设置窗口出现的位置
        window.setGravity(Gravity.BOTTOM);
        //设置窗口出现的动画
        window.setWindowAnimations(R.style.main_menu_animStyle);


        //设置窗口显示时的属性
        if (list.size() >= 4) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(getActivity(), 263));
        } else {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        XRecyclerView revyclerView = (XRecyclerView) view.findViewById(R.id.revyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        revyclerView.setLayoutManager(layoutManager);
        revyclerView.setPullRefreshEnabled(false);
        revyclerView.setLoadingMoreEnabled(false);
        // The adapter gets the same list instance this fragment holds, so both see the same
        // entries.
        mAdapter = new DialogPitchAdapter(getActivity(), list);
        revyclerView.setAdapter(mAdapter);
        mAdapter.setonItemnClick(new DialogPitchAdapter.OnItemClickListener() {
            @Override
            public void onItemSelected(View view, int postion) {
                // Picking a row stores its file in path and copies the row's label into
                // pitch_type_text. It then posts "changepitch" with that URL. This method itself
                // does not call setDataSource on comMediaPlayer.
                path = list.get(postion).getFile();
                TextView pitch_type = (TextView) view.findViewById(R.id.pitch_type);
                pitch_type_text.setText(pitch_type.getText().toString());
                dialog.dismiss();
                EventBusBean eventBusBean = new EventBusBean();
                eventBusBean.setMessage("changepitch");
                eventBusBean.setUrl(path);
                EventBus.getDefault().post(eventBusBean);
                mAdapter.notifyDataSetChanged();
            }
        });
        //取消按钮
        View cancelView = view.findViewById(R.id.cancel_img);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //销毁弹出框
                dialog.dismiss();
            }
        });
    }

    /**
     * An "updateprogresscompany" message swaps in the player that was posted. "stopPlayer" pauses,
     * so that buffering updates no longer start the player, and cancels the timer; the next play
     * gets a fresh one from newTimer().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUpdate(EventUpdateBean eventPlayBean) {
        if (eventPlayBean != null) {
            if (eventPlayBean.getMessage().equals("updateprogresscompany")) {
                // The posted player replaces the static reference, so later play, skip and release
                // calls act on that player.
                comMediaPlayer = eventPlayBean.getMediaPlayer();
                ipa_symbol_play_pause.setImageResource(R.mipmap.button_suspend_normal_pause);
            } else if (eventPlayBean.getMessage().equals("stopPlayer")) {
                // Pausing and clearing isOnclicKPlay together keep later buffering updates from
                // starting playback again.
                stopPlayer = eventPlayBean.getMessage();
                comMediaPlayer.pause();
                isOnclicKPlay = false;
                btn_play.setBackgroundResource(R.mipmap.button_suspend_normal);
                timer.cancel();

            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ticker reads the views and the player, so it stops before they go, and a pending
        // join-study request is cancelled so its callback does not run after the fragment.
        if (timer != null) {
            timer.cancel();
        }
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
        // This releases whatever player the static field holds, which may be one that was taken in
        // through getUpdate. The field is then cleared, so nothing uses the released player.
        if (comMediaPlayer != null) {
            comMediaPlayer.stop();
            comMediaPlayer.release();
            comMediaPlayer = null;
        }
        // Unregistering here pairs with the register guarded by isRegistered in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the purchase dialog that opens when the trial ends. Each of the four purchase rows is
     * disabled and grey when its item is free or already bought, and underlined, accent-coloured
     * and enabled otherwise. The dialog cannot be dismissed by back or outside touch, only by
     * cancel_img or by its links.
     */
    private void showBottomDialogVip() {

        // The Dialog object is kept across calls, but each call inflates a new content view and
        // looks up all its child views again.
        if (dialogVip == null) {
            dialogVip = new Dialog(getActivity(), R.style.DialogTheme);

        }
        View view = View.inflate(getActivity(), R.layout.dialog_vip_layout, null);
        dialogVip.setContentView(view);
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


        //获取曲谱价格
        charge_symbol_price.setText(demoDetailsBean.getSymbol_price() + "乐币");
        //ipa+伴奏价格
        charge_ipa_accompang_price.setText(demoDetailsBean.getIpa_accompany_price() + "乐币");
        //ipa价格
        charge_ipa_price.setText(demoDetailsBean.getIpa_price() + "乐币");
        //伴奏价格
        charge_accompany_price.setText(demoDetailsBean.getAccompany_price() + "乐币");
        //获取Window对象
        Window window = dialogVip.getWindow();
        //设置窗口出现的位置
        window.setGravity(Gravity.CENTER);
        //设置点击外部不可取消

        dialogVip.setCanceledOnTouchOutside(false);
        dialogVip.setCancelable(false);
        //兑换伴奏功能按钮
        if (charge_accompany_tv != null) {

            // The accompaniment row counts as owned if the piece is free or is_buy_accompany is 1.
            if (demoDetailsBean.getFree() == 1 || (demoDetailsBean != null && demoDetailsBean.getIs_buy_accompany() == 1)) {
                charge_accompany_tv.setTextColor(getResources().getColor(R.color.color_404040));
                charge_accompany_tv.setText("兑换伴奏功能");
                change_accompany.setEnabled(false);
                charge_ipa_company_tv.setTextSize(12.0f);
            } else {
                charge_accompany_tv.setText(Html.fromHtml("<u>兑换伴奏功能</u>"));
                charge_accompany_tv.setTextColor(getResources().getColor(R.color.color_169C8F));
                change_accompany.setEnabled(true);
                charge_ipa_company_tv.setTextSize(12.0f);
            }
        }
        //兑换ipa功能按钮
        if (demoDetailsBean.getFree() == 1 || (demoDetailsBean != null && demoDetailsBean.getIs_buy_ipa() == 1)) {
            charge_ipa_tv.setTextColor(getResources().getColor(R.color.color_404040));
            charge_ipa_tv.setText("兑换IPA功能");
            change_ipa.setEnabled(false);
            charge_ipa_company_tv.setTextSize(12.0f);
        } else {
            charge_ipa_tv.setText(Html.fromHtml("<u>兑换IPA功能</u>"));
            charge_ipa_tv.setTextColor(getResources().getColor(R.color.color_169C8F));
            change_ipa.setEnabled(true);
            charge_ipa_company_tv.setTextSize(12.0f);
        }
        // The combined IPA and accompaniment row counts as owned only when the piece is free or
        // both items are bought.
        if (demoDetailsBean.getFree() == 1 || (demoDetailsBean != null && demoDetailsBean.getIs_buy_ipa() == 1 && demoDetailsBean.getIs_buy_accompany() == 1)) {

            charge_ipa_company_tv.setTextColor(getResources().getColor(R.color.color_404040));
            charge_ipa_company_tv.setText("兑换IPA+伴奏功能");
            charge_ipa_company_tv.setTextSize(12.0f);
            change_ipa_accomp.setEnabled(false);
        } else {
            charge_ipa_company_tv.setText(Html.fromHtml("<u>兑换IPA+伴奏功能</u>"));
            charge_ipa_company_tv.setTextColor(getResources().getColor(R.color.color_169C8F));
            change_ipa_accomp.setEnabled(true);
            charge_ipa_company_tv.setTextSize(12.0f);
        }
        //兑换曲谱
        if (demoDetailsBean != null && demoDetailsBean.getIs_buy_symbol() == 1) {
            // The score row ignores the free flag; only is_buy_symbol decides its state.
            charge_symbol_tv.setTextColor(getResources().getColor(R.color.color_404040));
            charge_symbol_tv.setText("兑换曲谱功能");
            change_symbol.setEnabled(false);
            charge_ipa_company_tv.setTextSize(12.0f);
        } else {
            charge_symbol_tv.setText(Html.fromHtml("<u>兑换曲谱功能</u>"));
            charge_symbol_tv.setTextColor(getResources().getColor(R.color.color_169C8F));
            change_symbol.setEnabled(true);
            charge_ipa_company_tv.setTextSize(12.0f);
        }
        // Width fills the screen; height follows the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogVip.show();
        View cancelView = view.findViewById(R.id.cancel_img);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialogVip && dialogVip.isShowing()) {
                    dialogVip.dismiss();
                }
            }
        });

        // The English title links to FunctionGatherActivity for the free IPA piece, passing its
        // ipa_id as a string along with intentid.
        TextView song_en = (TextView) view.findViewById(R.id.song_en);
        TextView song_cn = (TextView) view.findViewById(R.id.song_cn);
        song_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FunctionGatherActivity.class);
                intent.putExtra("ipa_id", demoDetailsBean.getFreeIpaInfo().getIpa_id() + "");
                intent.putExtra("intentid", intentid);
                getActivity().startActivity(intent);
                dialogVip.dismiss();
            }
        });
        if (demoDetailsBean != null) {
            song_en.setText(Html.fromHtml("<u>" + demoDetailsBean.getFreeIpaInfo().getMusic_en_name() + "</u>"));
            song_cn.setText(demoDetailsBean.getFreeIpaInfo().getMusic_name());
            view.findViewById(R.id.bug_vip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-in users go to the VIP centre and others to login. Either way the
                    // current activity is finished.
                    if (mSharePreferenceUtils.getIsLogin()) {
                        Intent intent = new Intent(getActivity(), VipCenterActivity.class);
                        startActivity(intent);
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

    //    对话框样式
    public void showBottomStudyDialog(final String type) {
        // Shows one of four message dialogs chosen by type: "1" score download, "2" join study,
        // "3" renew VIP when slots are used up, "4" buy the score. The counts line shows total
        // minus left as pieces already joined. Example: total 10 and left 3 show 7 joined and 3
        // more allowed.
        if (null != studyDialog && studyDialog.isShowing()) {
            studyDialog.dismiss();
            studyDialog = null;
        }
        // Built new on each call, so the type-specific text and listeners never carry over from an
        // earlier showing.
        studyDialog = new Dialog(getActivity(), R.style.DialogTheme);
        //填充控件
        View view = View.inflate(getActivity(), R.layout.dialog_study_layout, null);
        studyDialog.setContentView(view);
        te_message_content = (TextView) view.findViewById(R.id.te_message_content);
        te_message_content_2 = (TextView) view.findViewById(R.id.te_message_content_2);
        btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        text_buy = (TextView) view.findViewById(R.id.text_buy);
        switch (type) {
            case "1"://下载曲谱和购买曲谱
                btn_cancle.setText("开通会员");
                btn_submit.setText("单独购买");
                text_buy.setText("曲谱下载");
                te_message_content.setText("曲谱下载支持会员用户加入学习后免费下载和单独购买曲谱下载，请您选择");
                break;
            case "2"://加入学习
                btn_cancle.setText("取消");
                btn_submit.setText("加入学习");
                text_buy.setText("加入学习");
                te_message_content_2.setText("当前曲目需要加入学习后，方可继续学习，是否把当前曲目加入我的学习？");
                te_message_content.setText("注：当前您的学习曲目为" + (mSharePreferenceUtils.getCount_study_total() - mSharePreferenceUtils.getCount_study_left()) + "首，最多还可加入" + mSharePreferenceUtils.getCount_study_left() + "首");
                break;
            case "3"://续费会员
                btn_cancle.setText("取消");
                btn_submit.setText("续费会员");
                text_buy.setText("加入学习");
                te_message_content.setText("您当前的学习数量已达上限！可选择续费会员提升学习数量！");
                te_message_content_2.setText("注：当前您的学习曲目为" + (mSharePreferenceUtils.getCount_study_total() - mSharePreferenceUtils.getCount_study_left()) + "首，最多还可加入" + mSharePreferenceUtils.getCount_study_left() + "首");
                break;


            case "4"://购买曲谱只购买曲谱
                btn_cancle.setText("取消");
                btn_submit.setText("立即购买");
                text_buy.setText("购买曲谱");
                te_message_content.setText("本曲目共计" + demoDetailsBean.getIpa_symbol().getFile_page() + "页,本次购买需消费" + demoDetailsBean.getSymbol_pay().getFee() + "元人民币");
                te_message_content_2.setText("购买后请妥善保管，遗失后需再次付费购买。\n" +
                        "\n" +
                        "本商品为电子文件，请确保电子邮箱准确，购买后一概不予退款");
                break;
        }
        //获取Window对象
        Window window = studyDialog.getWindow();
        //设置窗口出现的位置
        window.setGravity(Gravity.CENTER);
        //设置点击外部不可取消

        studyDialog.setCanceledOnTouchOutside(false);
        // Back and outside touches do not close it; only the buttons can.
        studyDialog.setCancelable(false);
        //设置窗口显示时的属性

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        studyDialog.show();
        // Cancel closes the dialog only for types "2" and "3"; for "1" and "4" this click does
        // nothing.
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
        // Submit acts only while the dialog is showing, and only for types "2" and "3".
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != studyDialog && studyDialog.isShowing()) {

                    // For "2", a logged-in user with no slots left is sent on to the "3" dialog;
                    // with slots left, the join request is sent. A logged-out user gets the dialog
                    // from AlertUtils.getDialog.
                    if ("2".equals(type)) {
                        if (mSharePreferenceUtils.getIsLogin()) {

                            // When no study slots are left, this dialog closes and the user is
                            // sent on to the renew-VIP dialog.
                            if (mSharePreferenceUtils.getCount_study_left() <= 0) {
                                //续费会员
                                studyDialog.dismiss();
                                showBottomStudyDialog("3");
                            } else {
                                addStuday();
                                studyDialog.dismiss();
                            }

                        } else {
                            AlertUtils.getDialog(getActivity());
                            studyDialog.dismiss();
                        }

                    } else if ("3".equals(type)) {
                        if (mSharePreferenceUtils.getIsLogin()) {
                            // Playback is paused and the ticker cancelled before leaving for the
                            // VIP centre, because this activity is finished right after.
                            if (comMediaPlayer.isPlaying()) {
                                comMediaPlayer.pause();
                                timer.cancel();
                            }
                            Intent intent1 = new Intent(getActivity(), VipCenterActivity.class);
                            startActivity(intent1);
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
     * Sends the join-study request. It is tagged with this fragment, so onDestroy's cancelTag
     * drops it. With no network, only the net_error toast is shown.
     */
    private void addStuday() {
        if (NetUtils.isConnected(getActivity())) {
            PostRequest postRequest = OkGo.<String>post(MyHttpUtils.STUDY)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders());
            // The body carries the piece's ipa_id and the fixed type "ipa".
            postRequest.params("ipa_id", demoDetailsBean.getIpa_id())
                    .params("type", "ipa");
            postRequest.execute(
                    new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> url) {
                            // The body is parsed as JSON; the string field "code" decides the
                            // outcome.
                            JSONObject responseJson = JSON.parseObject(url.body().toString());
                            // On "200", the user is marked as joined and playback starts with a
                            // ticker that has no trial check. The stored study counts are updated
                            // and PostEventAddStudy("isAdd") is posted. A "400" is ignored without
                            // a message; any other code shows the server's msg.
                            if ("200".equals(responseJson.getString("code"))) {
                                JSONObject json = responseJson.getJSONObject("result");
                                // 加入成功
                                Toast.makeText(getActivity(), "加入成功", Toast.LENGTH_SHORT).show();
                                isJoin = true;
                                //开始播放
                                comMediaPlayer.start();
                                newTimer();
                                btn_play.setBackgroundResource(R.mipmap.button_suspend_normal_pause);
                                isOnclicKPlay = true;
                                comMediaPlayer.start();
                                duration = comMediaPlayer.getDuration();
                                seekBarTop.setMax(duration);
                                // Same ticker as the joined play path: a 50 ms position copy with
                                // no 15-second check.
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (!isSeekbarChaning) {

                                            if (comMediaPlayer != null) {
                                                nowTime = comMediaPlayer.getCurrentPosition();
                                                seekBarTop.setProgress(nowTime);
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        end_time.setText(calculateTime(nowTime / 1000));
                                                    }
                                                });
                                                Log.e("_________", "onProgressChanged_current_time_已经加入学不做处理" + comMediaPlayer.getCurrentPosition());
                                            }
                                        }
                                    }
                                }, 0, 50);


                                // Storing left_cnt and total_cnt keeps the next study dialog's
                                // counts in line with the server's figures.
                                mSharePreferenceUtils.setCount_study_left(json.getInteger("left_cnt"));
                                mSharePreferenceUtils.setCount_study_total(json.getInteger("total_cnt"));
                                EventBus.getDefault().post(new PostEventAddStudy("isAdd"));
                            } else if (!"400".equals(responseJson.getString("code"))) {
                                TextUtil.showToast(getActivity(), responseJson.getString("msg"));
                            }
                        }
                    });
        } else {
            TextUtil.showToast(getActivity(), getResources().getString(R.string.net_error));
        }

    }

    /**
     * Only logs; unbinding, releasing the player and unregistering all happen in onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("_________________", "sss");

    }

}
