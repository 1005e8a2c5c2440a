package com.telnotix.module.shopkeeper.hamster.model;

import android.graphics.Bitmap;

/**
 * One picture in the goods album: the id of an uploaded photo or the path of a new one, its
 * thumbnail URL, the bitmap shown, and whether it is ticked.
 */
public class AlbumItem {
    private String imgId;
    private String imagePath;
    private String thumb;
    private Bitmap bitmap;
    private boolean checked;

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
