// Replacement for ImagePicker's ImagePicker singleton: keeps the picker's settings (names as the code calls them).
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

    /** setMultiMode: false picks a single image */
    public void a(boolean multiMode) {
        this.multiMode = multiMode;
    }

    /** setOutPutX: width of the saved crop, in px */
    public void b(int outPutX) {
        this.outPutX = outPutX;
    }

    /** setOutPutY: height of the saved crop, in px */
    public void c(int outPutY) {
        this.outPutY = outPutY;
    }

    /** setFocusWidth: width of the crop frame, in px */
    public void d(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    /** setFocusHeight: height of the crop frame, in px */
    public void e(int focusHeight) {
        this.focusHeight = focusHeight;
    }
}
