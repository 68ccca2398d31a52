/*
 * Fresco controller listener that starts the loaded image's animation as soon as the final image
 * is set, so an animated drawable plays without a separate call.
 */
package ui.dialog;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class AutoPlayAnimationListener extends BaseControllerListener<ImageInfo> {

    public AutoPlayAnimationListener(FileConvertDialog dialog) {
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        if (animatable != null) {
            animatable.start();
        }
    }
}
