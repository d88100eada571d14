/*
 * Connects VideoDetailsActivity's view fields to the views in a given root and sends clicks on
 * five of them to the activity's onClick. The constructor looks up each required view, fails if an
 * id is missing or has the wrong type, and keeps the five clickable views so that unbind can
 * detach their listeners. unbind clears the activity's fields and the listeners, and may run only
 * once.
 */
package bralatec.ruanmeng.music_vocalmate.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.view.MediaController;

/**
 * Binds the video screen's views and routes its five clickable views to onClick.
 */
public class VideoDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared.
     */
    private VideoDetailsActivity target;
    /**
     * The five click views are kept only so unbind can remove their listeners; back, img_collect
     * and cover_image are also view fields on the activity.
     */
    private View view_back;
    private View view_full_screen_image;
    private View view_cover_image;
    private View view_img_collect;
    private View view_img_share;

    public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target) {
        // Uses the window's decor view as the root, so ids anywhere in the activity's window are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public VideoDetailsActivity_ViewBinding(final VideoDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field if the id is absent or the view is
        // not of the given class.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
        target.img_collect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'img_collect'", ImageView.class);
        target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
        target.text_title_en = Utils.findRequiredViewAsType(source, R.id.text_title_en, "field 'text_title_en'", TextView.class);
        target.text_play_pv = Utils.findRequiredViewAsType(source, R.id.text_play_pv, "field 'text_play_pv'", TextView.class);
        target.video_rel = Utils.findRequiredViewAsType(source, R.id.video_rel, "field 'video_rel'", RelativeLayout.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", XRecyclerView.class);
        target.ll_recycler = Utils.findRequiredViewAsType(source, R.id.ll_recycler, "field 'll_recycler'", LinearLayout.class);
        target.mLayoutScreenGroup = Utils.findRequiredViewAsType(source, R.id.layout_screen_group, "field 'mLayoutScreenGroup'", FrameLayout.class);
        target.mMediaController = Utils.findRequiredViewAsType(source, R.id.media_controller, "field 'mMediaController'", MediaController.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", PLVideoTextureView.class);
        target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
        target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", LinearLayout.class);
        target.mCoverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'mCoverImage'", ImageView.class);
        // back is looked up again as a plain View to attach the click listener.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view_back = view;
        // The debouncing listener ignores further clicks until the main thread has run its
        // re-enable, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five views call the same target.onClick, which has to tell them apart by
                // view id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.full_screen_image, "method 'onClick'");
        view_full_screen_image = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cover_image, "method 'onClick'");
        view_cover_image = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // img_collect is also bound as a field above, so the activity can both change it and
        // receive its clicks.
        view = Utils.findRequiredView(source, R.id.img_collect, "method 'onClick'");
        view_img_collect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // img_share has no view field and is bound only for its click.
        view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
        view_img_share = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field first makes a second unbind throw
        // instead of running again.
        VideoDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to the views.
        target.back = null;
        target.img_collect = null;
        target.text_title = null;
        target.text_title_en = null;
        target.text_play_pv = null;
        target.video_rel = null;
        target.mRecyclerview = null;
        target.ll_recycler = null;
        target.mLayoutScreenGroup = null;
        target.mMediaController = null;
        target.mVideoView = null;
        target.mIvPlay = null;
        target.mLayoutLoading = null;
        target.mCoverImage = null;

        // Listeners are removed before each reference is dropped, so the views no longer reach the
        // activity.
        view_back.setOnClickListener(null);
        view_back = null;
        view_full_screen_image.setOnClickListener(null);
        view_full_screen_image = null;
        view_cover_image.setOnClickListener(null);
        view_cover_image = null;
        view_img_collect.setOnClickListener(null);
        view_img_collect = null;
        view_img_share.setOnClickListener(null);
        view_img_share = null;
    }
}
