/*
 * An Application subclass whose onCreate sets up the cloud SDK with an app id and key, then turns
 * on offline message push.
 */
package com.rennerix.client_v1;

import android.app.Application;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.im.v2.AVIMClient;

public class ClientApplication extends Application{

    @Override
    public void onCreate() {
        super.onCreate();
        AVOSCloud.initialize(this,"YOUR_APP_ID","YOUR_APP_KEY");
        //离线消息推送
        AVIMClient.setOfflineMessagePush(true);
    }

}
