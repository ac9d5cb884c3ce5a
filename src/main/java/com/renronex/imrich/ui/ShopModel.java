/*
 * Fetches a user's shop figures once per request and exposes them through getters for a caller to
 * read. getUserShopInfo registers this model as an observer and sends the request; when the
 * matching reply arrives, handleEvent hands it to userShopInfoBack, which unregisters, stores the
 * values and calls the saved callback. getTodayEarnTrend compares an earning rate per hour so far
 * today with the stored hourly average.
 */
package com.renronex.imrich.ui;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;

import java.util.Date;

import org.json.JSONObject;

public class ShopModel implements IObserver {

        public interface SeccuessCallBack {
            public void call();
        }

        /**
         * All figures stay 0 until a reply has been handled.
         */
        private double yesaverage = 0;
        private double shopEarn = 0;
        private double shopEstimateEarn = 0;
        private double goldCoin = 0;
        private double silverCoin = 0;
        private double GCoin = 0;

        /**
         * Only one callback is kept, so a second request made before the first reply arrives
         * replaces it.
         */
        private SeccuessCallBack _seccuess;

        public void getUserShopInfo(int notify, SeccuessCallBack seccuess) {
            _seccuess = seccuess;
            Client.getInstance().registerObserver(this);
            Client.getInstance().sendRequest(KEYS.KEY_NET_UNIT_SHOP_USER_SHOP_INFO, "ShopUI.GetNotifyUserInfo", Integer.toString(notify));
        }

        private void userShopInfoBack(Object ee) {
            Client.getInstance().unRegisterObserver(this);
            JSONObject e = (JSONObject) ee;
            // ShopAverage is spread over 24 hours and rounded up, for example 100 / 24 = 4.17,
            // ceil gives 5, stored as 5.0.
            yesaverage = Math.round(Math.ceil(e.optDouble("ShopAverage") / 24));
            shopEarn = e.optDouble("ShopEarn");
            shopEstimateEarn = e.optDouble("ShopEstimateEarn");
            goldCoin = e.optDouble("GoldCoin");
            silverCoin = e.optDouble("SilverCoin");
            GCoin = e.optDouble("GCoin");
            // _seccuess is dereferenced with no null check, so getUserShopInfo must have been
            // given a non-null callback.
            _seccuess.call();
        }

        /**
         * Returns the local hour as 1 to 24, with midnight mapped to 24, so the divisor in
         * getTodayEarnTrend is never zero.
         */
        public int getHours() {
            Date date = new Date();
            int hour = date.getHours();

            if (hour == 0) {
                hour = 24;
            }
            return hour;
        }

        public double getNotifyGoldCoin() {
            return goldCoin;
        }

        public double getNotifySilverCoin() {
            return silverCoin;
        }

        public double getNotifyGCoin() {
            return GCoin;
        }

        public boolean getTodayEarnTrend(long earn) {
            // For example, earn 120 at hour 10 gives 12.0 per hour, which is at least an average
            // of 5.0, so the result is true.
            return (double) earn / getHours() >= yesaverage;
        }

        public double getUserEarn() {
            return shopEarn;
        }

        public double getGetEstimateEarn() {
            return shopEstimateEarn;
        }

        public void handleEvent(int iEvent, int iResultCode, Object aData) {
            switch (iEvent) {
                case KEYS.KEY_NET_UNIT_SHOP_USER_SHOP_INFO:
                    userShopInfoBack(aData);
                    break;
                default:
                    break;
            }
        }

}
