package com.lorvanix.model;

/**
 * Keeps one shared instance in a static field. It is null until setCreatePostModel is called.
 */
public class CreatePostModel {
    public static CreatePostModel createPostModel;

    public static CreatePostModel getCreatePostModel() {
        return createPostModel;
    }

    public static void setCreatePostModel(CreatePostModel createPostModel) {
        CreatePostModel.createPostModel = createPostModel;
    }

    public LeaderShipItemUpdate getLeaderShipItemUpdate() {
        return leaderShipItemUpdate;
    }

    public void setLeaderShipItemUpdate(LeaderShipItemUpdate leaderShipItemUpdate) {
        this.leaderShipItemUpdate = leaderShipItemUpdate;
    }

    /**
     * Package-private, so code outside com.lorvanix.model must use the getter and setter.
     */
    LeaderShipItemUpdate leaderShipItemUpdate;
}
