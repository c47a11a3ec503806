/*
 * Handles push broadcasts by their action code. Action 10002 carries a client ID, which is only
 * logged. Action 10001 carries a JSON payload that decides which screen opens. The payload is
 * parsed six times with Gson into one PushData, once per id bean, and the first non-empty id in a
 * fixed order picks the target activity. If ActivityStack holds a MainActivity, that screen is
 * started at once; otherwise SplashActivity is started with the whole PushData as an extra.
 */
package com.tallevia.manhattan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tallevia.manhattan.activity.FindH5Activity;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.activity.MainActivity;
import com.tallevia.manhattan.activity.ObjectStrategyActivity;
import com.tallevia.manhattan.activity.RoomActivity;
import com.tallevia.manhattan.activity.SplashActivity;
import com.tallevia.manhattan.activity.SubjectDetailActivity;
import com.tallevia.manhattan.activity.ThemeDetailActivity;
import com.tallevia.manhattan.bean.push.ActivityUrl;
import com.tallevia.manhattan.bean.push.InfoId;
import com.tallevia.manhattan.bean.push.ObjectId;
import com.tallevia.manhattan.bean.push.PushData;
import com.tallevia.manhattan.bean.push.RoomId;
import com.tallevia.manhattan.bean.push.SkuId;
import com.tallevia.manhattan.bean.push.SubjectId;
import com.tallevia.manhattan.manager.ActivityStack;
import com.tallevia.manhattan.tools.LogUtils;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Any action other than 10001 and 10002 falls through the switch and is ignored.
        switch (bundle.getInt("action")) {
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                LogUtils.logInfo("Got CID:" + cid);
                break;
            case 10001:
                // 获取透传（payload）数据
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // The bytes are decoded with the platform default charset.
                    String data = new String(payload);
                    LogUtils.logInfo("Got Payload:" + data);
                    PushData pushData = new PushData();

                    // Gson skips JSON members a class does not declare, so each bean keeps only
                    // its own fields from the shared payload and leaves the rest unset.
                    pushData.setSkuId(new Gson().fromJson(data, SkuId.class));
                    pushData.setInfoId(new Gson().fromJson(data, InfoId.class));
                    pushData.setRoomId(new Gson().fromJson(data, RoomId.class));
                    pushData.setActivityUrl(new Gson().fromJson(data, ActivityUrl.class));
                    pushData.setSubjectId(new Gson().fromJson(data, SubjectId.class));
                    pushData.setObjectId(new Gson().fromJson(data, ObjectId.class));

                    // Routing depends on whether ActivityStack holds a MainActivity; if it does
                    // not, the push goes to SplashActivity and no detail screen is opened here.
                    if (ActivityStack.findActivity(MainActivity.class) != null) {
                        Intent targetIntent;
                        // The checks run in this order and the first non-empty id wins, so a
                        // payload with both a sku id and a room id opens the goods screen.
                        if (!TextUtils.isEmpty(pushData.getSkuId().getSkuId())) {
                            LogUtils.logInfo("skuId:" + pushData.getSkuId().getSkuId());
                            targetIntent = new Intent(context, GoodsItem2Activity.class);
                            targetIntent.putExtra("skuId", pushData.getSkuId().getSkuId());

                        } else if (!TextUtils.isEmpty(pushData.getInfoId().getInfoId())) {
                            LogUtils.logInfo("infoId:" + pushData.getInfoId().getInfoId());
                            targetIntent = new Intent(context,
                                                          ThemeDetailActivity.class);
                            // The info id arrives as a string but is passed as an int, so a
                            // non-numeric value makes parseInt throw NumberFormatException here.
                            targetIntent.putExtra("infoId", Integer.parseInt(pushData.getInfoId().getInfoId()));
                        } else if (!TextUtils.isEmpty(pushData.getRoomId().getRoomId())) {
                            LogUtils.logInfo("roomId:" + pushData.getRoomId().getRoomId());
                            targetIntent = new Intent(context,
                                                          RoomActivity.class);
                            // RoomActivity gets the room title as eventName and the numeric room
                            // id as eventId.
                            targetIntent.putExtra("eventName", pushData.getRoomId().getTitle());
                            targetIntent.putExtra("eventId", Integer.parseInt(pushData.getRoomId().getRoomId()));
                        } else if (!TextUtils.isEmpty(pushData.getActivityUrl().getActivityUrl())) {
                            LogUtils.logInfo("activityId:" + pushData.getActivityUrl().getActivityUrl());
                            targetIntent = new Intent(context,
                                                          FindH5Activity.class);
                            targetIntent.putExtra("titleName", pushData.getActivityUrl().getTitle());
                            targetIntent.putExtra("targetUrl", pushData.getActivityUrl().getActivityUrl());
                        } else if (!TextUtils.isEmpty(pushData.getSubjectId().getSubjectId())) {
                            LogUtils.logInfo("subjectId:" + pushData.getSubjectId().getSubjectId());
                            targetIntent = new Intent(context,
                                                          SubjectDetailActivity.class);
                            targetIntent.putExtra("id", pushData.getSubjectId().getSubjectId());
                        } else {
                            // This is reached when every earlier id is empty, and no emptiness
                            // check is made, so whatever object id was parsed is passed as id.
                            LogUtils.logInfo("objectId:" + pushData.getObjectId().getObjectId());
                            targetIntent = new Intent(context,
                                                          ObjectStrategyActivity.class);
                            targetIntent.putExtra("id", pushData.getObjectId().getObjectId());
                        }
                        // A receiver's context is not an activity, so starting an activity from it
                        // needs FLAG_ACTIVITY_NEW_TASK.
                        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(targetIntent);
                    } else {
                        Intent launchIntent = new Intent(context, SplashActivity.class);
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The whole PushData goes into one extra under the key pushData, so it
                        // must be a Serializable or Parcelable type for this putExtra overload.
                        launchIntent.putExtra("pushData", pushData);
                        context.startActivity(launchIntent);
                    }
                }
                break;
        }
    }
}
