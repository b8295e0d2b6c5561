/*
 * Gson-mapped reward response whose Data groups the areas by JSON key, and all areas share the
 * Card type. NewDriverActivity and H5CardArea prune their cards through refresh. refresh replaces
 * the list with a new one that holds only live cards, comparing each expiry with the current time
 * in seconds.
 */
package com.peltelin.driver.home.model;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.sdk.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's reward areas of home: a head, card groups, banners, the new-driver activity, reward
 * cards and web card areas. Any list whose key is absent stays null.
 */
public class HomeRewardInfo extends HomeResponse<HomeRewardInfo.Data> {

    public static class Data {
        @SerializedName("head")
        public Head head;
        @SerializedName("card_groups")
        public List<Card> cardGroups;
        @SerializedName("banners")
        public List<Card> banners;
        @SerializedName("new_driver_activity")
        public NewDriverActivity newDriverActivity;
        @SerializedName("reward_cards")
        public List<Card> rewardCards;
        @SerializedName("h5_card_area")
        public List<H5CardArea> h5CardArea;
    }

    public static class Head {
        @SerializedName("title")
        public String title;
        @SerializedName("text")
        public String text;
    }

    public static class Card {
        @SerializedName("title")
        public String title;
        @SerializedName("text")
        public String text;
        @SerializedName("url")
        public String url;
        @SerializedName("hidden")
        public boolean hidden;
        /** Seconds since the epoch after which the card is gone; 0 never expires. */
        @SerializedName("expire_time")
        public long expireTime;

        public boolean isHidden() {
            return hidden;
        }
    }

    public static class NewDriverActivity {
        @SerializedName("title")
        public String title;
        @SerializedName("cards")
        public List<Card> cards;

        /** Drops the cards that have expired. */
        public void refresh() {
            // The cards must be refreshed before they are read for expired ones to disappear. The
            // shown code never calls refresh by itself.
            cards = dropExpired(cards);
        }
    }

    public static class H5CardArea {
        @SerializedName("title")
        public String title;
        @SerializedName("cards")
        public List<Card> cards;

        /** Drops the cards that have expired. */
        public void refresh() {
            cards = dropExpired(cards);
        }
    }

    static List<Card> dropExpired(List<Card> cards) {
        // A null list stays null instead of becoming empty, in line with the absent-key rule.
        if (cards == null) {
            return null;
        }
        long now = TimeUtil.getCurrentTimeSeconds();
        // A new list, so the caller's old list is left unchanged.
        List<Card> live = new ArrayList<>();
        for (Card card : cards) {
            // With now at 1000, expiries 0 and 1500 stay while 1000 and 900 go: a card that
            // expires exactly now is dropped.
            if (card.expireTime == 0 || card.expireTime > now) {
                live.add(card);
            }
        }
        return live;
    }
}
