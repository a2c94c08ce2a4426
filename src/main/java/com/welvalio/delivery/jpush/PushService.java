/*
 * JPush JCommonService subclass that adds no behavior of its own.
 */
package com.welvalio.delivery.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
