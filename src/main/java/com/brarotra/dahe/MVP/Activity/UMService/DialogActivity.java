/*
 * Shows a push message as a dialog and records that it was opened. The JSON message body arrives
 * as an intent extra and is rebuilt into a UMessage. A click is reported through UTrack, and the
 * message text is shown in a dialog that cannot be cancelled. Dismissing the dialog closes the
 * activity through onBackPressed. Any exception during parsing, tracking or dialog creation is
 * only printed, and then no dialog appears.
 */
package com.brarotra.dahe.MVP.Activity.UMService;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONObject;

public class DialogActivity extends Activity {

    public static final String TAG = "DialogActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            //获取友盟消息对象，并记录打开数据
            String msgBody = getIntent().getStringExtra(ConstantValue.MESSAGE_BODY);//消息生成的JsonObject
            // A missing or empty extra skips everything, so no click is reported and no dialog is
            // shown.
            if (!TextUtils.isEmpty(msgBody)) {
                // The JSONObject constructor throws on malformed text; the catch below swallows it
                // before trackMsgClick runs.
                UMessage msg = new UMessage(new JSONObject(msgBody));
                UTrack.getInstance(this).trackMsgClick(msg);//上报点击数据
                // extra can be null here, which is why the branch below checks it before calling
                // containsKey.
                Map<String, String> extra = msg.extra;

                Log.d(TAG, "message=" + msgBody);
                Log.d(TAG, "custom=" + msg.custom);
                Log.d(TAG, "title=" + msg.title);
                Log.d(TAG, "text=" + msg.text);

                AlertDialog alertDialog;

                //根据消息的key值，制定显示的内容执行自定义操作
                if (extra != null && extra.containsKey("msgType")) {
                    alertDialog = new AlertDialog.Builder(this)
                            .setTitle("消息提示")
                            .setMessage(msg.text)
                            .setCancelable(false)
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                } else {
                    alertDialog = new AlertDialog.Builder(this)
                            .setTitle("消息提示")
                            .setMessage(msg.text)
                            .setCancelable(false)
                            .setPositiveButton("确认", null).create();
                }
                //关闭 Dialog展示界面
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    // Because setCancelable(false) blocks the back key and outside touches, the
                    // confirm button is the only path here; by default onBackPressed then finishes
                    // the activity.
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onBackPressed();
                    }
                });

                alertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
