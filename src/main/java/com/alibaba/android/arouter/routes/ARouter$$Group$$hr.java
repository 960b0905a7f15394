/*
 * Registers three activity routes of the "hr" group by filling the map passed to loadInto; the
 * root table points the "hr" group name at this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.miveren.cnpcdelegation.activity.RegisterActivity;
import com.miveren.cnpcdelegation.activity.RegisterTypeChooseActivity;
import com.miveren.cnpcdelegation.activity.RuixinNonFreindUserInfoActivity;

import java.util.Map;

public class ARouter$$Group$$hr implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each entry is keyed by its mixed-case path, while the path stored in RouteMeta is
    // lower-cased; null means no declared parameter types, -1 is the priority and
    // Integer.MIN_VALUE the extra flags.
    atlas.put("/hr/HRNonFreindUserInfoActivity", RouteMeta.build(RouteType.ACTIVITY, RuixinNonFreindUserInfoActivity.class, "/hr/hrnonfreinduserinfoactivity", "hr", null, -1, Integer.MIN_VALUE));
    atlas.put("/hr/login/forget_pwd_with_type", RouteMeta.build(RouteType.ACTIVITY, RegisterTypeChooseActivity.class, "/hr/login/forget_pwd_with_type", "hr", null, -1, Integer.MIN_VALUE));
    atlas.put("/hr/login/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/hr/login/register", "hr", null, -1, Integer.MIN_VALUE));
  }
}
