/*
 * Applies the shared DEBUG constant to analytics and to the common library flag before base
 * startup runs.
 */
package com.quadania.pahd2;

import com.lorveto.common.App;
import com.umeng.analytics.MobclickAgent;

 /**
  * 应用类
  *
  */
public class PAHD2App extends App {

	@Override
	public void onCreate() {
		MobclickAgent.setDebugMode(Constants.DEBUG);
		COMMON_DEBUG=Constants.DEBUG;
		super.onCreate();
	}
	
	
}
