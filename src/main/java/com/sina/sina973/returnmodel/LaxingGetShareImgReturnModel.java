/*
 * Holds an id, an image string, a link string and a nested QrcodeRect that places a code on that
 * image. QrcodeRect gives the box by its center and size rather than by its corners, so whoever
 * draws it works out the edges.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class LaxingGetShareImgReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String absImage;
    private String userLinkUrl;
    private QrcodeRect userQrcodeRect;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getAbsImage() {
        return absImage;
    }

    public void setAbsImage(String absImage) {
        this.absImage = absImage;
    }

    /** The link drawn as a QR code on the share image. */
    public String getUserLinkUrl() {
        return userLinkUrl;
    }

    public void setUserLinkUrl(String userLinkUrl) {
        this.userLinkUrl = userLinkUrl;
    }

    /** Where on the share image the QR code goes, in the image's pixels. */
    public QrcodeRect getUserQrcodeRect() {
        return userQrcodeRect;
    }

    public void setUserQrcodeRect(QrcodeRect userQrcodeRect) {
        this.userQrcodeRect = userQrcodeRect;
    }

    /**
     * Implements java.io.Serializable itself, so it can be serialized along with the outer model,
     * and its four ints default to 0.
     */
    public static class QrcodeRect implements java.io.Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Width and height give the box size in the same pixels as the center.
         */
        private int width;
        private int height;
        /**
         * The center is not a corner: with width 200 and centerX 360, left is 360 - 200 / 2 = 260
         * and right is 460.
         */
        private int centerX;
        private int centerY;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getCenterX() {
            return centerX;
        }

        public void setCenterX(int centerX) {
            this.centerX = centerX;
        }

        public int getCenterY() {
            return centerY;
        }

        public void setCenterY(int centerY) {
            this.centerY = centerY;
        }
    }
}
