package com.brarotra.dahe.MVP.Activity.FunctionalZone;

import com.nx.httplibrary.deprecate.BaseBean;

import java.util.List;

/**
 * The function list reply: data.list, one row per function with its progress as a fraction of 1.
 */
public class FunctionalZoneBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * type 0 is a grid cell, 1 the divider line. Sorting puts the highest progress first, so
         * finished functions (1) come before the divider (0.99999) and the unfinished ones after it.
         */
        public static class ListBean implements Comparable<ListBean> {
            private int type;
            private String function_name;
            private double function_process;
            private int function_type;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getFunction_name() {
                return function_name;
            }

            public double getFunction_process() {
                return function_process;
            }

            public void setFunction_process(double function_process) {
                this.function_process = function_process;
            }

            public int getFunction_type() {
                return function_type;
            }

            @Override
            public int compareTo(ListBean other) {
                return Double.compare(other.function_process, function_process);
            }
        }
    }
}
