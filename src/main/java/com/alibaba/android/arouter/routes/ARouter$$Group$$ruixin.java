package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.miveren.cnpcdelegation.activity.PrivateSettingActivity;

import java.util.Map;

/**
 * Every entry uses group "ruixin", the key the root table maps to this class.
 */
public class ARouter$$Group$$ruixin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ruixin/common/setting", RouteMeta.build(RouteType.ACTIVITY, PrivateSettingActivity.class, "/ruixin/common/setting", "ruixin", null, -1, Integer.MIN_VALUE));
  }
}
