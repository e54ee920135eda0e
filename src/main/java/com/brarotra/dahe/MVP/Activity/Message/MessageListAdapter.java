/*
 * Binds MessageBean rows into item_message views and handles taps on them. Each row shows a
 * circular launcher icon, the title, name and time, and a red dot while is_read is exactly "0". A
 * tap marks the item read in memory, redraws the list and opens a screen chosen by message_type.
 * For types "4", "5" and "6" it first notifies the OnMessageReadListener, then opens that module's
 * detail screen keyed by approve_id. Every other type opens MessageDetialActivity with msg_id,
 * approve_id and type.
 */
package com.brarotra.dahe.MVP.Activity.Message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nx.commonlibrary.BaseAdapter.CommonAdapter;
import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.brarotra.dahe.MVP.Activity.CarManage.HaveAppointedDetail.HaveAppointedDetailActivity;
import com.brarotra.dahe.MVP.Activity.Daily.DailyDetail.DailyDetailActivity;
import com.brarotra.dahe.MVP.Activity.Message.MessageDetial.MessageDetialActivity;
import com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeetingHaveAppointedDetail.MeetingHaveAppointedDetailActivity;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.Utils.LoaderImage;
import com.brarotra.dahe.MVP.Utils.NXGlideUtils.GlideCircleTransform;
import com.brarotra.dahe.R;

import java.util.List;

public class MessageListAdapter extends CommonAdapter<MessageBean>
{
    private Context context;
    private LoaderImage faceLoaderImage = null;

    public void setOnMessageReadListener(OnMessageReadListener onMessageReadListener)
    {
        this.mOnMessageReadListener = onMessageReadListener;
    }

    /**
     * Optional; when it is null the taps still navigate, but no read notification is sent.
     */
    private OnMessageReadListener mOnMessageReadListener;

    public MessageListAdapter(Context context, List<MessageBean> datas, int itemLayoutId)
    {
        super(context, datas, itemLayoutId);
        this.context = context;
        faceLoaderImage = new LoaderImage(context, 180, 180, LoaderImage.userHeadImageOptions);
    }

    @Override
    public void convert(int position, ViewHolder helper, final MessageBean item)
    {
        // The avatar always loads the app launcher icon cropped to a circle; message_header is not
        // used here.
        ImageView headImage = (ImageView) helper.getView(R.id.iv_message);
        Glide.with(context)
                .load(R.mipmap.ic_launcher)
                .transform(new GlideCircleTransform(Token.getContext()))
                .into(headImage);
        helper.setText(R.id.tv_message_title, item.getMessage_title());
        helper.setText(R.id.tv_message_name, item.getMessage_name());
        helper.setText(R.id.tv_message_time, item.getMessage_time());
        // Any value other than the exact string "0" hides the dot.
        if (item.getIs_read().equals("0"))
            helper.setVisibility(R.id.iv_red, View.VISIBLE);
        else
            helper.setVisibility(R.id.iv_red, View.GONE);

        // The listener is reattached on every bind and captures this position's item, so a
        // recycled row always acts on the item it currently shows.
        helper.getConvertView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                item.setIs_read("1");//只改本地的，不用再次请求接口刷新
                // Redraws the list so the red dot disappears before the next screen opens.
                notifyDataSetChanged();
                // Example: type "5" notifies the listener, then opens
                // MeetingHaveAppointedDetailActivity with reservation_id set to approve_id, a
                // fixed title and edit_type "2".
                switch (item.getMessage_type())
                {
                    case "4"://车辆预约
                        if (mOnMessageReadListener != null)
                            mOnMessageReadListener.onOtherTypeMessageRead(item.getMessage_id(), item.getApprove_id(), item.getMessage_type());
                        context.startActivity(new Intent(context, HaveAppointedDetailActivity.class).putExtra("reservation_id", item.getApprove_id()).putExtra("edit_type", "0"));
                        break;
                    case "5"://会议室预约
                        if (mOnMessageReadListener != null)
                            mOnMessageReadListener.onOtherTypeMessageRead(item.getMessage_id(), item.getApprove_id(), item.getMessage_type());
                        context.startActivity(new Intent(context, MeetingHaveAppointedDetailActivity.class).putExtra("reservation_id", item.getApprove_id()).putExtra("title", "使用中的会议室").putExtra("edit_type", "2"));
                        break;
                    case "6"://工作日志
                        if (mOnMessageReadListener != null)
                            mOnMessageReadListener.onOtherTypeMessageRead(item.getMessage_id(), item.getApprove_id(), item.getMessage_type());
                        context.startActivity(new Intent(context, DailyDetailActivity.class).putExtra("daily_id", item.getApprove_id()));
                        break;
                    // This path sends no read notification; the detail screen receives msg_id,
                    // approve_id and type instead.
                    default:
                        context.startActivity(new Intent(context, MessageDetialActivity.class).putExtra("msg_id", item.getMessage_id()).putExtra("approve_id", item.getApprove_id()).putExtra("type", item.getMessage_type()));
                        break;
                }

            }
        });
    }

    /**
     * Package-private callback, implemented in MessageActivity by forwarding to
     * MessagePresenter.readOtherMessage.
     */
    interface OnMessageReadListener
    {
        void onOtherTypeMessageRead(String msg_id, String approve_id, String type);
    }

}
