/*
 * Holds one shared BroadCastNotifyUpdate in a static field, which is written through any instance
 * and read statically, plus a LeaderShipItemUpdate listener on each instance.
 */
package com.lorvanix.model;

public class BroadCastNotifyUpdate {
    public static BroadCastNotifyUpdate broadCastNotifyUpdate;

    public static BroadCastNotifyUpdate getBroadCastNotifyUpdate() {
        return broadCastNotifyUpdate;
    }

    public void setBroadCastNotifyUpdate(BroadCastNotifyUpdate broadCastNotifyUpdate) {
        // Writes the static field, so every instance and getBroadCastNotifyUpdate see the new
        // value. It stays null until first set.
        this.broadCastNotifyUpdate = broadCastNotifyUpdate;
    }

    public LeaderShipItemUpdate getLeaderShipItemUpdate() {
        return leaderShipItemUpdate;
    }

    public void setLeaderShipItemUpdate(LeaderShipItemUpdate leaderShipItemUpdate) {
        this.leaderShipItemUpdate = leaderShipItemUpdate;
    }

    LeaderShipItemUpdate leaderShipItemUpdate;
}
