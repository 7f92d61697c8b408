/*
 * Lets the user crop an image and returns it to the calling activity as JPEG bytes. onCreate reads
 * the source path from the "input" extra, and onCreateView inflates the layout and posts a
 * LoadClipImageRunnable onto the clip view. The confirm button compresses the clipped bitmap, sets
 * it as the "data" extra with RESULT_OK and closes the activity with a slide-out animation. Cancel
 * closes the same way without setting a result.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.custom.view.clipImage.ClipImageLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageClipFragment extends BaseFragment2 implements View.OnClickListener {

    ClipImageLayout clipLayout;
    String inputPath;
    private TextView cancelButton;
    private TextView confirmButton;
    int cropWidth, cropHeight, cropX, cropY;

    @Override
    protected void loadData() {

    }

    /**
     * 读取EXIF图片属性，返回旋转角度
     * @param imagePath 图片绝对路径
     * @return degree旋转角度
     */
    public static int readExifRotation(String imagePath) {
        // Defaults to 0, which is also what comes back when the file can't be opened as EXIF (the
        // IOException is only printed) or when the tag holds any other orientation, including the
        // mirrored ones.
        int degree = 0;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exifInterface != null) {
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        }
        return degree;
    }

    /**
     * Compresses at quality 100 first. While the bytes exceed 102400, it retries at 80, 70 and so
     * on down to 0, so quality 90 is never tried because the loop subtracts before compressing.
     * For example, 250 KB at 100 and then 90 KB at 80 stops at 80.
     */
    private void saveCroppedImage()  {
        Bitmap bitmap = clipLayout.getBitmap();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();
        try{
            int quality = 90;
            while (data.length > 1024 * 100 && quality > 0){
                quality -= 10;
                // reset empties the stream so each attempt's bytes replace the previous ones
                // rather than being appended to them.
                baos.reset();
                baos.flush();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                data = baos.toByteArray();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try{
                baos.flush();
                baos.close();
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        // The bitmap is recycled only after its bytes have been copied into data, and the result
        // is set before finish so the caller receives it.
        Intent intent = new Intent();
        intent.putExtra("data", data);
        getActivity().setResult(Activity.RESULT_OK, intent);
        finishWithAnimation();
        bitmap.recycle();
    }

    private void readInputPath() {
        Intent intent = getActivity().getIntent();
        if (intent != null){
            inputPath = intent.getStringExtra("input");
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel finishes without calling setResult, so the caller gets the default result,
        // RESULT_CANCELED, unless one was set earlier.
        if (id == R.id.cancel_button){
            finishWithAnimation();
        }
        else if (id == R.id.confirm_button) {
            this.saveCroppedImage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.readInputPath();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When shouldCreateView is false, the existing mView is returned as is, without inflating
        // or wiring listeners again.
        if (!shouldCreateView()){
            return mView;
        }

        this.mView = inflater.inflate(R.layout.fragment_image_clip, container, false);
        initViews(mView);

        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void finishWithAnimation(){
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_vertical);
    }


    private void initClipLayout(View mView) {
        clipLayout =  (ClipImageLayout)mView.findViewById(R.id.clipImageLayout);
        // The load is posted on the clip view rather than run inline, so it runs later on the UI
        // thread after the current layout work.
        clipLayout.post(new LoadClipImageRunnable(this));
    }

    private void initViews(View mView) {
        initClipLayout(mView);
        initButtons(mView);
    }

    /**
     * The returned value comes from the ratio width/aimedSize: at most 1 gives 1, up to 2 gives 2,
     * up to 3 gives 3, and larger ratios are truncated. For example, 1000 and 300 give 3.33 and
     * then 3, and 1000 and 180 give 5. An aimedSize of 0 makes the ratio infinite and returns
     * Integer.MAX_VALUE.
     */
    static int calculateSampleSize(int width, int aimedSize) {
            int inSampleSize = width/2;

            while(inSampleSize > aimedSize) {
                inSampleSize /= 2;
            }

            float ratio = (float)width / (float)aimedSize;
            if(ratio <= 1.0F) {
                return 1;
            } else {
                return ratio <= 2.0F?2:(ratio <= 3.0F?3:(int)ratio);
            }
    }

    private void initButtons(View mView) {
        cancelButton = (TextView) mView.findViewById(R.id.cancel_button);
        confirmButton = (TextView) mView.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }
}
