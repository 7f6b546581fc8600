package com.lorvanix.model;

/**
 * Holds one global instance that carries the LeaderShipItemUpdate listener. HomeListItem's
 * constructor replaces it on every call.
 */
public class HomeModuleUpdate {
    LeaderShipItemUpdate leaderShipItemUpdate;
    public static HomeModuleUpdate getHomeModuleUpdate;

    /**
     * Returns null until setHomeModuleUpdate has been called.
     */
    public static HomeModuleUpdate getGetHomeModuleUpdate() {
        return getHomeModuleUpdate;
    }

    public static void setHomeModuleUpdate(HomeModuleUpdate getHomeModuleUpdate) {
        HomeModuleUpdate.getHomeModuleUpdate = getHomeModuleUpdate;
    }

    public LeaderShipItemUpdate getLeaderShipItemUpdate() {
        return leaderShipItemUpdate;
    }

    public void setLeaderShipItemUpdate(LeaderShipItemUpdate leaderShipItemUpdate) {
        this.leaderShipItemUpdate = leaderShipItemUpdate;
    }
}
