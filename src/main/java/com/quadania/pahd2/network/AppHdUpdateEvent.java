/*
 * Result of an update check, posted on EventBus. HDNetworkManager creates response only when
 * status is 0, so otherwise it stays null.
 */
package com.quadania.pahd2.network;

/**
 * 版本更新结果事件
 * 
 */
public class AppHdUpdateEvent {

    /** 0成功，其他失败 */
    public int status;

    public Response response;

    public static class Response {
        public String appVer;
        public String appDownUrl;
        public boolean forced;
        public String upt;
        public int unReadedCount;
    }
}
