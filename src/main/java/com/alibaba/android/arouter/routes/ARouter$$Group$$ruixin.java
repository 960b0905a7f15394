/*
 * Fills the map passed to loadInto with five activity routes, keyed by path. Each RouteMeta.build
 * call passes its arguments in the library's order: route type, target activity class, the same
 * path again, group ruixin, null parameter types, priority -1 and Integer.MIN_VALUE as the extra
 * value.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.miveren.cnpcdelegation.activity.MainActivity;
import com.miveren.cnpcdelegation.activity.PrivateSettingActivity;
import com.miveren.cnpcdelegation.activity.RegisterActivity;
import com.miveren.cnpcdelegation.activity.RegisterTypeChooseActivity;
import com.miveren.cnpcdelegation.activity.RuixinNonFreindUserInfoActivity;

import java.util.Map;

/**
 * Every entry uses group "ruixin", the key the root table maps to this class.
 */
public class ARouter$$Group$$ruixin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // put replaces any entry already stored under the same path. Each path string here must
    // therefore stay distinct, or the later activity wins without any error.
    atlas.put("/ruixin/common/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/ruixin/common/main", "ruixin", null, -1, Integer.MIN_VALUE));
    atlas.put("/ruixin/contact/no_authority_user_detail", RouteMeta.build(RouteType.ACTIVITY, RuixinNonFreindUserInfoActivity.class, "/ruixin/contact/no_authority_user_detail", "ruixin", null, -1, Integer.MIN_VALUE));
    atlas.put("/ruixin/login/forget_pwd_with_type", RouteMeta.build(RouteType.ACTIVITY, RegisterTypeChooseActivity.class, "/ruixin/login/forget_pwd_with_type", "ruixin", null, -1, Integer.MIN_VALUE));
    atlas.put("/ruixin/login/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/ruixin/login/register", "ruixin", null, -1, Integer.MIN_VALUE));
    atlas.put("/ruixin/common/setting", RouteMeta.build(RouteType.ACTIVITY, PrivateSettingActivity.class, "/ruixin/common/setting", "ruixin", null, -1, Integer.MIN_VALUE));
  }
}
