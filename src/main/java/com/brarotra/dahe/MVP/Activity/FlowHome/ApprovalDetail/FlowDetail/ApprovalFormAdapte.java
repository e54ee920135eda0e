/*
 * Adapter for the rows of a flow detail form. getConvert maps each form-type index to a converter
 * object that renders rows of that type. getItemViewType turns each row's type string into one of
 * those indexes, and release frees every converter in the most recent map.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail;

import android.content.Context;

import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.FlowDetailConvert.FlowDetailAchmentApprovalConvert;
import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.FlowDetailConvert.FlowDetailAchmentConvert;
import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.FlowDetailConvert.FlowDetailLeftRightConvert;
import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.FlowDetailConvert.FlowDetailLeftRightExtConvert;
import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.FlowDetailConvert.FlowDetailManifestConvert;
import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.FlowDetailConvert.FlowDetailSubTitleConvert;
import com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.FormType;
import com.brarotra.dahe.MVP.Adapter.GroupAdapter.BaseGroupAdapter;
import com.brarotra.dahe.MVP.Adapter.GroupAdapter.BaseGroupAdapterConvert;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ApprovalFormAdapte extends BaseGroupAdapter<FlowDetailBean.DataBean.ConsultBean, IFlowDetailView> {


    /**
     * Assigned only in getConvert and read by release, so release throws NullPointerException if
     * getConvert has not run yet.
     */
    private Map<Integer, BaseGroupAdapterConvert> convert;

    public ApprovalFormAdapte(Context context, IFlowDetailView view) {
        super(context, view);
    }

    @Override
    public Map<Integer, BaseGroupAdapterConvert> getConvert() {
        // Builds a new map with new converter instances on each call, replacing the previous map,
        // so release only reaches the converters from the latest call.
        convert = new Hashtable<>();
        /** 标题 */
        convert.put(FormType.FormEnum.LABEL.getIndex(), new FlowDetailSubTitleConvert(context));
        /** 单选 */
        convert.put(FormType.FormEnum.RADIO.getIndex(), new FlowDetailLeftRightConvert(context));
        /** 输入框 */
        convert.put(FormType.FormEnum.TEXTFILED.getIndex(), new FlowDetailLeftRightConvert(context));
        /** 下拉 */
        convert.put(FormType.FormEnum.SELECT.getIndex(), new FlowDetailLeftRightConvert(context));
        /** 日期时间 */
        convert.put(FormType.FormEnum.DATETIMEPICKER.getIndex(), new FlowDetailLeftRightConvert(context));
        /** 日期 */
        convert.put(FormType.FormEnum.DATEPICKER.getIndex(), new FlowDetailLeftRightConvert(context));
        /** 金额 */
        convert.put(FormType.FormEnum.AMOUNT.getIndex(), new FlowDetailLeftRightConvert(context));
        // Text areas share the left-right converter class with most plain fields, but each key
        // gets its own instance.
        convert.put(FormType.FormEnum.TEXTAREA.getIndex(), new FlowDetailLeftRightConvert(context));
        /** 附件 */
        convert.put(FormType.FormEnum.FILEUPLOAD.getIndex(), new FlowDetailAchmentConvert(context));
        /** 清单 */
        convert.put(FormType.FormEnum.MANIFEST.getIndex(), new FlowDetailManifestConvert(context));
        /** 选择人 */
        convert.put(FormType.FormEnum.USERPICKER.getIndex(), new FlowDetailLeftRightConvert(context));
        /** 审批详情可编辑附件 */
        convert.put(FormType.FormEnum.FILEUPLOAD_APPROVAL.getIndex(), new FlowDetailAchmentApprovalConvert(context));
        /** 查询拟稿人 */
        convert.put(FormType.FormEnum.USERPICKERZS.getIndex(), new FlowDetailLeftRightExtConvert(context));
        return convert;
    }

    /**
     * Calls equals on getType() and getReadOnly(), so both must be non-null. Example: type
     * "fileupload" with readOnly "false" maps to FILEUPLOAD_APPROVAL, while readOnly "true" or
     * "False" goes through getFormByType like any other type.
     */
    @Override
    public int getItemViewType(int position, List<FlowDetailBean.DataBean.ConsultBean> datas) {
        int  result = 0;
        FlowDetailBean.DataBean.ConsultBean consultBean=datas.get(position);
        if (consultBean.getType().equals("fileupload")){
            //类型为附件且非只读时，才转为自定义的可编辑附件类型
            if (consultBean.getReadOnly().equals("false")){
                result = FormType.FormEnum.FILEUPLOAD_APPROVAL.getIndex();
            }else {
                FormType.FormEnum formEnum=FormType.FormEnum.getFormByType(consultBean.getType());
                // When getFormByType finds no match, the row falls back to view type 1.
                result=formEnum==null?1:formEnum.getIndex();
            }
        }else {
            FormType.FormEnum formEnum=FormType.FormEnum.getFormByType(consultBean.getType());
            result=formEnum==null?1:formEnum.getIndex();
        }
        return result;
    }

    /**
     * Calls release on each converter held in the current map.
     */
    public void release(){
        Iterator<Map.Entry<Integer,BaseGroupAdapterConvert> > it = convert.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<Integer,BaseGroupAdapterConvert> convertEntry = it.next();
            BaseGroupAdapterConvert convert = convertEntry.getValue();
            convert.release();
        }
    }


}
