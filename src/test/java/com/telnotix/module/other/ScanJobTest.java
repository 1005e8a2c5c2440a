/*
 * Drives the scanner, the in-app web page and the scan-history screen as one scan would pass
 * through them. A decoded result is handed straight to the scanner screen. The Intent the scanner
 * starts is then used to build the web page, which must load the same link, and a new history
 * screen must list the code. The second test takes the page's WebViewClient and asks it directly
 * which URLs it keeps and which it passes to the system.
 */
package com.telnotix.module.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.meltarix.android.youcheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Scanning a code: the link opens in the in-app web page and is kept in the scan history. The code
 * is handed to the scanner screen as the camera hands on what it found.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobTest {

    @Test
    public void scannedLinkOpensAndStaysInTheHistory() {
        String link = "http://127.0.0.1/goods?id=7";
        MyCaptureActivity capture = Robolectric.buildActivity(MyCaptureActivity.class).setup().get();
        // The result is built by hand with the link as its text and QR_CODE as its format and
        // passed in directly, so no camera runs.
        capture.handleDecodeResult(new Result(link, null, null, BarcodeFormat.QR_CODE), null, 1f);

        Intent opened = shadowOf(capture).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(link, opened.getStringExtra("url"));
        // The page is built from the very Intent the scanner started, which checks that the url
        // extra alone makes it load the link.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        assertEquals(link, shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // The history screen is created only after the scan, so its first row can hold the code
        // only if the scanner saved it where this screen reads.
        SweepRecordActivity history = Robolectric.buildActivity(SweepRecordActivity.class).setup().get();
        ListView list = (ListView) history.findViewById(R.id.lv_sweep_record);
        TextView code = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_sweep_record_code);
        assertEquals(link, code.getText().toString());
        // The type column shows the link label for a code that is an http URL.
        assertEquals("链接", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_sweep_record_type)).getText().toString());
    }

    /** On the in-app web page a phone link goes to the system (the dialler); web links stay. */
    @Test
    public void phoneLinkOnThePageIsHandedToTheSystem() {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "http://127.0.0.1/shop/1/contact")).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.web_view);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // False leaves the http page to the WebView itself. True for the tel: URI means the client
        // handled it by starting a VIEW Intent with that URI as its data.
        assertEquals(false, client.shouldOverrideUrlLoading(web, "http://127.0.0.1/shop/1"));
        assertEquals(true, client.shouldOverrideUrlLoading(web, "tel:021-60000001"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:021-60000001", dial.getDataString());
    }
}
