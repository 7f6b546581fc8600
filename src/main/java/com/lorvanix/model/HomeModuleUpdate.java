/*
 * Keeps a single HomeModuleUpdate in a static field, reachable through getHomeModuleUpdate, that
 * carries a LeaderShipItemUpdate callback; each run of HomeListItem's six-argument constructor
 * replaces it with a new holder.
 */
package com.lorvanix.model;

public class HomeModuleUpdate {
    LeaderShipItemUpdate leaderShipItemUpdate;
    public static HomeModuleUpdate homeModuleUpdate;

    public static HomeModuleUpdate getHomeModuleUpdate() {
        return homeModuleUpdate;
    }

    public static void setHomeModuleUpdate(HomeModuleUpdate homeModuleUpdate) {
        HomeModuleUpdate.homeModuleUpdate = homeModuleUpdate;
    }

    public LeaderShipItemUpdate getLeaderShipItemUpdate() {
        return leaderShipItemUpdate;
    }

    public void setLeaderShipItemUpdate(LeaderShipItemUpdate leaderShipItemUpdate) {
        this.leaderShipItemUpdate = leaderShipItemUpdate;
    }
}
