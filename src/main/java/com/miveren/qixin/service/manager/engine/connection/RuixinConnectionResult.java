package com.miveren.qixin.service.manager.engine.connection;

/**
 * 连接断开的原因。
 */
public enum RuixinConnectionResult {
    /** 账号在别处登录，被踢下线。 */
    kickoff,
    /** 认证失败。 */
    authError,
    /** 网络中断。 */
    networkError
}
