/*
 * Holds a status code and a nested data block made of plain getter/setter classes: DataBean groups
 * one ControlBean of string values with lists of ItemsBean, PropsBean and CoinMaxBean records. No
 * method here validates or transforms anything. Each getter returns exactly what the matching
 * setter last stored, or the Java default (0 for ints, null for references) if it was never set.
 * Only the outer AdBean implements Serializable, and the nested static classes can be created on
 * their own without it.
 */
package com.zalvaza.hlnc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reading nested values needs a null check at each level, since data and every list start out null
 * until a setter fills them.
 */
public class AdBean implements Serializable {

    /**
     * Plain int that defaults to 0 when never set; nothing here gives any value a meaning.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be instantiated without an AdBean and holds no reference to
     * one.
     */
    public static class DataBean {

        private ControlBean control;
        /**
         * The three lists are stored by reference: setItems, setProps and setCoinMax keep the
         * caller's list object, so later changes to it show through the getters, and a null
         * argument makes the getter return null.
         */
        private List<ItemsBean> items;
        private List<PropsBean> props;
        private List<CoinMaxBean> coinMax;

        public ControlBean getControl() {
            return control;
        }

        public void setControl(ControlBean control) {
            this.control = control;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public List<PropsBean> getProps() {
            return props;
        }

        public void setProps(List<PropsBean> props) {
            this.props = props;
        }

        public List<CoinMaxBean> getCoinMax() {
            return coinMax;
        }

        public void setCoinMax(List<CoinMaxBean> coinMax) {
            this.coinMax = coinMax;
        }

        /**
         * Eleven String values with no parsing, so any numeric or boolean reading of them has to
         * be done by the caller.
         */
        public static class ControlBean {

            private String newwithdraw_swith;
            private String novice_swith;
            private String redrain_swith;
            private String turntable_swith;
            private String scratch_swith;
            private String lawn_swith;
            private String newwechat_swith;
            private String wechat_swith;
            private String sign_swith;
            private String withdraw_swith;
            /**
             * The only field in this class starting with a capital letter; its accessors are still
             * named getSplashAD and setSplashAD.
             */
            private String SplashAD;


            public String getNewwithdraw_swith() {
                return newwithdraw_swith;
            }

            public void setNewwithdraw_swith(String newwithdraw_swith) {
                this.newwithdraw_swith = newwithdraw_swith;
            }

            public String getNovice_swith() {
                return novice_swith;
            }

            public void setNovice_swith(String novice_swith) {
                this.novice_swith = novice_swith;
            }

            public String getRedrain_swith() {
                return redrain_swith;
            }

            public void setRedrain_swith(String redrain_swith) {
                this.redrain_swith = redrain_swith;
            }

            public String getTurntable_swith() {
                return turntable_swith;
            }

            public void setTurntable_swith(String turntable_swith) {
                this.turntable_swith = turntable_swith;
            }

            public String getScratch_swith() {
                return scratch_swith;
            }

            public void setScratch_swith(String scratch_swith) {
                this.scratch_swith = scratch_swith;
            }

            public String getLawn_swith() {
                return lawn_swith;
            }

            public void setLawn_swith(String lawn_swith) {
                this.lawn_swith = lawn_swith;
            }

            public String getNewwechat_swith() {
                return newwechat_swith;
            }

            public void setNewwechat_swith(String newwechat_swith) {
                this.newwechat_swith = newwechat_swith;
            }

            public String getWechat_swith() {
                return wechat_swith;
            }

            public void setWechat_swith(String wechat_swith) {
                this.wechat_swith = wechat_swith;
            }

            public String getSign_swith() {
                return sign_swith;
            }

            public void setSign_swith(String sign_swith) {
                this.sign_swith = sign_swith;
            }

            public String getWithdraw_swith() {
                return withdraw_swith;
            }

            public void setWithdraw_swith(String withdraw_swith) {
                this.withdraw_swith = withdraw_swith;
            }

            public String getSplashAD() {
                return SplashAD;
            }

            /**
             * The parameter differs from the field only in case, so the unqualified name on the
             * left already refers to the field and no this. is needed.
             */
            public void setSplashAD(String splashAD) {
                SplashAD = splashAD;
            }
        }

        /**
         * Wraps a single int, which stays 0 until setPid is called.
         */
        public static class ItemsBean {

            private int pid;

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }
        }

        /**
         * Mixes five int values with six String values; IncomeRate is kept as text, so arithmetic
         * on it needs a conversion by the caller, which can throw on non-numeric content.
         */
        public static class PropsBean {

            private int id;
            /**
             * These fields have exactly the same names as the setter parameters, capitals
             * included, which is why each setter writes through this. to reach the field.
             */
            private int Type;
            private int IsShow;
            private int UnlockType;
            private int UnlockValue;
            private String Name;
            private String ModelName;
            private String UiName;
            private String IncomeRate;
            private String Effect;
            private String Sound;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            public int getIsShow() {
                return IsShow;
            }

            public void setIsShow(int IsShow) {
                this.IsShow = IsShow;
            }

            public int getUnlockType() {
                return UnlockType;
            }

            public void setUnlockType(int UnlockType) {
                this.UnlockType = UnlockType;
            }

            public int getUnlockValue() {
                return UnlockValue;
            }

            public void setUnlockValue(int UnlockValue) {
                this.UnlockValue = UnlockValue;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getModelName() {
                return ModelName;
            }

            public void setModelName(String ModelName) {
                this.ModelName = ModelName;
            }

            public String getUiName() {
                return UiName;
            }

            public void setUiName(String UiName) {
                this.UiName = UiName;
            }

            public String getIncomeRate() {
                return IncomeRate;
            }

            public void setIncomeRate(String IncomeRate) {
                this.IncomeRate = IncomeRate;
            }

            public String getEffect() {
                return Effect;
            }

            public void setEffect(String Effect) {
                this.Effect = Effect;
            }

            public String getSound() {
                return Sound;
            }

            public void setSound(String Sound) {
                this.Sound = Sound;
            }
        }

        /**
         * low, high and count are stored independently; no method here checks that low is not
         * above high or that count is non-negative.
         */
        public static class CoinMaxBean {

            private int low;
            private int high;
            private int count;

            public int getLow() {
                return low;
            }

            public void setLow(int low) {
                this.low = low;
            }

            public int getHigh() {
                return high;
            }

            public void setHigh(int high) {
                this.high = high;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
