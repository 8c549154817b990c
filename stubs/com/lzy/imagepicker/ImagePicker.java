// Replacement for ImagePicker's ImagePicker singleton: keeps the picker's settings.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

/**
 * The gallery stand-in (ui.ImageGridActivity) draws no grid and crops nothing: it returns one
 * image file, so these settings are kept for the picker but not applied.
 */
public class ImagePicker {

    private static final ImagePicker instance = new ImagePicker();

    private ImageLoader imageLoader;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private boolean multiMode = true;
    private int focusWidth;
    private int focusHeight;
    private int outPutX;
    private int outPutY;

    public static ImagePicker getInstance() {
        return instance;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    /** false picks a single image */
    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    /** Width of the saved crop, in px. */
    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    /** Height of the saved crop, in px. */
    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    /** Width of the crop frame, in px. */
    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    /** Height of the crop frame, in px. */
    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }
}
