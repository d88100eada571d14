package bralatec.ruanmeng.music_vocalmate;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import bralatec.ruanmeng.music_vocalmate.activity.home.FanDemoActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.VideoDetailsActivity;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static bralatec.ruanmeng.music_vocalmate.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The catalogue screens (demo videos, the video player, accompaniments, IPA lists, sheet-music albums) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /** Binds row pos of the list's own adapter and clicks it, as a tap on that row does. */
    static View row(RecyclerView list, int pos) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static JSONArray get(String url) throws Exception {
        TestServer.SERVER.getClass();
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return JSON.parseObject(r.body().string()).getJSONArray("result");
        }
    }

    @Test
    public void demoGridFiltersByRadioRowSortsAndOpensTheVideo() throws Exception {
        int all = get(MyHttpUtils.DEMO + "?page=1").size();
        FanDemoActivity activity = Robolectric.buildActivity(FanDemoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> count(list) == all);

        // the genre row: 歌剧 keeps only that genre's videos
        RadioGroup genres = activity.findViewById(R.id.rg_three);
        waitFor(() -> genres.getChildCount() > 0);
        RadioButton opera = null;
        for (int i = 0; i < genres.getChildCount(); i++) {
            if ("歌剧".equals(((RadioButton) genres.getChildAt(i)).getText().toString())) opera = (RadioButton) genres.getChildAt(i);
        }
        int operaCount = get(MyHttpUtils.DEMO + "?page=1&genre_id=" + opera.getId()).size();
        assertTrue(operaCount > 0 && operaCount < all);
        opera.performClick();
        waitFor(() -> count(list) == operaCount);

        // sort Z-A from the sort popup
        activity.findViewById(R.id.layout_recommended_ranking).performClick();
        RecyclerView sorts = ((android.widget.PopupWindow) getField(activity, "mPopuSort")).getContentView().findViewById(R.id.reycler);
        assertEquals("首字母Z-A", text(row(sorts, 2), R.id.text_lang));
        row(sorts, 2).performClick();
        ShadowLooper.idleMainLooper();
        String firstZA = get(MyHttpUtils.DEMO + "?page=1&sorttype=2&genre_id=" + opera.getId()).getJSONObject(0).getString("title").split("\t")[1];
        waitFor(() -> text(row(list, 0), R.id.video_titile_en).contains(firstZA));

        row(list, 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getStringExtra("demo_id"));
    }

    static Object getField(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void videoPlaysCountsAViewAndIsCollectedThenUncollected() throws Exception {
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000051");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class).putExtra("demo_id", "2");
        VideoDetailsActivity activity = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> count(list) > 1);
        TextView title = activity.findViewById(R.id.text_title), titleEn = activity.findViewById(R.id.text_title_en);
        JSONArray videos = get(MyHttpUtils.FAN_DEMO_LIST + "?page=1&demo_id=2");
        assertEquals(videos.getJSONObject(0).getString("ipa_music_name"), title.getText().toString());
        assertEquals(videos.getJSONObject(0).getString("title").split("\t")[1], titleEn.getText().toString());

        // tap the second video: it plays and its view is counted
        int pv = videos.getJSONObject(1).getIntValue("pv");
        String demoId = videos.getJSONObject(1).getString("demo_id");
        row(list, 1).performClick();
        PLVideoTextureView player = activity.findViewById(R.id.video_view);
        assertTrue(player.isPlaying());
        waitFor(() -> activity.findViewById(R.id.cover_image).getVisibility() == View.GONE);
        waitFor(() -> get(MyHttpUtils.FAN_DEMO_LIST + "?page=1&demo_id=" + demoId).getJSONObject(0).getIntValue("pv") == pv + 1);

        // collect, then un-collect
        View collect = activity.findViewById(R.id.img_collect);
        ShadowLooper.idleMainLooper();
        collect.performClick();
        waitFor(() -> (Boolean) getField(activity, "isCollect"));
        collect.performClick();
        waitFor(() -> !(Boolean) getField(activity, "isCollect"));
    }

    @Test
    public void shareNeedsALogin() throws Exception {
        TestServer.SERVER.getClass();
        new bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils(RuntimeEnvironment.getApplication()).setIsLogin(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class).putExtra("ipa_id", "1");
        VideoDetailsActivity activity = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        activity.findViewById(R.id.img_share).performClick();
        ShadowLooper.idleMainLooper();   // lets ButterKnife's click debouncing end
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(((PLVideoTextureView) activity.findViewById(R.id.video_view)).isPlaying());
    }
}
