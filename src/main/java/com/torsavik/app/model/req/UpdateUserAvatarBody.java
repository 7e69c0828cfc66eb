package com.torsavik.app.model.req;

/**
 * Request body carrying the URL of an already uploaded head image.
 */
public class UpdateUserAvatarBody {

    private String avatar;

    public UpdateUserAvatarBody(String avatar) {
        this.avatar = avatar;
    }
}
