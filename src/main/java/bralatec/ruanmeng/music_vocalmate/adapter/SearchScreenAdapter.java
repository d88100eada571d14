/*
 * Shows search filter groups as rows, each with a heading and a nested vertical list of options,
 * and turns a tap on an option into a search. onBindViewHolder takes the group at the row position
 * from searMenuData's getTage() list, hands its detail list to a SearMenuchAdapter and registers a
 * click listener on it. That listener maps the group position to a fixed extra key, records the
 * choice in the shared history object and saves it, then opens SearchActivity with the chosen id
 * and finishes the hosting Activity. Group order matters, because the first seven groups must
 * arrive in the order the switch expects.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.activity.SearchActivity;
import bralatec.ruanmeng.music_vocalmate.adapter.SearMenuData;
import bralatec.ruanmeng.music_vocalmate.bean.SearMenuDataTag;
import bralatec.ruanmeng.music_vocalmate.bean.SearMenuDataTagDetail;
import bralatec.ruanmeng.music_vocalmate.bean.SearchHistory;

public class SearchScreenAdapter extends RecyclerView.Adapter {

    /**
     * Held as an Activity rather than a plain Context because choosing an option both starts
     * SearchActivity and finishes this screen.
     */
    private final Activity mContext;

    /**
     * One instance is shared by every row and every click; each handled click overwrites its name,
     * type and music_id before calling save().
     */
    SearchHistory history = new SearchHistory();
    private SearMenuData searMenuData;
    /**
     * Each holds only the id most recently chosen in its group; it is written just before it goes
     * into the Intent and is not read anywhere else in this class.
     */
    private int lang_id, part_id, category_id, genre_id,instrument_id,theme_id,period_id;

    public SearchScreenAdapter(SearMenuData searMenuData, Activity context) {
        mContext = context;
        this.searMenuData = searMenuData;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_screen_item, parent, false);
        return new ChargeRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ChargeRecordViewHolder chargeRecordViewHolder = (ChargeRecordViewHolder) holder;
        // A new vertical manager is built on every bind because the nested list cannot lay out
        // items without one; a recycled row gets both its manager and its adapter replaced for the
        // new group.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chargeRecordViewHolder.rlv_language.setLayoutManager(linearLayoutManager);
        chargeRecordViewHolder.tv_type.setText(searMenuData.getTage().get(position).getTagNme());
        // The nested adapter gets the group's detail list, and its callback reports an index into
        // that list, while position still names the outer group.
        final SearMenuchAdapter searMenuchAdapter =
                new SearMenuchAdapter(mContext, searMenuData.getTage().get(position).getSearMenuDataTagDetailList());
        chargeRecordViewHolder.rlv_language.setAdapter(searMenuchAdapter);

        searMenuchAdapter.setOnClickListeners(new SearMenuchAdapter.OnItemClickedListener() {
            @Override
            public void onClicked(View view, int position_detail) {

                // The option name is stored even when the group position matches no case below,
                // and in that case nothing is saved or started.
                history.setName(searMenuData.getTage().get(position)
                        .getSearMenuDataTagDetailList().get(position_detail).getName().toString());
                Intent intent = new Intent(mContext,SearchActivity.class);

                // The outer position picks the key: 0 lang_id, 1 part_id, 2 category_id, 3
                // genre_id, 4 theme_id, 5 instrument_id, 6 period_id. Cases 4 and 5 do not follow
                // the field declaration order, and the same key string becomes both the Intent
                // extra name and history's type.
                switch (position){
                    case 0:
                        lang_id = searMenuData.getTage().get(position)
                                .getSearMenuDataTagDetailList().get(position_detail).getId();
                        // The int id is stored as a String extra, so id 12 is sent as "12".
                        intent.putExtra("lang_id", lang_id+"");
                        history.setType("lang_id");
                        history.setMusic_id(lang_id+"");
                        // The history record is saved before the screen changes, so it is kept
                        // even if starting the next Activity throws.
                        history.save();
                        mContext.startActivity(intent);
                        // Finishing removes this filter screen from the back stack after the
                        // results screen is launched.
                        mContext.finish();
                        break;
                    case 1:
                        part_id = searMenuData.getTage().get(position)
                                .getSearMenuDataTagDetailList().get(position_detail).getId();
                        intent.putExtra("part_id", part_id+"");
                        history.setType("part_id");
                        history.setMusic_id(part_id+"");
                        history.save();
                        mContext.startActivity(intent);
                        mContext.finish();
                        break;
                    case 2:
                        category_id = searMenuData.getTage().get(position)
                                .getSearMenuDataTagDetailList().get(position_detail).getId();
                        intent.putExtra("category_id", category_id+"");
                        history.setType("category_id");
                        history.setMusic_id(category_id+"");
                        history.save();
                        mContext.startActivity(intent);
                        mContext.finish();
                        break;
                    case 3:
                        genre_id= searMenuData.getTage().get(position)
                                .getSearMenuDataTagDetailList().get(position_detail).getId();
                        intent.putExtra("genre_id", genre_id+"");
                        history.setType("genre_id");
                        history.setMusic_id(genre_id+"");
                        history.save();
                        mContext.startActivity(intent);
                        mContext.finish();
                        break;
                    case 4:
                        theme_id= searMenuData.getTage().get(position)
                                .getSearMenuDataTagDetailList().get(position_detail).getId();
                        intent.putExtra("theme_id", theme_id+"");
                        history.setType("theme_id");
                        history.setMusic_id(theme_id+"");
                        history.save();
                        mContext.startActivity(intent);
                        mContext.finish();
                        break;
                    case 5:
                        instrument_id = searMenuData.getTage().get(position)
                                .getSearMenuDataTagDetailList().get(position_detail).getId();
                        intent.putExtra("instrument_id", instrument_id+"");
                        history.setType("instrument_id");
                        history.setMusic_id(instrument_id+"");
                        history.save();
                        mContext.startActivity(intent);
                        mContext.finish();
                        break;
                    case 6:
                        period_id = searMenuData.getTage().get(position)
                                .getSearMenuDataTagDetailList().get(position_detail).getId();
                        intent.putExtra("period_id", period_id+"");
                        history.setType("period_id");
                        history.setMusic_id(period_id+"");
                        history.save();
                        mContext.startActivity(intent);
                        mContext.finish();
                        break;



                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per group, with no null check, so searMenuData and its getTage() list must be
        // non-null before the list is shown.
        return searMenuData.getTage().size();
    }


    /**
     * Holds the group heading and the nested option list for one row of
     * adapter_search_screen_item.
     */
    class ChargeRecordViewHolder extends RecyclerView.ViewHolder {


        private TextView tv_type;
        private RecyclerView rlv_language;


        public ChargeRecordViewHolder(View view) {
            super(view);
            tv_type = view.findViewById(R.id.tv_type);
            rlv_language =view.findViewById(R.id.rlv_language);
        }
    }

}
