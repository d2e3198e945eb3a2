/*
 * Describes one picture by content Uri and file name, with an optional local path, canvas
 * metadata, an edit entry and an integer state. createDefault builds an instance with no Uri and a
 * new file name from CanvasUtils, and attaches canvas metadata with fixed values. No setter exists
 * for the Uri, so such a default instance always reports isInvalid as true.
 */
package app.creation;

import android.net.Uri;
import android.text.TextUtils;

import com.transsion.notebook.utils.CanvasUtils;
import com.transsion.tpen.data.EditEntry;
import com.transsion.tpen.data.bean.CanvasBean;

import logging.LogUtils;

public class ImageInfo {

    /**
     * Starts as an empty string rather than null, so hasPath stays false until setPath stores a
     * non-empty value; setPath(null) also makes it false.
     */
    private String path = "";
    private Uri uri;
    private String fileName;
    private CanvasBean canvasBean;
    private EditEntry editEntry;
    private int state;

    public ImageInfo(Uri uri, String fileName) {
        this.uri = uri;
        this.fileName = fileName;
    }

    public CanvasBean getCanvasBean() {
        return canvasBean;
    }

    public EditEntry getEditEntry() {
        return editEntry;
    }

    public int getState() {
        return state;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Invalid when the Uri is null or when the file name is null or empty.
     */
    public boolean isInvalid() {
        return uri == null || TextUtils.isEmpty(fileName);
    }

    public boolean hasPath() {
        return path != null && !path.isEmpty();
    }

    public void setCanvasBean(CanvasBean canvasBean) {
        this.canvasBean = canvasBean;
    }

    public void setEditEntry(EditEntry editEntry) {
        this.editEntry = editEntry;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public static ImageInfo createDefault() {
        // The file name comes from CanvasUtils, while the Uri stays null for the life of this
        // instance.
        ImageInfo info = new ImageInfo(null, CanvasUtils.newPictureFilePath());
        CanvasBean canvasBean = new CanvasBean();
        canvasBean.setType(0);
        canvasBean.setVersion(1);
        canvasBean.setFrom(2);
        canvasBean.setHasCanvasPic(true);

        info.setCanvasBean(canvasBean);
        return info;
    }

    @Override
    public String toString() {
        // Prints the file name under the mPath label, passed through LogUtils.maskPath; the path
        // field is not printed.
        return "ImageInfo{" +
                ", mPath='" + LogUtils.maskPath(fileName) + "'" +
                ", mUri='" + uri +
                ", mCanvasBean=" + canvasBean +
                '}';
    }
}
