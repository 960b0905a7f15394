/*
 * Turns a JSON command request into an interactive bean that carries the full request as its
 * parameters.
 */
package com.miveren.qixin.module.interactive.utils;

import com.miveren.qixin.module.interactive.bean.RuixinInteractiveBean;

import org.json.JSONObject;

/**
 * 交互参数（JSON）转为交互数据。
 */
public class RXInteractiveConvert {

    public static RuixinInteractiveBean parseJsonObjecToBean(JSONObject jsonObject) {
        RuixinInteractiveBean bean = new RuixinInteractiveBean();
        // A missing key gives an empty name, which no Java method name can match, so
        // RXCommandManager.execute returns false for it.
        bean.setInteractiveName(jsonObject.optString("interactiveName"));
        bean.setParamJson(jsonObject.toString());
        return bean;
    }
}
