/*
 * Holds one car as parsed from a reply: BaseBean supplies the reply envelope and data holds the
 * car itself. Each of the five string fields in DataBean has both a getter and a setter, so the
 * same object can be filled from a reply or from user input before a save.
 */
package com.brarotra.dahe.MVP.Activity.CarManage.AddOrUpdateCar;

import com.nx.httplibrary.deprecate.BaseBean;

/**
 * Reply of car-info-input: one car's fields. Its DataBean also carries the form's values to
 * car-info-save.
 */
public class CarInfoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Every field is a String, including numbers such as people and weight, so nothing is parsed
     * or range-checked here; a field that is never set stays null.
     */
    public static class DataBean {
        private String car_id;
        private String name;
        private String code;
        private String people;
        private String weight;

        public String getCar_id() {
            return car_id;
        }

        public void setCar_id(String car_id) {
            this.car_id = car_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getPeople() {
            return people;
        }

        public void setPeople(String people) {
            this.people = people;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }
}
