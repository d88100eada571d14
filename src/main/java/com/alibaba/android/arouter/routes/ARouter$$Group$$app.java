/*
 * Registers the "app" route group: loadInto fills the caller's map with nine activity
 * destinations, each keyed by the path string it is built with. Looking up a path in that map
 * yields the activity class to open. The caller owns and supplies the map, and this class keeps no
 * state of its own.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import bralatec.ruanmeng.music_vocalmate.activity.ActiveActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.AccompanyActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.FanDemoActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.FunctionGatherActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.IPAReadDemoActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.NewSymbolActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.VideoDetailsActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.VipCenterActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.WebViewActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry uses RouteType.ACTIVITY, group "app" and the same trailing null, -1 and
    // Integer.MIN_VALUE, so entries differ only in path and class. A new route should repeat its
    // path as both the key and the third argument.
    atlas.put("/app/accompany/list", RouteMeta.build(RouteType.ACTIVITY, AccompanyActivity.class, "/app/accompany/list", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity", RouteMeta.build(RouteType.ACTIVITY, ActiveActivity.class, "/app/activity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/ipa/detail", RouteMeta.build(RouteType.ACTIVITY, FunctionGatherActivity.class, "/app/ipa/detail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/ipa/list", RouteMeta.build(RouteType.ACTIVITY, IPAReadDemoActivity.class, "/app/ipa/list", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/symbol/list", RouteMeta.build(RouteType.ACTIVITY, NewSymbolActivity.class, "/app/symbol/list", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/video/detail", RouteMeta.build(RouteType.ACTIVITY, VideoDetailsActivity.class, "/app/video/detail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/video/list", RouteMeta.build(RouteType.ACTIVITY, FanDemoActivity.class, "/app/video/list", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/vip", RouteMeta.build(RouteType.ACTIVITY, VipCenterActivity.class, "/app/vip", "app", null, -1, Integer.MIN_VALUE));
    // Map.put replaces any earlier value for the same key, so a duplicated path would keep only
    // the later activity.
    atlas.put("/app/web", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/app/web", "app", null, -1, Integer.MIN_VALUE));
  }
}
