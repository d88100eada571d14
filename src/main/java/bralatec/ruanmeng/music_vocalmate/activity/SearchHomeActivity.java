/*
 * Runs a search entry screen. On creation it loads saved search history through LitePal into a tag
 * flow layout, reads filter options from the launching intent and builds a horizontal list of
 * filter groups from them. Tapping a history tag, or submitting text from the keyboard, starts
 * SearchActivity with either a keyword extra or a single filter id extra and then finishes this
 * screen. The histories list is both the tag adapter's data and the lookup used by tag clicks, and
 * the clear-history click empties it together with the stored rows. ButterKnife.bind in onCreate
 * fills the view fields and must run before initView reads them.
 */
package bralatec.ruanmeng.music_vocalmate.activity;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.adapter.SearMenuData;
import bralatec.ruanmeng.music_vocalmate.adapter.SearchScreenAdapter;
import bralatec.ruanmeng.music_vocalmate.base.BaseActivity;
import bralatec.ruanmeng.music_vocalmate.bean.NewSearchBean;
import bralatec.ruanmeng.music_vocalmate.bean.SearMenuDataTag;
import bralatec.ruanmeng.music_vocalmate.bean.SearMenuDataTagDetail;
import bralatec.ruanmeng.music_vocalmate.bean.SearchHistory;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class SearchHomeActivity extends BaseActivity {

    @BindView(R.id.edit_search)
    EditText editText;
    @BindView(R.id.rel_history)
    RelativeLayout rel_history;
    @BindView(R.id.flowlayout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.rel_no_data)
    RelativeLayout rel_no_data;

    @BindView(R.id.search_recycler)
    RecyclerView search_recycler;

    @BindView(R.id.search_histroy_textview)
    TextView search_histroy_textview;
    @BindView(R.id.clear_history)
    TextView clear_history;
    private Intent intent;


    /**
     * In-memory copy of the stored history rows. The tag adapter renders it, and the position
     * passed to a tag click indexes into it.
     */
    private List<SearchHistory> histories;
    /**
     * Raw result of LitePal.findAll, copied into histories. The clear action empties it too.
     */
    private List<SearchHistory> searchHistories;
    private Context mContext;
    private SQLiteDatabase database;

    private int page = 1;

    private String tage;
    private String category_id;
    private String genre_id;
    private String part_id;
    private String period_id;
    private String lang_id;
    private String instrument_id;
    private String theme_id;
    private String letter;
    private String sortsource;
    private String type;
    private String intentid;
    /**
     * Filter option lists taken from the "filter" extra. initView reads every group from it to
     * build the filter bar.
     */
    private NewSearchBean newSearchBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_home_layout);
        // Binding happens before initView because initView calls methods on the bound views;
        // without it those fields would still be null.
        ButterKnife.bind(this);
        mContext = this;
        initView();
    }

    private void initView() {
        histories = new ArrayList<>();
        searchHistories = new ArrayList<>();
        database = LitePal.getDatabase();
        searchHistories = LitePal.findAll(SearchHistory.class);
        histories.clear();
        histories.addAll(searchHistories);
        // The header, clear button and tags appear only when at least one saved entry exists. With
        // zero rows all three are set to GONE.
        if (histories != null && histories.size() > 0) {
            search_histroy_textview.setVisibility(View.VISIBLE);
            clear_history.setVisibility(View.VISIBLE);
            tagFlowLayout.setVisibility(View.VISIBLE);
        } else {
            search_histroy_textview.setVisibility(View.GONE);
            clear_history.setVisibility(View.GONE);
            tagFlowLayout.setVisibility(View.GONE);
        }
        // Inflates one tag per history entry showing its name, in the order findAll returned the
        // rows.
        tagFlowLayout.setAdapter(new TagAdapter<SearchHistory>(histories) {
            @Override
            public View getView(FlowLayout parent, int position, SearchHistory s) {
                View view = getLayoutInflater().inflate(R.layout.flowlayout_layout, null);
                TextView text = (TextView) view.findViewById(R.id.textview_flow);
                text.setText(s.getName());
                return view;
            }
        });
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Hides the history panel and copies the tapped name into the search box before
                // leaving.
                rel_history.setVisibility(View.GONE);
                TextUtil.hideSoft(mContext);
                editText.setText(histories.get(position).getName());
                Intent intent = new Intent(mContext, SearchActivity.class);
                // Typed history entries carry a filter id, plain ones are keyword searches
                if (histories.get(position).getType() != null) {
                    // The stored type string also serves as the extra key, with the music id as
                    // its value. For example, type "genre_id" with music id "12" becomes extra
                    // genre_id=12. A type matching none of the cases starts SearchActivity with no
                    // filter extra at all.
                    switch (histories.get(position).getType()) {
                        case "category_id":
                            intent.putExtra("category_id", histories.get(position).getMusic_id());
                            break;
                        case "genre_id":
                            intent.putExtra("genre_id", histories.get(position).getMusic_id());
                            break;
                        case "part_id":
                            intent.putExtra("part_id", histories.get(position).getMusic_id());
                            break;
                        case "lang_id":
                            intent.putExtra("lang_id", histories.get(position).getMusic_id());
                            break;
                        case "period_id":
                            intent.putExtra("period_id", histories.get(position).getMusic_id());
                            break;
                        case "instrument_id":
                            intent.putExtra("instrument_id", histories.get(position).getMusic_id());
                            break;
                        case "theme_id":
                            intent.putExtra("theme_id", histories.get(position).getMusic_id());
                            break;
                    }
                } else {
                    intent.putExtra("keyword", histories.get(position).getName());
                }
                // This screen is finished right after launching the search, so Back from the
                // results skips over it.
                startActivity(intent);
                finish();
                // Returning true marks the tag click as handled.
                return true;
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Fires on the send IME action or on a hardware Enter press (its key-down only);
                // event is null for IME actions, so it is checked before reading the key code.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Blank or whitespace-only input does nothing: nothing is saved and no search
                    // starts.
                    if (!TextUtil.isNull(editText.getText().toString().trim())) {
                        SearchHistory history = new SearchHistory();
                        // The saved name keeps the untrimmed text, while the keyword extra is
                        // trimmed. For example, " piano " is stored with its spaces and searched
                        // as "piano". Every submit saves a new row with no duplicate check, so
                        // repeated searches add repeated tags.
                        history.setName(editText.getText().toString());
                        history.save();
                        rel_history.setVisibility(View.GONE);
                        TextUtil.hideSoft(mContext);
                        Intent intent = new Intent(mContext, SearchActivity.class);
                        intent.putExtra("keyword", editText.getText().toString().trim());

                        startActivity(intent);
                        finish();
                    }
                }
                // Returning false leaves the action unconsumed, so the editor still applies its
                // default handling after the search starts.
                return false;
            }
        });
        // Each extra is copied into its field; a missing extra leaves that field null.
        intent = getIntent();
        intent.getStringExtra("keyword");
        type = intent.getStringExtra("type");
        category_id = intent.getStringExtra("category_id");
        genre_id = intent.getStringExtra("genre_id");
        part_id = intent.getStringExtra("part_id");
        lang_id = intent.getStringExtra("lang_id");
        period_id = intent.getStringExtra("period_id");
        instrument_id = intent.getStringExtra("instrument_id");
        theme_id = intent.getStringExtra("theme_id");
        letter = intent.getStringExtra("letter");
        tage = intent.getStringExtra("tage");
        sortsource = intent.getStringExtra("sortsource");
        intentid = intent.getStringExtra("intentid");
        // The "filter" extra must be present: the loop below calls getters on this bean and on its
        // lists without a null check.
        newSearchBean = (NewSearchBean) intent.getSerializableExtra("filter");

        // Builds one group per pass for i from 0 to 6, in this order: lang, part, category, genre,
        // theme, instrument, period. Each group gets a fixed label and one detail per bean entry,
        // copying its id, name and selected flag.
        SearMenuData searMenuData = new SearMenuData();
        List<SearMenuDataTag> searMenuDataTagList = new ArrayList<>();

        for (int i = 0; i < 8; i++) {
            SearMenuDataTag searMenuDataTag = new SearMenuDataTag();
            if (i == 0) {
                searMenuDataTag.setTagNme("语言");
                List<SearMenuDataTagDetail> searMenuDataTagDetailList = new ArrayList<>();
                for (int n = 0; n < newSearchBean.getLang().size(); n++) {
                    SearMenuDataTagDetail searMenuDataTagDetail = new SearMenuDataTagDetail();
                    searMenuDataTagDetail.setId(newSearchBean.getLang().get(n).getId());
                    searMenuDataTagDetail.setName(newSearchBean.getLang().get(n).getName());
                    // The selected flag is copied so the filter bar shows the choices already made
                    // on the incoming bean.
                    searMenuDataTagDetail.setSelect(newSearchBean.getLang().get(n).isSelect());
                    searMenuDataTagDetailList.add(searMenuDataTagDetail);
                }
                searMenuDataTag.setSearMenuDataTagDetailList(searMenuDataTagDetailList);
                searMenuDataTagList.add(searMenuDataTag);
                // The same list object is passed on every pass, so searMenuData ends up holding
                // every group added in the loop.
                searMenuData.setTage(searMenuDataTagList);
            } else if (i == 1) {
                searMenuDataTag.setTagNme("声音类型");
                List<SearMenuDataTagDetail> searMenuDataTagDetailList = new ArrayList<>();
                for (int n = 0; n < newSearchBean.getPart().size(); n++) {
                    SearMenuDataTagDetail searMenuDataTagDetail = new SearMenuDataTagDetail();
                    searMenuDataTagDetail.setId(newSearchBean.getPart().get(n).getId());
                    searMenuDataTagDetail.setName(newSearchBean.getPart().get(n).getName());
                    searMenuDataTagDetail.setSelect(newSearchBean.getPart().get(n).isSelect());
                    searMenuDataTagDetailList.add(searMenuDataTagDetail);
                }
                searMenuDataTag.setSearMenuDataTagDetailList(searMenuDataTagDetailList);
                searMenuDataTagList.add(searMenuDataTag);
                searMenuData.setTage(searMenuDataTagList);
            } else if (i == 2) {
                searMenuDataTag.setTagNme("乐谱类别");
                List<SearMenuDataTagDetail> searMenuDataTagDetailList = new ArrayList<>();
                for (int n = 0; n < newSearchBean.getCategory().size(); n++) {
                    SearMenuDataTagDetail searMenuDataTagDetail = new SearMenuDataTagDetail();
                    searMenuDataTagDetail.setId(newSearchBean.getCategory().get(n).getId());
                    searMenuDataTagDetail.setName(newSearchBean.getCategory().get(n).getName());
                    searMenuDataTagDetail.setSelect(newSearchBean.getCategory().get(n).isSelect());
                    searMenuDataTagDetailList.add(searMenuDataTagDetail);
                }
                searMenuDataTag.setSearMenuDataTagDetailList(searMenuDataTagDetailList);
                searMenuDataTagList.add(searMenuDataTag);
                searMenuData.setTage(searMenuDataTagList);
            } else if (i == 3) {
                searMenuDataTag.setTagNme("伴奏乐类别");
                List<SearMenuDataTagDetail> searMenuDataTagDetailList = new ArrayList<>();
                for (int n = 0; n < newSearchBean.getGenre().size(); n++) {
                    SearMenuDataTagDetail searMenuDataTagDetail = new SearMenuDataTagDetail();
                    searMenuDataTagDetail.setId(newSearchBean.getGenre().get(n).getId());
                    searMenuDataTagDetail.setName(newSearchBean.getGenre().get(n).getName());
                    searMenuDataTagDetail.setSelect(newSearchBean.getGenre().get(n).isSelect());
                    searMenuDataTagDetailList.add(searMenuDataTagDetail);
                }
                searMenuDataTag.setSearMenuDataTagDetailList(searMenuDataTagDetailList);
                searMenuDataTagList.add(searMenuDataTag);
                searMenuData.setTage(searMenuDataTagList);
            } else if (i == 4) {
                searMenuDataTag.setTagNme("题材");
                List<SearMenuDataTagDetail> searMenuDataTagDetailList = new ArrayList<>();
                for (int n = 0; n < newSearchBean.getTheme().size(); n++) {
                    SearMenuDataTagDetail searMenuDataTagDetail = new SearMenuDataTagDetail();
                    searMenuDataTagDetail.setId(newSearchBean.getTheme().get(n).getId());
                    searMenuDataTagDetail.setName(newSearchBean.getTheme().get(n).getName());
                    searMenuDataTagDetail.setSelect(newSearchBean.getTheme().get(n).isSelect());
                    searMenuDataTagDetailList.add(searMenuDataTagDetail);
                }
                searMenuDataTag.setSearMenuDataTagDetailList(searMenuDataTagDetailList);
                searMenuDataTagList.add(searMenuDataTag);
                searMenuData.setTage(searMenuDataTagList);
            } else if (i == 5) {
                searMenuDataTag.setTagNme("乐器");
                List<SearMenuDataTagDetail> searMenuDataTagDetailList = new ArrayList<>();
                for (int n = 0; n < newSearchBean.getInstrument().size(); n++) {
                    SearMenuDataTagDetail searMenuDataTagDetail = new SearMenuDataTagDetail();
                    searMenuDataTagDetail.setId(newSearchBean.getInstrument().get(n).getId());
                    searMenuDataTagDetail.setName(newSearchBean.getInstrument().get(n).getName());
                    searMenuDataTagDetail.setSelect(newSearchBean.getInstrument().get(n).isSelect());
                    searMenuDataTagDetailList.add(searMenuDataTagDetail);
                }
                searMenuDataTag.setSearMenuDataTagDetailList(searMenuDataTagDetailList);
                searMenuDataTagList.add(searMenuDataTag);
                searMenuData.setTage(searMenuDataTagList);
            } else if (i == 6) {
                searMenuDataTag.setTagNme("时期");
                List<SearMenuDataTagDetail> searMenuDataTagDetailList = new ArrayList<>();
                for (int n = 0; n < newSearchBean.getPeriod().size(); n++) {
                    SearMenuDataTagDetail searMenuDataTagDetail = new SearMenuDataTagDetail();
                    searMenuDataTagDetail.setId(newSearchBean.getPeriod().get(n).getId());
                    searMenuDataTagDetail.setName(newSearchBean.getPeriod().get(n).getName());
                    searMenuDataTagDetail.setSelect(newSearchBean.getPeriod().get(n).isSelect());
                    searMenuDataTagDetailList.add(searMenuDataTagDetail);
                }
                searMenuDataTag.setSearMenuDataTagDetailList(searMenuDataTagDetailList);
                searMenuDataTagList.add(searMenuDataTag);
                searMenuData.setTage(searMenuDataTagList);
            }
        }
        // A horizontal layout lays the filter groups out side by side in a single scrolling row.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        search_recycler.setLayoutManager(manager);
        // The adapter receives the fully built group data along with the activity as its context.
        SearchScreenAdapter screenAdapter = new SearchScreenAdapter(searMenuData, this);
        search_recycler.setAdapter(screenAdapter);
    }


    /**
     * Reached through the binding's click listeners for tv_cancel, iv_clear and clear_history.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Cancel finishes the screen and then hides the soft keyboard.
                finish();
                TextUtil.hideSoft(mContext);
                break;
            case R.id.iv_clear:
                // Clears only the input text; the saved history is left unchanged.
                editText.setText("");
                break;
            // Hides the history header, button and tags, empties both in-memory lists, and deletes
            // every stored SearchHistory row, so the next visit starts with no history.
            case R.id.clear_history:
                search_histroy_textview.setVisibility(View.GONE);
                clear_history.setVisibility(View.GONE);
                tagFlowLayout.setVisibility(View.GONE);
                histories.clear();
                searchHistories.clear();
                LitePal.deleteAll(SearchHistory.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hiding the keyboard here covers every exit, including the finish calls after a search
        // starts.
        TextUtil.hideSoft(mContext);
    }
}
