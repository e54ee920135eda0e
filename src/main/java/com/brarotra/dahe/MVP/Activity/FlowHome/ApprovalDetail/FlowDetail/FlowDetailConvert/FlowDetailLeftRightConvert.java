/*
 * Binds one editable left-right row of the approval form: the field key goes on the left, its
 * value on the right, and a required marker is shown when the item says so. When the row is not
 * read-only, a click opens an editor chosen by the item's type. Text types launch
 * InputTextActivity with a Bundle. Select types open a NonolListDialog, and date types open a
 * CustomDatePicker. The dialog and picker callbacks write the chosen value back into the same item
 * and call mView.notifyData() so the list redraws.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.FlowDetailConvert;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.nx.commonlibrary.Utils.StringUtil;
import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.FlowDetailBean;
import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.IFlowDetailView;
import com.brarotra.dahe.MVP.Activity.InputText.InputTextActivity;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.Dialog.NonolListDialog;
import com.brarotra.dahe.MVP.Event.FormTextEvent;
import com.brarotra.dahe.MVP.UI.Calendar.CustomDatePicker;
import com.brarotra.dahe.MVP.UI.NXCustomMyItemLayout;
import com.brarotra.dahe.MVP.UI.TimeSelector.Utils.TextUtil;
import com.brarotra.dahe.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FlowDetailLeftRightConvert extends BaseApprovalFormConvert {

    public FlowDetailLeftRightConvert(Context context) {
        super(context);
    }

    @Override
    public void convert(final int position, ViewHolder helper, final IFlowDetailView mView, final FlowDetailBean.DataBean.ConsultBean item) {
        NXCustomMyItemLayout tv_publishform_title = helper.getView(R.id.tv_publishform_title);

        // Only the exact string "true" marks the field required; null or any other text clears the
        // marker, which also resets a recycled row.
        if ("true".equals(item.getRequired())) {
            tv_publishform_title.setImportent(true);
        } else {
            tv_publishform_title.setImportent(false);
        }
        tv_publishform_title.setLeftTextViewText(item.getKey());
        // The right side shows getValue(), which is the same field the select and date callbacks
        // overwrite, so a redraw shows the new choice.
        tv_publishform_title.setRightTextViewText(item.getValue());
        if ("true".equals(item.getReadOnly())) {
            // INVISIBLE keeps the arrow's space, so the text keeps its alignment. The listener is
            // set to null so a recycled row does not keep a click handler from an earlier editable
            // item.
            tv_publishform_title.setRightImageVisible(View.INVISIBLE);
            tv_publishform_title.setOnClickListener(null);
        } else {
            tv_publishform_title.setRightImageVisible(View.VISIBLE);
            tv_publishform_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Types not listed here match no case, so clicking such a row does nothing.
                    switch (item.getType()) {
                        case "textfield":
                        case "textarea":
                        case "label":
                            //.文本输入
                            Bundle bundle = new Bundle();
                            // This branch sets no value itself; the row position goes in requestId
                            // and the request type goes in requestType, so the text that comes
                            // back can be matched to this row. The select and date branches
                            // instead call item.setValue directly.
                            bundle.putString("isDigits", item.getIsDigits());
                            bundle.putString("maxLength", item.getMaxLength());
                            bundle.putString("uploadkey", item.getUploadkey());
                            bundle.putIntArray("requestId", new int[]{position});
                            bundle.putInt("requestType", FormTextEvent.LIST_ITEM_TYPE);
                            // With an empty key, the current value serves as the editor's title.
                            if (StringUtil.isEmpty(item.getKey())) {
                                bundle.putString("title", item.getValue());
                            } else {
                                bundle.putString("title", item.getKey());
                            }
                            bundle.putString("defaultText", item.getValue());
                            Token.IntentActivity(mcontext, InputTextActivity.class, bundle);
                            break;
                        case "radio":
                        case "select":
                            //.选择，singleChoice 为 false 时多选
                            String isSingle = "";
                            if ("false".equals(item.getSingleChoice())) {
                                isSingle = "0";
                            }

                            NonolListDialog dig = new NonolListDialog(mcontext, item.getItems(), "请选择", isSingle, new NonolListDialog.OnListItemCheckedListener() {
                                @Override
                                public void onItemChecked(String bean) {
                                    // The choice is stored in the item first, and then notifyData
                                    // redraws the list with it.
                                    item.setValue(bean);
                                    mView.notifyData();
                                    // The isEmpty check runs first, so contains is never called on
                                    // a null upload key; any key holding "opinion" also sends the
                                    // choice as the task comment.
                                    if (!TextUtil.isEmpty(item.getUploadkey()) && item.getUploadkey().contains("opinion")) {
                                        mView.setHumanTaskComment(bean);
                                    }
                                }
                            });
                            dig.show();
                            break;
                        case "datetimepicker":
                        case "datepicker":
                            CustomDatePicker customDatePicker = new CustomDatePicker(mcontext, new CustomDatePicker.ResultHandler() {
                                @Override
                                public void handle(String time) {
                                    item.setValue(time);
                                    mView.notifyData();
                                }

                                @Override
                                public void handleDismiss() {

                                }
                            }, "1970-01-01 00:00",
                                    "2099-12-31 23:59");
                            customDatePicker.setIsLoop(true);
                            // The picker opens on today's date, and its selectable range is fixed
                            // by the two bounds above.
                            customDatePicker.show(getNowDate());
                            break;
                        case "userpicker":
                            // getClass() gives the runtime class, so the view can tell this
                            // converter apart from the Ext variant that makes the same call.
                            mView.getContactsData(position,getClass().getName());
                            break;
                    }
                }
            });

        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_form_one_common_type;
    }



    /**
     * Formats the current time as "yyyy-MM-dd HH:mm", splits it at the space and keeps element 0,
     * so only the date part is returned and the hour and minute are dropped.
     */
    private String getNowDate() {
        SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return mSdf.format(new Date()).split(" ")[0];
    }
}
