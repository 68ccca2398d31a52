package ui.dialog;

import android.graphics.drawable.Animatable;

public class AutoPlayAnimationListener extends com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> {

    public AutoPlayAnimationListener(FileConvertDialog dialog) {
    }

    @Override
    public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo, Animatable animatable) {
        // Starts the image's animation once it is available; a null animatable is ignored.
        if (animatable != null) {
            animatable.start();
        }
    }
}
