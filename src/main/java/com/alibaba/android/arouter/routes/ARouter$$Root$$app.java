/*
 * Maps each of three group names to the class whose loadInto fills in that group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // These keys match the group argument that each group class passes to RouteMeta.build.
    routes.put("hr", ARouter$$Group$$hr.class);
    routes.put("nj", ARouter$$Group$$nj.class);
    routes.put("ruixin", ARouter$$Group$$ruixin.class);
  }
}
