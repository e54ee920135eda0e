/*
 * Holds the parsed reply of the category request: data wraps a consult list with one entry per
 * process category. Each entry carries the picture address loaded into the grid cell, the id
 * passed on to the form-list request, and the name shown both in the cell and as that list's
 * title. The nested classes implement Serializable.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.FlowTypeList;

import com.nx.httplibrary.deprecate.BaseBean;

import java.io.Serializable;
import java.util.List;

public class FlowTypeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{
        /**
         * Passed to the adapter as it is whenever data is present, so the grid shows whatever this
         * list holds.
         */
        private List<ConsultBean> consult;

        public List<ConsultBean> getConsult() {
            return consult;
        }

        public void setConsult(List<ConsultBean> consult) {
            this.consult = consult;
        }

        public static class ConsultBean implements Serializable{

            private String processCategoryPic;
            private String processCategoryId;
            private String processCategoryName;

            public String getProcessCategoryPic() {
                return processCategoryPic;
            }

            public void setProcessCategoryPic(String processCategoryPic) {
                this.processCategoryPic = processCategoryPic;
            }

            public String getProcessCategoryId() {
                return processCategoryId;
            }

            public void setProcessCategoryId(String processCategoryId) {
                this.processCategoryId = processCategoryId;
            }

            public String getProcessCategoryName() {
                return processCategoryName;
            }

            public void setProcessCategoryName(String processCategoryName) {
                this.processCategoryName = processCategoryName;
            }
        }
    }
}
