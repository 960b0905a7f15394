/*
 * Checked exception that carries an int error code, with -1 when no code is given.
 */
package com.miveren.qixin.service.network.httpprotocol;

/**
 * 服务端业务错误或请求失败。
 */
public class ServiceErrorException extends Exception {
    /**
     * Stays -1 with the message-only constructor. RuixinHttpCore sets the HTTP status for non-2xx
     * replies and -1 for network and parse failures.
     */
    private int errCode = -1;

    public ServiceErrorException(String message) {
        super(message);
    }

    public ServiceErrorException(int errCode, String message) {
        super(message);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
