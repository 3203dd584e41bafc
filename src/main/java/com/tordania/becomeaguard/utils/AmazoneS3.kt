/*
 * Uploads local files to one fixed S3 bucket path with the AWS mobile TransferUtility, signing
 * requests with Cognito cached credentials. Construction runs credentialsProvider, which builds
 * the S3 client, and then setTransferUtility, which wraps that client. Each typed upload method
 * builds a key from a type prefix, a timestamp and an extension, then starts the transfer and
 * attaches a listener that logs state changes and errors. Before it is returned, the key is kept
 * in a companion field that all instances share.
 */
package com.tordania.becomeaguard.utils

import android.content.Context
import android.media.ExifInterface
import android.net.Uri
import android.util.Log
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3
import com.amazonaws.services.s3.AmazonS3Client
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class AmazoneS3(private val context: Context) {

    private var s3: AmazonS3? = null
    private var transferUtility: TransferUtility? = null

    init {
        init()
    }

    /**
     * The order matters: setTransferUtility reads s3, so the client must be built first.
     */
    private fun init() {
        credentialsProvider()
        setTransferUtility()
    }

    fun credentialsProvider() {
        val credentialsProvider = CognitoCachingCredentialsProvider(
            context,
            "us-west-2:00000000-0000-0000-0000-000000000000", // Identity Pool ID
            Regions.US_WEST_2 // Region
        )
        setAmazonS3Client(credentialsProvider)
    }

    /**
     * The client region is US_WEST_2, the same region that the S3_SERVER host names.
     */
    fun setAmazonS3Client(credentialsProvider: CognitoCachingCredentialsProvider) {
        // Create an S3 client
        s3 = AmazonS3Client(credentialsProvider)

        // Set the region of your S3 bucket
        s3!!.setRegion(Region.getRegion(Regions.US_WEST_2))
    }

    fun setTransferUtility() {
        // Passes the s3 reference held right now. If setAmazonS3Client runs later, it replaces s3
        // but not this utility's client unless this method runs again.
        transferUtility = TransferUtility(s3, context)
    }

    /**
     * Returns only the bare key, not a URL. The timestamp goes down to milliseconds, so two calls
     * in the same millisecond produce the same key. If upload throws, the trace is printed and the
     * key already built is still returned.
     */
    fun setFileToUpload(file: File): String {
        try {
            fileName = SimpleDateFormat("dd-MM-yyyy_HH-mm-ss-SSS").format(Date()) + ".jpg"
            val observer = transferUtility!!.upload(S3_BUCKET, fileName, file)
            transferObserverListener(observer)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return fileName
    }

    /**
     * The caller chooses the key and gets back the observer so it can track the transfer itself.
     * No listener is attached here, and the result is null when upload throws.
     */
    fun setFileToUpload(file: File, fileName: String): TransferObserver? {
        try {
            return transferUtility!!.upload(S3_BUCKET, fileName, file)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns the full object URL. For example, a video gives S3_SERVER followed by "vid_" plus
     * the timestamp and ".mp4".
     */
    fun setVideoFileToUpload(file: File): String {
        try {
            fileName = "vid_" + SimpleDateFormat("dd-MM-yyyy_HH-mm-ss-SSS").format(Date()) + ".mp4";
            val observer = transferUtility!!.upload(S3_BUCKET, fileName, file)
            transferObserverListener(observer)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return S3_SERVER + fileName
    }

    /**
     * Works the same way as the video upload, with the "audio_" prefix and ".mp3".
     */
    fun setAudioFileToUpload(file: File): String {
        try {
            fileName =
                "audio_" + SimpleDateFormat("dd-MM-yyyy_HH-mm-ss-SSS").format(Date()) + ".mp3";
            val observer = transferUtility!!.upload(S3_BUCKET, fileName, file)
            transferObserverListener(observer)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return S3_SERVER + fileName
    }

    /**
     * Works the same way as the video upload, with the "file_" prefix and ".realm".
     */
    fun setBackupFileToUpload(file: File): String {
        try {
            fileName =
                "file_" + SimpleDateFormat("dd-MM-yyyy_HH-mm-ss-SSS").format(Date()) + ".realm";
            val observer = transferUtility!!.upload(S3_BUCKET, fileName, file)
            transferObserverListener(observer)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return S3_SERVER + fileName
    }


    private fun getCameraPhotoOrientation(imagePath: String): Int {
        var rotate = 0
        try {
            context.contentResolver.notifyChange(
                Uri.parse(imagePath), null
            )
            val imageFile = File(imagePath)
            val exif = ExifInterface(
                imageFile.absolutePath
            )
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED
            )
            when (orientation) {
                ExifInterface.ORIENTATION_NORMAL -> rotate = 0
                ExifInterface.ORIENTATION_ROTATE_270 -> rotate = 270
                ExifInterface.ORIENTATION_ROTATE_180 -> rotate = 180
                ExifInterface.ORIENTATION_ROTATE_90 -> rotate = 90
                else -> {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rotate
    }

    companion object {

        private val fileNameThumb: String? = null
        private const val THUMBSIZE = 300
        private var S3_BUCKET = "sample-bucket/uploads/images"
        /**
         * Built once, when the companion initializes, from S3_BUCKET. The bucket path is part of
         * the URL, so the result ends in ".../sample-bucket/uploads/images/".
         */
        var S3_SERVER: String = "https://s3-us-west-2.amazonaws.com/$S3_BUCKET/"
            private set
        /**
         * Holds the key from the latest typed upload, shared by every instance.
         */
        private var fileName: String = ""

        /**
         * Logs each state change and each error at error level. Progress callbacks are ignored.
         */
        private fun transferObserverListener(transferObserver: TransferObserver) {

            transferObserver.setTransferListener(object : TransferListener {

                override fun onStateChanged(id: Int, state: TransferState) {
                    Log.e("statechange", "" + state.toString())
                }


                override fun onProgressChanged(id: Int, current: Long, total: Long) {

                }

                override fun onError(id: Int, ex: Exception) {
                    Log.e("error", "error")
                }

            })
        }
    }

}
