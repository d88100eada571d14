/*
 * Renders each lyric line as a row of three word strips (lyric words, phonetic marks, Chinese word
 * glosses) over a sentence translation, and highlights the row whose index equals poss. The
 * constructor appends two blank entries to the caller's list, and these padding rows get a blank
 * translation. setData splits the three fields into adapter-level arrays. When the counts match it
 * builds one view per word in each strip, all sized to the widest of the three so the columns line
 * up; otherwise each strip shows its field whole. Taps on a row's group box go to the listener
 * with the bound position.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.bean.IpaDemoDetailsBean;

import java.util.List;

/**
 * mp3歌词布局
 */
public class IpaDemoItemPlayerAdapter extends RecyclerView.Adapter<IpaDemoItemPlayerAdapter.ViewHolder> {

    private List<IpaDemoDetailsBean.IpaDetailBean> data;
    private LayoutInflater inflater;
    private Context mContext;
    private ViewHolder viewHolders;
    /**
     * Rows whose position equals poss are drawn dark and all others grey, and colours are set only
     * in setData, so after changing poss the affected rows must be bound again.
     */
    public int poss = 0;
    /**
     * Kept on the adapter, not per row; a row whose split fails sets chineseWords to null, so it
     * shows each field whole instead of the arrays from the previous bind.
     */
    private String[] lyricWords = new String[0], ipaWords = new String[0], chineseWords = new String[0];

