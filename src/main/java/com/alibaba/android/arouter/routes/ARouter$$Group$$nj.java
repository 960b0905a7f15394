/*
 * Adds two activity routes of the "nj" group to the map passed to loadInto, keyed by path, so each
 * path in that group resolves to its activity class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.miveren.cnpcdelegation.activity.DelegationBrowserActivity;
import com.miveren.cnpcdelegation.activity.WelcomeActivity;

import java.util.Map;

public class ARouter$$Group$$nj implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map.put replaces any earlier entry with the same key, so each path maps to a single
    // activity.
    atlas.put("/nj/activity/BrowserActivity", RouteMeta.build(RouteType.ACTIVITY, DelegationBrowserActivity.class, "/nj/activity/browseractivity", "nj", null, -1, Integer.MIN_VALUE));
    atlas.put("/nj/activity/welcomeActivity", RouteMeta.build(RouteType.ACTIVITY, WelcomeActivity.class, "/nj/activity/welcomeactivity", "nj", null, -1, Integer.MIN_VALUE));
  }
}
