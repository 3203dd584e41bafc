// Stand-in for the AWS SDK's TransferUtility: an upload copies the file into a local folder for the bucket.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.services.s3.AmazonS3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {

    private static final AtomicInteger ids = new AtomicInteger();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The AmazonS3 client is ignored here, unlike the SDK, which uploads through it.
     */
    public TransferUtility(AmazonS3 s3, Context context) {
        this.context = context;
    }

    /**
     * Copies file to files/s3/<bucket>/<key> on a background thread; the listener hears of it on
     * the main looper.
     */
    public TransferObserver upload(String bucket, String key, final File file) {
        final TransferObserver observer = new TransferObserver(ids.incrementAndGet());
        // Uploads land under the app's files folder instead of an S3 bucket, as the SDK would use.
        final File target = new File(new File(context.getFilesDir(), "s3/" + bucket), key);
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(observer, TransferState.IN_PROGRESS);
                try {
                    copy(file, target, observer);
                    post(observer, TransferState.COMPLETED);
                } catch (final IOException e) {
                    post(observer, TransferState.FAILED);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            observer.error(e);
                        }
                    });
                }
            }
        }).start();
        return observer;
    }

    private void copy(File file, File target, final TransferObserver observer) throws IOException {
        target.getParentFile().mkdirs();
        final long total = file.length();
        long current = 0;
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                current += n;
                final long bytesCurrent = current;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        observer.progressChanged(bytesCurrent, total);
                    }
                });
            }
        }
    }

    private void post(final TransferObserver observer, final TransferState state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                observer.stateChanged(state);
            }
        });
    }
}
