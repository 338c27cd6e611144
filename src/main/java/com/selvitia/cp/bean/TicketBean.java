/*
 * Holds a parsed draw reply; objectFromData lets Gson fill the private fields by name and ignores
 * keys that have no field, such as code.
 */
package com.selvitia.cp.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * The draw API's reply: {"rows":R,"code":"ssq","data":[{"expect":..,"opencode":..,"opentime":..}]},
 * newest draw first.
 */
public class TicketBean {
    private int rows;
    private List<DataBean> data;

    public static TicketBean objectFromData(String str) {
        // Keys missing from the JSON leave their fields at defaults, so a reply without rows or
        // data gives 0 and a null list.
        return new Gson().fromJson(str, TicketBean.class);
    }

    public int getRows() {
        return rows;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String expect;//期号
        private String opencode;//开奖号码
        private String opentime;//开奖时间

        public String getExpect() {
            return expect;
        }

        public String getOpencode() {
            return opencode;
        }

        public String getOpentime() {
            return opentime;
        }
    }
}
