package com.tordania.becomeaguard.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Makes a smaller JPEG copy of a picture off the main thread. Parameters, all strings: source
 * path, output folder, "true" when the source is a gallery file, target size in pixels. The
 * picture is decoded at the largest power-of-two reduction that keeps both sides at least the
 * target size, and written as a new file in the output folder. The listener gets that file, or
 * null when anything fails.
 */
public class GetSampledImage extends AsyncTask<String, Void, File> {

    private final SampledImageAsyncResp listener;

    public GetSampledImage(SampledImageAsyncResp listener) {
        this.listener = listener;
    }

    @Override
    protected File doInBackground(String... params) {
        String sourcePath = params[0];
        String folder = params[1];
        boolean gallery = Boolean.parseBoolean(params[2]);
        int size = Integer.parseInt(params[3]);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourcePath, options);
            int sampleSize = 1;
            while (options.outWidth / (sampleSize * 2) >= size && options.outHeight / (sampleSize * 2) >= size) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);
            if (bitmap == null) {
                return null;
            }

            // Null when external storage is not mounted or the folder can't be made.
            File newFile = GeneralFunctions.setUpImageFile(folder);
            if (newFile == null) {
                bitmap.recycle();
                return null;
            }
            FileOutputStream out = new FileOutputStream(newFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
                bitmap.recycle();
            }

            // A camera picture is the app's own full-size file in the same folder; only the copy
            // is kept. A gallery picture belongs to the user and stays.
            if (!gallery) {
                new File(sourcePath).delete();
            }
            return newFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        listener.onSampledImageAsyncPostExecute(file);
    }

    public interface SampledImageAsyncResp {
        void onSampledImageAsyncPostExecute(File newFile);
    }
}
