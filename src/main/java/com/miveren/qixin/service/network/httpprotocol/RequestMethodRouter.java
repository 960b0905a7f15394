package com.miveren.qixin.service.network.httpprotocol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 动作到地址的路由：表中没有的动作发往默认的 RESTful 入口。
 */
public class RequestMethodRouter {
    /** 默认入口，拼在 UrlConfig.getRestfulUrl() 之后。 */
    public static final String DEFAULT_PATH = "core/restful";

    /** 动作名 -> 完整地址（运行时可替换，例如登录地址切换）。 */
    public static final Map<String, String> methodMap = new ConcurrentHashMap<>();
}