    public IpaDemoItemPlayerAdapter(Context mContext, List<IpaDemoDetailsBean.IpaDetailBean> data) {
        this.data = data;
        // two blank rows appended at the end of the list
        IpaDemoDetailsBean.IpaDetailBean bean = new IpaDemoDetailsBean.IpaDetailBean();
        bean.setLyrics("     ");
        bean.setSound_mark("     ");
        bean.setCn_sentence("      ");
        // Both padding rows are the same bean instance, and the caller's list is changed in place,
        // so it must accept add. For example, a list of 5 lines gives 7 items, and positions 5 and
        // 6 are the padding rows.
        this.data.add(bean);
        this.data.add(bean);
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_lyrics, null);
        viewHolders = new ViewHolder(view);
        return viewHolders;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // All binding happens in the holder's setData, which reads the adapter's data, poss and
        // clickListener directly.
        viewHolder.setData(i);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout originLinear;
        LinearLayout ipaLinear;
        LinearLayout chineseLinear;
        TextView translateText;
        LinearLayout linearGroup;
        LinearLayout linearLyrics;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setData(final int position) {
            try {
                lyricWords = data.get(position).getLyrics().split(" ");
                ipaWords = data.get(position).getSound_mark().split(" ");
                // Any failure here, such as a null field, clears chineseWords, so the row below
                // shows each field whole.
                chineseWords = data.get(position).getCn_word().split(" ");
            } catch (Exception e) {
                e.printStackTrace();
                chineseWords = null;
            }
            // A recycled holder still holds the word views of its previous row, so all three
            // strips are emptied before new views are added.
            originLinear.removeAllViews();
            ipaLinear.removeAllViews();
            chineseLinear.removeAllViews();
            // The last two positions are the padding rows. With 7 items, positions 5 and 6 show a
            // single space instead of getCn_sentence.
            if (position < (data.size() - 2)) {
                translateText.setText(data.get(position).getCn_sentence() + " ");
            } else {
                translateText.setText(" ");
            }
            // Per-word columns are built only when all three arrays have the same length. For
            // example, 3 lyric words, 3 marks and 3 Chinese words give three columns; if only 2
            // Chinese words are present, the row falls back to whole fields.
            if ((chineseWords != null) && (chineseWords.length == lyricWords.length) && (chineseWords.length == ipaWords.length)) {
                for (int i = 0; i < lyricWords.length; i++) {
                    TextView originTvItem = new TextView(mContext);
                    // The width is measured with a trailing space that the view's own text leaves
                    // out, so each column is one space wider than its word.
                    String originText = lyricWords[i] + " ";
                    Paint originPaint = originTvItem.getPaint();
                    float originWidth = originPaint.measureText(originText);
                    originLinear.addView(originTvItem);
                    LinearLayout.LayoutParams originLayoutParams = (LinearLayout.LayoutParams) originTvItem.getLayoutParams();
                    originTvItem.setText(lyricWords[i]);
                    originTvItem.setLayoutParams(originLayoutParams);

                    TextView ipaTvItem = new TextView(mContext);
                    String ipaText = ipaWords[i] + " ";
                    Paint ipaPaint = ipaTvItem.getPaint();
                    float ipaWidth = ipaPaint.measureText(ipaText);
                    ipaLinear.addView(ipaTvItem);
                    LinearLayout.LayoutParams ipaLayoutParams = (LinearLayout.LayoutParams) originTvItem.getLayoutParams();
                    ipaTvItem.setText(ipaWords[i]);
                    ipaTvItem.setLayoutParams(ipaLayoutParams);
                    TextView chineseTvItem = new TextView(mContext);
                    String chineseText = chineseWords[i] + " ";
                    Paint chinesePaint = chineseTvItem.getPaint();
                    float chineseWidth = chinesePaint.measureText(chineseText);
                    chineseLinear.addView(chineseTvItem);
                    LinearLayout.LayoutParams chineseLayoutParams = (LinearLayout.LayoutParams) chineseTvItem.getLayoutParams();
                    // Hyphens are shown as spaces, but the width measured above still counts them.
                    // For example, "ni-hao" is measured as "ni-hao " and shown as "ni hao".
                    chineseTvItem.setText(chineseWords[i].replaceAll("-", " "));
                    chineseTvItem.setLayoutParams(chineseLayoutParams);
                    // max takes the widest of the three, and Chinese wins ties. For example,
                    // origin 40, ipa 55 and chinese 30 fail the first test, pass the second, and
                    // give 55.
                    float max = 0;
                    if (chineseWidth >= originWidth && chineseWidth >= ipaWidth) {
                        max = chineseWidth;
                    } else if (ipaWidth > originWidth && ipaWidth > chineseWidth) {
                        max = ipaWidth;
                    } else {
                        max = originWidth;
                    }
                    // All three views of column i get the same width so the strips stay aligned;
                    // the cast drops the fraction, so 55.7 becomes 55.
                    originTvItem.setWidth((int) max);
                    ipaTvItem.setWidth((int) max);
                    chineseTvItem.setWidth((int) max);
                    // Colours are applied inside the word loop, so a row that splits into zero
                    // words leaves translateText with the colour its holder had before.
                    if (position == poss) {
                        originTvItem.setTextColor(mContext.getResources().getColor(R.color.color_404040));
                        ipaTvItem.setTextColor(mContext.getResources().getColor(R.color.color_404040));
                        chineseTvItem.setTextColor(mContext.getResources().getColor(R.color.color_404040));
                        translateText.setTextColor(mContext.getResources().getColor(R.color.color_404040));
                    } else {
                        originTvItem.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                        ipaTvItem.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                        chineseTvItem.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                        translateText.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    }
                }
            } else {
                // In the fallback, each strip gets one view with the unsplit field text and a
                // minimum width of 50 px, and the strips are not width-aligned.
                TextView originTvItem = new TextView(mContext);
                originLinear.addView(originTvItem);
                LinearLayout.LayoutParams originLayoutParams = (LinearLayout.LayoutParams) originTvItem.getLayoutParams();
                originTvItem.setText(data.get(position).getLyrics());
                originTvItem.setMinWidth(50);
                originTvItem.setLayoutParams(originLayoutParams);
                TextView ipaTvItem = new TextView(mContext);
                ipaLinear.addView(ipaTvItem);
                LinearLayout.LayoutParams ipaLayoutParams = (LinearLayout.LayoutParams) originTvItem.getLayoutParams();
                ipaTvItem.setText(data.get(position).getSound_mark());
                ipaTvItem.setMinWidth(50);
                ipaTvItem.setLayoutParams(ipaLayoutParams);
                TextView chineseTvItem = new TextView(mContext);
                chineseLinear.addView(chineseTvItem);
                LinearLayout.LayoutParams chineseLayoutParams = (LinearLayout.LayoutParams) chineseTvItem.getLayoutParams();
                chineseTvItem.setText(data.get(position).getCn_word());
                chineseTvItem.setMinWidth(50);
                chineseTvItem.setLayoutParams(chineseLayoutParams);
                if (position == poss) {
                    originTvItem.setTextColor(mContext.getResources().getColor(R.color.color_404040));
                    ipaTvItem.setTextColor(mContext.getResources().getColor(R.color.color_404040));
                    chineseTvItem.setTextColor(mContext.getResources().getColor(R.color.color_404040));
                    translateText.setTextColor(mContext.getResources().getColor(R.color.color_404040));
                } else {
                    originTvItem.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    ipaTvItem.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    chineseTvItem.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    translateText.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                }
            }
            // 盒子点击
            linearGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null)
                        clickListener.onItemClick(position);
                }
            });
        }
    }

    /**
     * pos is the adapter position, which counts the two padding rows at the end.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    private OnItemClickListener clickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

}
