/*
 * Checks network connectivity with the Context given at construction, and shows a non-cancelable
 * "login expired" dialog whose OK button reopens LoginActivity in a fresh task.
 * showNoInternetDialog uses its own Context argument and shows a short toast, not a dialog.
 */
package com.tordania.becomeaguard.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.LoginActivity;

public class ConnectionDetector 
{
    private Context _context;
    
    public ConnectionDetector(Context context)
    {
        this._context = context;
    }
 
    /**
     * Checks whether the active network is connected
     * **/
    public boolean isConnectingToInternet()
    {
        // Returns false when there is no manager or no active network, and true only when the
        // active network reports itself connected.
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
          if (connectivity != null)
          {
              NetworkInfo info = connectivity.getActiveNetworkInfo();
              if (info != null)
                  if (info.isConnected())
                      return true;
          }
          return false;
    }
    
    public void showNoInternetDialog(Context context){

        Toast.makeText(context, context.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the Context stored at construction, which has to be able to host a dialog window.
     */
    public void loginExpiredDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        builder.setTitle(_context.getResources().getString(R.string.app_name));
        // The dialog cannot be cancelled, so OK is the only way out, and it always leads to the
        // login screen.
        builder.setCancelable(false);
        builder.setMessage(_context.getResources().getString(R.string.login_expired));
        builder.setPositiveButton(_context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(_context, LoginActivity.class);
                // CLEAR_TASK takes effect only together with NEW_TASK, so the back stack is
                // cleared and the user cannot navigate back to the screen that had expired.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                _context.startActivity(intent);

                dialog.dismiss();
            }
        });

            // If the window cannot be shown, the exception is printed and nothing else happens.
            try {
                builder.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

    }

 
}
