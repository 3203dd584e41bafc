/*
 * Walks two paths off the main screen's menu for a signed-in guard. The Legal entry has a privacy
 * link that opens a web page screen on a page under the configured base URL. The Payments entry
 * opens a web view on the bank setup page. The bank test hands the web view client's
 * onPageFinished a redirect URL carrying a code. It then checks the alert, the stored setup flag
 * and the guard's server record. Once the account is set up, Payments answers with a message.
 */
package com.tordania.becomeaguard.more;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.tordania.becomeaguard.AppTestBase;
import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.MainActivity;
import com.tordania.becomeaguard.activities.NewWebActivity;
import com.tordania.becomeaguard.activities.WebViewActivity;
import com.tordania.becomeaguard.retrofit.Config;
import com.tordania.becomeaguard.retrofit.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Legal pages and bank account setup. */
public class PagesTest extends AppTestBase {

    @Test
    public void legalLinkOpensItsPage() throws Exception {
        signedIn(signUp(1, null));
        MainActivity main = open(MainActivity.class, new Intent());
        // The Legal entry puts the legal fragment into flContainer and retitles the screen.
        click(main.findViewById(R.id.tvLegal));
        assertEquals(main.getString(R.string.legal), text(main, R.id.tvTitle));
        Fragment legal = main.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        TextView privacy = legal.getView().findViewById(R.id.tvpp);
        privacy.performClick();
        // The link starts NewWebActivity with the page address in its url extra; the test opens
        // that screen itself from the recorded intent.
        Intent intent = waitForStarted();
        assertEquals(Config.getBaseURL() + "uploads/pp.html", intent.getStringExtra("url"));
        NewWebActivity page = open(NewWebActivity.class, intent);
        // The action bar title repeats the text of the tapped link.
        assertEquals(privacy.getText(), page.getSupportActionBar().getTitle());
        assertEquals(Config.getBaseURL() + "uploads/pp.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void bankRedirectAddsTheAccount() throws Exception {
        String email = signUp(1, null);
        signedIn(email);
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.tvPayments).performClick();
        WebViewActivity web = open(WebViewActivity.class, waitForStarted());
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(Config.getStripeBankSetupUrl(), shadowOf(view).getLastLoadedUrl());
        // The bank's page sends the browser back to the server with the code.
        shadowOf(view).getWebViewClient().onPageFinished(view,
                Config.getBaseURL() + "account-details?scope=read_write&code=ac_42&state=x");
        // For code ac_42 the guard's record then holds account_id acct_ac_42, and prefs mark the
        // account as set up with 1.
        assertEquals("Your bank account has been added.", message(waitForAlert()));
        assertEquals("1", Prefs.with(app()).getString("is_account_setup", ""));
        assertTrue(guard(email).toString().contains("\"account_id\":\"acct_ac_42\""));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the alert closes the web screen.
        waitFor(web::isFinishing);

        // A second tap now answers with the setup_acc_msg toast.
        main.findViewById(R.id.tvPayments).performClick();
        assertEquals(main.getString(R.string.setup_acc_msg), ShadowToast.getTextOfLatestToast());
    }
}
