package com.nx.httplibrary.deprecate;

/**
 * Base of the beans Gson builds from a reply: resCode ("0000" is success) and resMsg.
 */
public class BaseBean {
    private String resCode;
    private String resMsg;

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }
}
