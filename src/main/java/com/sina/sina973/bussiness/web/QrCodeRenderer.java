/*
 * Builds the share picture on a background thread. It decodes the downloaded image file, and when
 * LaxinWebFragment.shareImageModel has both a QR rectangle and a user link URL, it draws a QR code
 * for that link centred on the rectangle. Each return path posts the outcome through postResult,
 * with null for failures. The QR width, height and centre X go into LaxinWebFragment's static
 * fields. shareImageModel must be set before run starts.
 */
package com.sina.sina973.bussiness.web;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Message;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.utils.QrCodeUtils;

import java.io.File;

final class QrCodeRenderer implements Runnable {
    final File file;

    QrCodeRenderer(File file) {
        this.file = file;
    }

    @Override
    public void run() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = null;
        // Keeps the decoded bitmap at the file's own pixel size instead of rescaling it for screen
        // density.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap source = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // A missing or undecodable file still posts a null result, so the handler always hears
        // back on this path.
        if (source == null) {
            postResult(null);
            return;
        }
        source.setDensity(RunningEnvironment.getInstance().getApplicationContext().getResources().getDisplayMetrics().densityDpi);
        int currentWidth = source.getWidth();
        int currentHeight = source.getHeight();
        int qrcod_src_width = 0;
        int qrcod_src_height = 0;
        // Without a rectangle or a link URL, the picture is passed on with no QR code drawn.
        if (LaxinWebFragment.shareImageModel.getUserQrcodeRect() == null || LaxinWebFragment.shareImageModel.getUserLinkUrl() == null) {

        } else {
            qrcod_src_width = LaxinWebFragment.shareImageModel.getUserQrcodeRect().getWidth();
            qrcod_src_height = LaxinWebFragment.shareImageModel.getUserQrcodeRect().getHeight();
            // A rectangle with zero width or height fails the whole render with a null result.
            if (qrcod_src_width == 0 || qrcod_src_height == 0) {
                postResult(null);
                return;
            }
            Bitmap qrcode = QrCodeUtils.createQrCode(LaxinWebFragment.shareImageModel.getUserLinkUrl(), qrcod_src_width, qrcod_src_height, null, null, "#ffffff");
            int currentQrcodeWidth = qrcode.getWidth();
            int currentQrcodeHeight = qrcode.getHeight();
            Matrix matrix = new Matrix();
            // Scale factors stretch the generated code onto the rectangle. For example, a 300x300
            // rectangle and a 250x250 generated code give 1.2 in each direction.
            float rateOfWidth = qrcod_src_width / (float) currentQrcodeWidth;
            float rateOfHeight = qrcod_src_height / (float) currentQrcodeHeight;
            matrix.postScale(rateOfWidth, rateOfHeight);
            bitmap = Bitmap.createBitmap(qrcode, 0, 0, currentQrcodeWidth, currentQrcodeHeight, matrix, true);
            bitmap.setDensity(RunningEnvironment.getInstance().getApplicationContext().getResources().getDisplayMetrics().densityDpi);
            LaxinWebFragment.qrcodeWidth = qrcod_src_width;
            LaxinWebFragment.qrcodeHeight = qrcod_src_height;
            LaxinWebFragment.qrcodeCenterX = LaxinWebFragment.shareImageModel.getUserQrcodeRect().getCenterX();
        }

        // Draws onto a new mutable bitmap, because BitmapFactory returns an immutable one by
        // default.
        Bitmap result = Bitmap.createBitmap(currentWidth, currentHeight, Bitmap.Config.ARGB_8888);
        result.setDensity(RunningEnvironment.getInstance().getApplicationContext().getResources().getDisplayMetrics().densityDpi);
        Canvas cas = new Canvas(result);
        cas.drawBitmap(source, 0, 0, null);
        cas.save(Canvas.ALL_SAVE_FLAG);
        if (LaxinWebFragment.shareImageModel.getUserQrcodeRect() == null || LaxinWebFragment.shareImageModel.getUserLinkUrl() == null) {

        } else {
            // Places the code's top-left corner so its centre lands on the rectangle's centre. For
            // example, centre (540, 1200) with a 300x300 rectangle draws at (390, 1050). Odd sizes
            // lose half a pixel to integer division.
            cas.drawBitmap(bitmap, LaxinWebFragment.shareImageModel.getUserQrcodeRect().getCenterX() - (qrcod_src_width / 2), LaxinWebFragment.shareImageModel.getUserQrcodeRect().getCenterY() - (qrcod_src_height / 2), null);
            cas.restore();
        }
        postResult(result);
    }

    /**
     * Posts what=1 to the share image handler, carrying the bitmap, or null when there is none.
     */
    private static void postResult(Bitmap result) {
        Message msg = new Message();
        msg.obj = result;
        msg.what = 1;
        LaxinWebFragment.shareImageHandler.sendMessage(msg);
    }
}
