/*
 * Fetches the company settings for a user with a synchronous call. On success it maps data.list to
 * CompanySetting objects. On a business error it throws a ServiceErrorException carrying the
 * server's code.
 */
package com.miveren.qixin.service.network.httpapi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.service.network.ruixinhttp.RuixinHttpCore;
import com.miveren.qixin.storage.db.entity.CompanySetting;

import java.util.ArrayList;
import java.util.List;

/**
 * 单位配置。
 */
public class CompanyApi {
    private final RuixinHttpCore core;

    CompanyApi(RuixinHttpCore core) {
        this.core = core;
    }

    public List<CompanySetting> getCompanyConfig(String token, String userId) throws ServiceErrorException {
        JSONObject data = new JSONObject();
        data.put("token", token);
        data.put("user_id", userId);
        RuixinResponse response = core.requestCreate().withTag("company").withAction("ruixin.company.config.get")
                .withRequest_data(data.toJSONString()).build().post();
        if (!response.isSuccess()) {
            // The server's code string is parsed into the exception's int code, so callers can
            // compare it as a number, for example against 500.
            throw new ServiceErrorException(Integer.parseInt(response.getErrCode()), response.getErrMsg());
        }
        List<CompanySetting> settings = new ArrayList<>();
        // Each item copies four fields. getIntValue gives 0 when show_type is missing, and
        // getString gives null for a missing text field. An empty list returns an empty result.
        JSONArray list = response.getResultData().getJSONArray("list");
        for (int i = 0; i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            CompanySetting setting = new CompanySetting();
            setting.setCompany_id(item.getString("company_id"));
            setting.setCompany_name(item.getString("company_name"));
            setting.setPics(item.getString("pics"));
            setting.setShow_type(item.getIntValue("show_type"));
            settings.add(setting);
        }
        return settings;
    }
}
