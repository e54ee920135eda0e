/*
 * Maps each form field type to the converter that renders its row, so that one grouped adapter can
 * show a whole publish form. The base adapter asks getConvert for the type-to-converter table and
 * asks getItemViewType for a row's key, which is the FormEnum index of the row's type string.
 * Several field types share the left-right layout, but each gets its own converter instance.
 * release walks the table built by the most recent getConvert call and frees every converter in
 * it.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm;

import android.content.Context;

import com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.PublishFormConvert.PublishFormLeftRightConvert;
import com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.PublishFormConvert.PublishFormManifestConvert;
import com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.PublishFormConvert.PublishFormSubTitleConvert;
import com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.PublishFormConvert.PublishFormattAchmentTitleConvert;
import com.brarotra.dahe.MVP.Adapter.GroupAdapter.BaseGroupAdapter;
import com.brarotra.dahe.MVP.Adapter.GroupAdapter.BaseGroupAdapterConvert;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PublishFormAdapte extends BaseGroupAdapter<PublishFormBean.DataBean.ConsultBean, IPublishFormView> {
    /**
     * Holds the table from the latest getConvert call, so release can reach the converters the
     * adapter is using.
     */
    private Map<Integer, BaseGroupAdapterConvert> convert;

    public PublishFormAdapte(Context context, IPublishFormView view) {
        super(context, view);
    }
    @Override
    public Map<Integer, BaseGroupAdapterConvert> getConvert() {
        // A new Hashtable is built on every call and replaces the stored one, so converters from
        // an earlier call are no longer reachable by release.
        convert = new Hashtable<>();
        convert.put(FormType.FormEnum.LABEL.getIndex(), new PublishFormSubTitleConvert(context));
        convert.put(FormType.FormEnum.RADIO.getIndex(), new PublishFormLeftRightConvert(context));
        convert.put(FormType.FormEnum.USERPICKER.getIndex(), new PublishFormLeftRightConvert(context));
        convert.put(FormType.FormEnum.TEXTFILED.getIndex(), new PublishFormLeftRightConvert(context));
        convert.put(FormType.FormEnum.AMOUNT.getIndex(), new PublishFormLeftRightConvert(context));
        convert.put(FormType.FormEnum.SELECT.getIndex(), new PublishFormLeftRightConvert(context));
        convert.put(FormType.FormEnum.DATETIMEPICKER.getIndex(), new PublishFormLeftRightConvert(context));
        convert.put(FormType.FormEnum.DATEPICKER.getIndex(), new PublishFormLeftRightConvert(context));
        convert.put(FormType.FormEnum.TEXTAREA.getIndex(), new PublishFormLeftRightConvert(context));
        convert.put(FormType.FormEnum.FILEUPLOAD.getIndex(), new PublishFormattAchmentTitleConvert(context));

        convert.put(FormType.FormEnum.MANIFEST.getIndex(), new PublishFormManifestConvert(context));
        return convert;
    }


    @Override
    public int getItemViewType(int position, List<PublishFormBean.DataBean.ConsultBean> datas) {
        // Turns the row's type string into a FormEnum and returns that enum's index, which must
        // match a key placed in the convert table.
        PublishFormBean.DataBean.ConsultBean consultBean=datas.get(position);
        FormType.FormEnum formEnum= FormType.FormEnum.getFormByType(consultBean.getType());
        if(formEnum==null)
        {
            // Types that getFormByType does not recognise, including the empty string that the
            // presenter puts in place of missing types, fall back to view type 1.
            return 1;
        }
        return formEnum.getIndex();
    }

    public void release() {
        // Each converter in the current table gets its own release call.
        Iterator<Map.Entry<Integer, BaseGroupAdapterConvert>> iterator = convert.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, BaseGroupAdapterConvert> convertEntry = iterator.next();
            BaseGroupAdapterConvert convert = convertEntry.getValue();
            convert.release();
        }
    }
}
