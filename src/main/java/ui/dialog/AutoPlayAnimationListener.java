package ui.dialog;

import android.graphics.drawable.Animatable;

public class AutoPlayAnimationListener extends e.c.f.c.f_2<e.c.h.h.f_2> {

    public AutoPlayAnimationListener(FileConvertDialog dialog) {
    }

    @Override
    public void a(String id, e.c.h.h.f_2 imageInfo, Animatable animatable) {
        // Starts the image's animation once it is available; a null animatable is ignored.
        if (animatable != null) {
            animatable.start();
        }
    }
}
