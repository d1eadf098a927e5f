package com.lanlenor.ach.helper.gridViewMenu;

import android.graphics.drawable.Drawable;

/**
 * One button of a grid menu: the shown name and image, and the id its screen opens with.
 */
public class GridViewMenuItem {
    private String name;
    private Drawable image;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
