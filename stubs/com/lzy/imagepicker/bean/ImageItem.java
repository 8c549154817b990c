// Replacement for ImagePicker's ImageItem: one picked image file.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /** absolute path of the image file */
    public String path;
}
