package com.quadania.pahd2;

/**
 * 公共配置文件
 * 
 */
public class Constants {

    /** 调试模式 */
    public static final boolean DEBUG = true;
    
    /** 默认webview页面 */
    public static final String HOST_URL = "https://web.crm-vendor.example/xcrm-web/store/v_index#/index.html";
    
    /** 版本更新接口 */
    public static final String UPDATE_URL = "http://web.crm-vendor.example/xcrm-web/appHdUpdate";

    /** WEB HEADER 参数  */
    public static final String HEADER_PARAM = "xcrm-client-id:xcrm-pad";
	
}
