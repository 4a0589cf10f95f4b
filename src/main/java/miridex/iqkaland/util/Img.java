package miridex.iqkaland.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Handles loading of bitmaps from drawables.
 * Supports features such as zooming.
 */
class Img {

    /**
     * Retrieves the id of an image in the drawable (resource) folder, according to a given file name.
     * @param context - target context for the query.
     * @param file - target file that will be used for lookup. It must be an exect match WITHOUT its extension (drawables do not have file extensions appended to them by the compiler).
     * @return the resource id of the asset, or 0 if invalid file name is provided.
     */
    private static int getImageResourceId(Context context, String file) {
        // getIdentifier returns 0 when no drawable has that name.
        return context.getResources().getIdentifier(file, "drawable", context.getPackageName());
    }

    /**
     * Makes a given imageview pin zoomable. Does use a special library for that.
     */
    public static void setZoomable(ImageView viewToZoom) {
        // Attaching the helper enables pinch zoom on this image view.
        PhotoViewAttacher zoomView = new PhotoViewAttacher(viewToZoom);
        zoomView.update();
    }

    /**
     * Loads an image from the resources directly to the image view.
     *
     * @param baseContext
     *            - context from which the drawable will be obtained and loaded to
     *            the container.
     * @param sourceFileName
     *            - name of the source file(from which the drawable will be
     *            obtained).
     * @param imageView
     *            - image view container (where the bitmap will be displayed).
     */
    public static void loadImage(Context baseContext, String sourceFileName, ImageView imageView) {
        // An unknown name yields id 0, which Glide cannot load as a resource.
        Glide.with(baseContext).load(getImageResourceId(baseContext, sourceFileName)).into(imageView);
    }

}
