/*
 * Holds the settings for creating a club: an open status, name character bounds, required player
 * and company levels, selectable logos, a pay url and a nested cost configuration. The fields of
 * ClubCreateData are private and reached through getters and setters, while CostConfig is left as
 * a public field.
 */
package com.renronex.imrich.info.club;

import java.util.Map;

public class ClubCreateInfo {

    public ClubCreateData CreateClub;

    public class ClubCreateData {
        private int OpenStatus;
        /**
         * MinChar and MaxChar are stored exactly as given; the setters do not check one against
         * the other.
         */
        private int MinChar;
        private int MaxChar;
        private int PlayerLevel;
        private Map<Integer, String> Logos;
        private int CompanyLevel;
        private String payUrl;

        public String getpayUrl() {
            return payUrl;
        }

        public void setpayUrl(String payurl) {
            this.payUrl = payurl;
        }

        public int getMinChar() {
            return MinChar;
        }

        public void setMinChar(int minChar) {
            this.MinChar = minChar;
        }

        public int getPlayerLevel() {
            return PlayerLevel;
        }

        public void setPlayerLevel(int playerLevel) {
            this.PlayerLevel = playerLevel;
        }

        public int getOpenStatus() {
            return OpenStatus;
        }

        public void setOpenStatus(int openStatus) {
            this.OpenStatus = openStatus;
        }

        /**
         * Returns the stored map itself, so changes made through the returned map are seen by this
         * object.
         */
        public Map<Integer, String> getLogos() {
            return Logos;
        }

        public void setLogos(Map<Integer, String> logos) {
            this.Logos = logos;
        }

        public int getCompanyLevel() {
            return CompanyLevel;
        }

        public void setCompanyLevel(int companyLevel) {
            this.CompanyLevel = companyLevel;
        }

        public int getMaxChar() {
            return MaxChar;
        }

        public void setMaxChar(int maxChar) {
            MaxChar = maxChar;
        }

        /**
         * Unlike the other settings, CostConfig is a public field with no accessor.
         */
        public CostConfigData CostConfig;

        /**
         * Cost of creation: a coin type and a map from string key to integer amount, both reached
         * through accessors.
         */
        public class CostConfigData {
            private int CoinType;
            private Map<String, Integer> Coin;

            public int getCoinType() {
                return CoinType;
            }

            public void setCoinType(int coinType) {
                this.CoinType = coinType;
            }

            public Map<String, Integer> getCoin() {
                return Coin;
            }

            public void setCoin(Map<String, Integer> coin) {
                this.Coin = coin;
            }
        }
    }
}
