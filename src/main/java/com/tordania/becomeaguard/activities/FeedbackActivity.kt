/*
 * Collects a report after a completed booking: four yes/no radio questions and a required
 * free-text comment, posted to the server with the booking's ids. The booking arrives as a
 * parcelable extra in onCreate and is passed through the click listener to the request builder.
 * After a successful submission, it is handed on to BookingCompleteActivity. On each tap, the form
 * is copied into the fields first, and the request is sent only when the comment is not blank.
 * requestData reads those fields, so getData must run before it.
 */
package com.tordania.becomeaguard.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Toast
import com.tordania.becomeaguard.R
import com.tordania.becomeaguard.model.BookingComplete
import com.tordania.becomeaguard.model.PojoSuccess
import com.tordania.becomeaguard.model.SubmitReport
import com.tordania.becomeaguard.retrofit.RestClient
import com.tordania.becomeaguard.utils.ConnectionDetector
import com.tordania.becomeaguard.utils.GeneralFunctions
import com.tordania.becomeaguard.utils.ProgressBarDialog
import com.tordania.becomeaguard.utils.StaticFunction
import kotlinx.android.synthetic.main.activity_feedback.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FeedbackActivity : AppCompatActivity() {
    /**
     * Created in onCreate and used by submitReportApi, so submission depends on onCreate having
     * run.
     */
    private var detector: ConnectionDetector?=null
    private var safetyHazards:Int?=null
    private var securityViolations:Int?=null
    private var propertyDamage:Int?=null
    private var unusualIncidents:Int?=null
    private var comment:String?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        detector= ConnectionDetector(this)
        var complete=intent.getParcelableExtra<BookingComplete>("ObjectCompleteBook")
        setListener(complete)
    }

    private fun setListener(complete: BookingComplete) {
       tvBilling.setOnClickListener {
           getData()
           // The check reads the EditText again rather than the stored comment, so a comment of
           // only spaces is rejected here.
           if(!etComment.text.toString().isBlank()){
               submitReportApi(complete)
           }else{
               Toast.makeText(this,"Please enter comment",Toast.LENGTH_SHORT).show()
           }

       }
    }

    // Each answer is sent as 1 for "yes" and 0 otherwise.
    private fun getData() {
       // With no button checked, the id matches neither branch and falls to else, so an unanswered
       // question is sent the same as "No".
       safetyHazards=when(safetyGroup.checkedRadioButtonId){
           R.id.safetyYes -> 1
           R.id.safetyNo -> 0
           else -> 0
       }
        securityViolations=when(securityGroup.checkedRadioButtonId){
            R.id.securityYes -> 1
            R.id.securityNo -> 0
            else -> 0
        }
        propertyDamage=when(propertyGroup.checkedRadioButtonId){
            R.id.propertyYes -> 1
            R.id.propertyNo -> 0
            else -> 0
        }
        unusualIncidents=when(unusualGroup.checkedRadioButtonId){
            R.id.unusualYes -> 1
            R.id.unusualNo -> 0
            else -> 0
        }
        comment= etComment.text.toString()

    }

    /**
     * Combines the stored access token and the booking's customer and guard ids with the answers
     * that getData saved.
     */
    private fun requestData(complete: BookingComplete):SubmitReport{
        return SubmitReport(StaticFunction.getAccessToken(this),complete.user_customer_id,complete.book_guard_id,
                safetyHazards,securityViolations,propertyDamage,unusualIncidents,comment)
    }
    private fun submitReportApi(complete: BookingComplete) {
        if (detector!!.isConnectingToInternet) {
            // The progress dialog is shown before the call is queued and is dismissed in both
            // onResponse and onFailure.
            ProgressBarDialog.showProgressBar(this)
            var call: Call<PojoSuccess> = RestClient.getModalApiService().submitReport(requestData(complete))
            call.enqueue(object : Callback<PojoSuccess> {
                override fun onResponse(call: Call<PojoSuccess>, response: Response<PojoSuccess>) {
                    ProgressBarDialog.dismissProgressDialog()
                    // Only an HTTP 200 response has its body read; any other code, such as 500,
                    // shows the HTTP status message.
                    if (response.code() == 200) {
                        // The server's own success flag is checked separately from the HTTP
                        // status; if it fails, the body's msg is shown instead.
                        if (GeneralFunctions.isSuccess(this@FeedbackActivity, response.body()!!.success)) {
                            GeneralFunctions.handleSuccess(this@FeedbackActivity,response.body()!!.msg, object :DialogInterface.OnClickListener{
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                    // Runs only when the success dialog is clicked. The same
                                    // booking is passed on under the same extra key, and this
                                    // activity is not finished.
                                    startActivity(Intent(this@FeedbackActivity,BookingCompleteActivity::class.java)
                                            .putExtra("ObjectCompleteBook",complete))
                                }
                            })
                        } else {
                            GeneralFunctions.handleError(this@FeedbackActivity, response.body()!!.msg)
                        }
                    } else {
                        GeneralFunctions.handleError(this@FeedbackActivity, response.message())
                    }
                }
                // Called for network or conversion failures, where no response exists, so only the
                // throwable's message can be shown.
                override fun onFailure(call: Call<PojoSuccess>, t: Throwable) {
                    ProgressBarDialog.dismissProgressDialog()
                    GeneralFunctions.handleError(this@FeedbackActivity, t.message)
                }
            })

        } else {
            // Without a connection, nothing is sent and no progress dialog is opened.
            detector!!.showNoInternetDialog(this)
        }
    }
}
