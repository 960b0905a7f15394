/*
 * Builds a menu entry from a web page's JSON. optString turns missing keys into empty strings, and
 * the whole object, not a sub-field, is kept as the parameter JSON.
 */
package com.miveren.qixin.module.interactive.utils;

import com.miveren.qixin.module.interactive.bean.InteractiveMenuBean;

import org.json.JSONObject;

public class InteractiveMenuConvert {

    /** 网页给的菜单参数（menuID、menuText、interactiveName）→ 菜单项 */
    public static InteractiveMenuBean parseJsonObjectToBean(JSONObject param) {
        return new InteractiveMenuBean(param.optString("menuID"), param.optString("menuText"),
                param.optString("interactiveName"), param.toString());
    }
}
