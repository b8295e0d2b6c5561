/*
 * Mutable holder, filled piece by piece through its setters and public reward fields.
 * notifyChanged then passes it to the single observer, if one is set. getHeaderInfo takes a
 * snapshot for the feed's header, with the reward cards gathered fresh by getCards. reset clears
 * only the reward fields, so the menu data, hot map and loaded flag survive it.
 */
package com.peltelin.driver.home.model;

import com.peltelin.driver.nmodel.NIndexMenuResponse.IndexMenuData;

import java.util.ArrayList;
import java.util.List;

/**
 * What one load of home gathered: the header's driver data (menu), the hot map of the driver's city
 * and the reward areas. The observer hears notifyChanged.
 */
public class HomePageInfo {
    public interface Observer {
        void onChanged(HomePageInfo info);
    }

    private IndexMenuData.DriverInfo driverInfo;
    private List<IndexMenuData.DataItem> dataInfo;
    private List<IndexMenuData.QuickLink> quickLinks;
    private HomePopInfo.HotMapInfo hotMapInfo;
    private boolean headerLoaded;
    /**
     * Holds only one observer; a second setObserver replaces the first.
     */
    private Observer observer;

    public Head head;
    public Banner banner;
    public HomeRewardInfo.NewDriverActivity newDriverActivity;
    public List<HomeRewardInfo.Card> rewardCards;
    public List<HomeRewardInfo.H5CardArea> h5CardArea;
    /** The reward areas failed to load. */
    public boolean hasFailed;

    public void setDriverInfo(IndexMenuData.DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }

    public void setDataInfo(List<IndexMenuData.DataItem> dataInfo) {
        this.dataInfo = dataInfo;
    }

    public void setQuickLinks(List<IndexMenuData.QuickLink> quickLinks) {
        this.quickLinks = quickLinks;
    }

    public void setHotMapInfo(HomePopInfo.HotMapInfo hotMapInfo) {
        this.hotMapInfo = hotMapInfo;
    }

    public void setHeaderLoaded(boolean headerLoaded) {
        this.headerLoaded = headerLoaded;
    }

    public void setObserver(Observer observer) {
        this.observer = observer;
    }

    public void notifyChanged() {
        // Without an observer the call does nothing.
        if (observer != null) {
            observer.onChanged(this);
        }
    }

    /** Clears the reward areas. */
    public void reset() {
        head = null;
        banner = null;
        newDriverActivity = null;
        rewardCards = null;
        h5CardArea = null;
        // hasFailed is cleared too, so a failed load does not carry over to the next one.
        hasFailed = false;
    }

    /** The visible cards of every reward area, in the order home shows the areas. */
    public List<HomeRewardInfo.Card> getCards() {
        // Built anew on every call; it is empty when no area is set.
        List<HomeRewardInfo.Card> cards = new ArrayList<>();
        // Only the web areas are filtered by isHidden. Cards from the other areas are added even
        // when hidden.
        if (head != null && head.cardGroups != null) {
            cards.addAll(head.cardGroups);
        }
        if (banner != null) {
            cards.addAll(banner.banners);
        }
        if (newDriverActivity != null) {
            cards.addAll(newDriverActivity.cards);
        }
        if (rewardCards != null) {
            cards.addAll(rewardCards);
        }
        if (h5CardArea != null) {
            for (HomeRewardInfo.H5CardArea area : h5CardArea) {
                for (HomeRewardInfo.Card card : area.cards) {
                    if (!card.isHidden()) {
                        cards.add(card);
                    }
                }
            }
        }
        return cards;
    }

    public HeaderInfo getHeaderInfo() {
        return new HeaderInfo(this);
    }

    /** What the feed's header shows. */
    public static class HeaderInfo {
        /**
         * The fields are final, but the menu lists are the same list objects the source holds, not
         * copies.
         */
        public final boolean loaded;
        public final List<IndexMenuData.DataItem> dataInfo;
        public final List<IndexMenuData.QuickLink> quickLinks;
        public final HomePopInfo.HotMapInfo hotMapInfo;
        public final HomeRewardInfo.Head head;
        public final List<HomeRewardInfo.Card> cards;
        public final boolean rewardsFailed;

        HeaderInfo(HomePageInfo info) {
            // Comes from headerLoaded, which only setHeaderLoaded changes, so it stays false until
            // then.
            loaded = info.headerLoaded;
            dataInfo = info.dataInfo;
            quickLinks = info.quickLinks;
            hotMapInfo = info.hotMapInfo;
            // Takes only the inner server head. Its card groups reach the header through getCards
            // instead.
            head = info.head != null ? info.head.head : null;
            cards = info.getCards();
            rewardsFailed = info.hasFailed;
        }
    }

    /**
     * Pairs the server's head with its card groups in one field, so reset clears both at once.
     */
    public static class Head {
        public final HomeRewardInfo.Head head;
        public final List<HomeRewardInfo.Card> cardGroups;

        public Head(HomeRewardInfo.Head head, List<HomeRewardInfo.Card> cardGroups) {
            this.head = head;
            this.cardGroups = cardGroups;
        }
    }

    public static class Banner {
        public List<HomeRewardInfo.Card> banners;
    }
}
