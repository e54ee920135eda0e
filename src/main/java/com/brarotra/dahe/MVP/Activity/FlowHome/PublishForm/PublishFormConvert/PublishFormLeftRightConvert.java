/*
 * Binds a key/value form row and, unless the entry is read-only, opens an editor chosen by the
 * entry's type when the row is tapped. Date types open a scrolling date picker and choice types
 * open a list dialog; both write the chosen value into the entry in place and ask the form view to
 * refresh so the row is rebound. Text types and the user picker start other screens instead,
 * passing the row position along with the request.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.PublishFormConvert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.nx.commonlibrary.Utils.StringUtil;
import com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.IPublishFormView;
import com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.PublishFormBean;
import com.brarotra.dahe.MVP.Activity.InputText.InputTextActivity;
import com.brarotra.dahe.MVP.Activity.MailList.MailListPickActivity;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.Dialog.NonolListDialog;
import com.brarotra.dahe.MVP.Event.FormTextEvent;
import com.brarotra.dahe.MVP.UI.Calendar.CustomDatePicker;
import com.brarotra.dahe.MVP.UI.NXCustomMyItemLayout;
import com.brarotra.dahe.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PublishFormLeftRightConvert extends BaseFublishFormConvert {

    public PublishFormLeftRightConvert(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_form_one_common_type;
    }

    @Override
    public void convert(final int position, ViewHolder helper, final IPublishFormView mView, final PublishFormBean.DataBean.ConsultBean item) {
        NXCustomMyItemLayout tv_publishform_title = (NXCustomMyItemLayout) helper.getView(R.id.tv_publishform_title);
        // Only the exact string "true" marks the row required; null or any other text leaves it
        // optional, and the else branch resets a reused row.
        if ("true".equals(item.getRequired())) {
            tv_publishform_title.setImportent(true);
        } else {
            tv_publishform_title.setImportent(false);
        }
        tv_publishform_title.setLeftTextViewText(item.getKey());
        tv_publishform_title.setRightTextViewText(item.getValue());
        // Read-only rows hide the arrow and drop the listener, so a reused row keeps no click
        // handler from an earlier item; other rows show the arrow again.
        tv_publishform_title.setRightImageVisible(View.VISIBLE);
        if ("true".equals(item.getReadOnly())){
            tv_publishform_title.setRightImageVisible(View.INVISIBLE);
            tv_publishform_title.setOnClickListener(null);
        }else
            tv_publishform_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A type not listed in this switch matches no case, so tapping the row does
                    // nothing.
                    switch (item.getType()) {
                        case "datepicker":
                        case "datetimepicker":
                            CustomDatePicker customDatePicker = new CustomDatePicker(mcontext, new CustomDatePicker.ResultHandler() {
                                @Override
                                public void handle(String time) { // 回调接口，获得选中的时间
                                    // The picked time replaces the entry's value in place;
                                    // notifyData then makes the list rebind so the row shows it.
                                    item.setValue(time);
                                    mView.notifyData();
                                }

                                @Override
                                public void handleDismiss() {
                                }
                            }, "1970-01-01 00:00", "2099-12-31 23:59");
                            customDatePicker.setIsLoop(true); // 循环滚动
                            // The picker opens on today's date as produced by getNowDate.
                            customDatePicker.show(getNowDate());
                            break;
                        case "select":
                        case "radio":
                            // isSingle becomes "0" only when singleChoice is exactly "false"; any
                            // other value, null included, passes the empty string.
                            String isSingle = "";
                            if ("false".equals(item.getSingleChoice())) {
                                isSingle = "0";
                            }
                            new NonolListDialog(mcontext, item.getItems(), item.getKey(), isSingle, new NonolListDialog.OnListItemCheckedListener() {
                                @Override
                                public void onItemChecked(String bean) {
                                    item.setValue(bean);
                                    mView.notifyData();
                                }
                            }).show();
                            break;
                        case "label":
                        case "textfield":
                        case "textarea":
                            Bundle bundle = new Bundle();
                            bundle.putString("isDigits", item.getIsDigits());
                            bundle.putString("maxLength", item.getMaxLength());
                            bundle.putString("uploadkey", item.getUploadkey());
                            bundle.putInt("requestType", FormTextEvent.LIST_ITEM_TYPE);
                            //当前点击item的position
                            bundle.putIntArray("requestId", new int[]{position});
                            // A row with an empty key falls back to its current value as the title
                            // of the input screen.
                            if (StringUtil.isEmpty(item.getKey())) {
                                bundle.putString("title", item.getValue());
                            } else {
                                bundle.putString("title", item.getKey());
                            }
                            bundle.putString("defaultText", item.getValue());
                            Token.IntentActivity(mcontext, InputTextActivity.class, bundle);
                            break;
                        case "userpicker":
                            boolean isSingleChecked = true;
                            if ("false".equals(item.getSingleChoice())) {
                                isSingleChecked = false;
                            }
                            Intent intent = new Intent(mcontext, MailListPickActivity.class);
                            // Besides the single-choice flag, derived the same way as for the list
                            // dialog, the picker gets the hosting context's class name and the row
                            // index.
                            intent.putExtra("status", 2);
                            intent.putExtra("isSingleChecked", isSingleChecked);
                            intent.putExtra("CLASS_TAG", mcontext.getClass().getName());
                            intent.putExtra("position", position);
                            mcontext.startActivity(intent);
                            break;
                    }
                }
            });
    }

    /**
     * 获取当前日期
     */
    private String getNowDate() {
        SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String time = mSdf.format(new Date());// 当期日期
        // The pattern includes hour and minute, but splitting on the space keeps only the
        // yyyy-MM-dd part.
        return time.split(" ")[0];
    }
}
