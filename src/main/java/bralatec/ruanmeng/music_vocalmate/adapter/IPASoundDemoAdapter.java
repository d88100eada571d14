/*
 * Binds IPASoundDemoBean entries into rows showing the English music name, the lyricist and
 * composer with fixed Chinese labels, and a letter icon chosen from the bean's letter field. The
 * letter is compared exactly against the single uppercase strings A through Z, and each of these
 * maps to its own mipmap. As in the other list adapters, the adapter itself is the row root's
 * click listener. It reads the position stored as the tag in onBindViewHolder and passes the
 * position, then the view, to the ItemClickCallBack set by setClickCallBack.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.bean.IPASoundDemoBean;

import java.util.List;

/**
 * IPA 歌曲列表，按首字母显示图标
 */
public class IPASoundDemoAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<IPASoundDemoBean> listBeans;
    private Context mContext;

    public IPASoundDemoAdapter(List<IPASoundDemoBean> listBeans, Context mContext) {
        this.listBeans = listBeans;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.adapter_ipa_sound_item, null);
        // The holder type has the same IPAReadVieHolder name but is this adapter's own inner
        // class, with a letter ImageView and three text views.
        IPAReadVieHolder holder = new IPAReadVieHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        IPAReadVieHolder soundHolder = (IPAReadVieHolder) holder;

        // getItemCount returns 0 for a null or empty list, so every bind RecyclerView makes passes
        // this check.
        if (listBeans != null && listBeans.size() > 0) {

            soundHolder.tv_music_ename.setText(listBeans.get(position).getMusic_en_name());
            // Lyricist and composer get fixed Chinese prefixes, and a null author or composer
            // shows as the text null after its prefix.
            soundHolder.tv_music_zuoci.setText("作词:" + listBeans.get(position).getAuthor());
            soundHolder.tv_music_cname.setText("作曲:" + listBeans.get(position).getComposer());

            // getLetter must not return null, because a Java switch on a null String throws
            // NullPointerException before any case is tested. Matching is exact String equality,
            // so values such as " A" with a leading space or "AB" also fall to default, while "M"
            // selects icon_letter_m.
            String letter = listBeans.get(position).getLetter();
            // Only the uppercase letters A to Z have an icon; lowercase, digits or other text
            // clear it, so a recycled row does not keep the previous row's letter.
            switch (letter) {
                // Each case sets only the image and then breaks, so exactly one icon call runs per
                // bind.
                case "A":
                    soundHolder.iv_letter.setImageResource(R.mipmap.icon_letter_a);
                    break;
                case "B":
                    soundHolder.iv_letter.setImageResource(R.mipmap.icon_letter_b);
                    break;
                case "C":
                    soundHolder.iv_letter.setImageResource(R.mipmap.icon_letter_c);
                    break;
                case "D":
                    soundHolder.iv_letter.setImageResource(R.mipmap.icon_letter_d);
                    break;
                case "E":
                    soundHolder.iv_letter.setImageResource(R.mipmap.icon_letter_e);
                    break;
                case "F":
                    soundHolder.iv_letter.setImageResource(R.mipmap.icon_letter_f);
                    break;
                case "G":
                    soundHolder.iv_letter.setImageResource(R.mipmap.icon_letter_g);
                    break;
                case "H":
                    soundHolder.iv_letter.setImageResource(R.mipmap.icon_letter_h);
                    break;
                case "I":
                    soundHolder.iv_letter.setImageResource(R.mipmap.icon_letter_i);
                    break;
                case "J":
                    soundHolder.iv_letter.setImageResource(R.mipmap.icon_letter_j);
                    break;
                case "K":
                    soundHolder.iv_letter.setImageResource(R.mipmap.icon_letter_k);
                    break;
                case "L":
                    soundHolder.iv_letter.setImageResource(R.mipmap.icon_letter_l);
                    break;
                case "M":
                    soundHolder.iv_letter.setImageResource(R.mipmap.icon_letter_m);
                    break;
                case "N":
                    soundHolder.iv_letter.setImageResource(R.mipmap.icon_letter_n);
                    break;
                case "O":
                    soundHolder.iv_letter.setImageResource(R.mipmap.icon_letter_o);
                    break;
                case "P":
                    soundHolder.iv_letter.setImageResource(R.mipmap.icon_letter_p);
                    break;
                case "Q":
                    soundHolder.iv_letter.setImageResource(R.mipmap.icon_letter_q);
                    break;
                case "R":
                    soundHolder.iv_letter.setImageResource(R.mipmap.icon_letter_r);
                    break;
                case "S":
                    soundHolder.iv_letter.setImageResource(R.mipmap.icon_letter_s);
                    break;
                case "T":
                    soundHolder.iv_letter.setImageResource(R.mipmap.icon_letter_t);
                    break;
                case "U":
                    soundHolder.iv_letter.setImageResource(R.mipmap.icon_letter_u);
                    break;
                case "V":
                    soundHolder.iv_letter.setImageResource(R.mipmap.icon_letter_v);
                    break;
                case "W":
                    soundHolder.iv_letter.setImageResource(R.mipmap.icon_letter_w);
                    break;
                case "X":
                    soundHolder.iv_letter.setImageResource(R.mipmap.icon_letter_x);
                    break;
                case "Y":
                    soundHolder.iv_letter.setImageResource(R.mipmap.icon_letter_y);
                    break;
                case "Z":
                    soundHolder.iv_letter.setImageResource(R.mipmap.icon_letter_z);
                    break;
                default:
                    // A null drawable leaves the ImageView in the layout but blank, with no
                    // placeholder.
                    soundHolder.iv_letter.setImageDrawable(null);
                    break;
            }
        }
        // Set even when the list guard fails, so onClick always finds an Integer on a bound row.
        soundHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // size() is never negative, so this catches only an empty list; null and empty both give
        // zero rows.
        if (listBeans == null || listBeans.size() <= 0) {
            return 0;
        }
        return listBeans.size();
    }

    @Override
    public void onClick(View v) {
        if (clickCallBack != null) {
            // Position comes first and the view second, matching ItemClickCallBack.onItemClick.
            clickCallBack.onItemClick((Integer) v.getTag(), v);
        }
    }

    public void setClickCallBack(ItemClickCallBack itemClickCallBack) {
        this.clickCallBack = itemClickCallBack;
    }

    /**
     * Null until setClickCallBack runs; taps before then are ignored.
     */
    private ItemClickCallBack clickCallBack;

    public interface ItemClickCallBack {
        void onItemClick(int position, View view);
    }

    class IPAReadVieHolder extends RecyclerView.ViewHolder {

        private ImageView iv_letter;
        private TextView tv_music_ename;
        private TextView tv_music_cname;
        private TextView tv_music_zuoci;

        public IPAReadVieHolder(View itemView) {
            super(itemView);
            // iv_letter is looked up by the id tv_time, so that view in the layout must be an
            // ImageView or the typed assignment throws ClassCastException.
            iv_letter = itemView.findViewById(R.id.tv_time);
            tv_music_ename = itemView.findViewById(R.id.tv_music_ename);
            tv_music_cname = itemView.findViewById(R.id.tv_music_cname);
            tv_music_zuoci = itemView.findViewById(R.id.tv_music_zuoci);
        }
    }
}
