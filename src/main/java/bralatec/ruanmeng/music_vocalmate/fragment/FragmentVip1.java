/*
 * Shows the signed-in user's avatar, nickname and membership status, all read from a
 * UserCenterBean passed in the fragment's arguments under "userinfo". initView inflates the layout
 * and binds the three views. onResume then fills those views each time the fragment returns to the
 * foreground, so it depends on initView having run first. The expiry line converts the bean's end
 * time from seconds to milliseconds and formats it as a year-month-day string.
 */
package bralatec.ruanmeng.music_vocalmate.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.base.BaseFragment;
import bralatec.ruanmeng.music_vocalmate.bean.UserCenterBean;
import bralatec.ruanmeng.music_vocalmate.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FragmentVip1 extends BaseFragment {

    @BindView(R.id.user_head)
    CircleImageView user_head;
    @BindView(R.id.user_nick)
    TextView user_nick;
    @BindView(R.id.is_vip_tv)
    TextView is_vip_tv;
    Unbinder unbinder;

    private UserCenterBean userCenterBean;
    private int vipType;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_vip_center_layout, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getArguments() must be non-null here; if the bundle has no "userinfo" entry, the cast
        // yields null and the views keep whatever they showed before.
        userCenterBean = (UserCenterBean) getArguments().getSerializable("userinfo");
        if (userCenterBean != null) {
            Glide.with(mContext)
                    .load(userCenterBean.getAvatar())
                    .apply(RequestOptions.errorOf(R.mipmap.default_head)).into(user_head);
            user_nick.setText(userCenterBean.getNickname());
            if (userCenterBean.getIs_vip() != 1) {
                is_vip_tv.setText("尚未开通会员");
            } else {
                if (userCenterBean.getIs_vip() == 1) {
                    // The end time is in seconds, and multiplying by 1000L makes the product a
                    // long: 86400 becomes 86,400,000 ms, which is one day after the epoch.
                    is_vip_tv.setText("会员到期日:" + dateFromatString(userCenterBean.getVip_end_time() * 1000L) + "剩余(" + userCenterBean.getVip_left_days() + ")");
                } else {
                    is_vip_tv.setText("尚未开通会员");
                }
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
    }


    /**
     * SimpleDateFormat uses the device's default time zone, so the same timestamp can print as a
     * different day on devices in other zones.
     */
    private String dateFromatString(long time) {
        Date date2 = new Date(time);
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd");
        String time2 = sfd.format(date2);
        return time2;
    }
}
