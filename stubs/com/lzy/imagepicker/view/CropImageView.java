// Replacement for ImagePicker's CropImageView: only its crop frame Style, which the code sets on the picker.
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE
    }
}
