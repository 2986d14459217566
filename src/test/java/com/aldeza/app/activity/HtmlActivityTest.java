/*
 * Checks that HtmlActivity picks its title and web page from the "index" extra. Indexes 1 to 3
 * each map to a title and a page name under one base path. Any other index keeps the default title
 * and loads nothing into the WebView.
 */
package com.aldeza.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HtmlActivityTest {
    /**
     * Builds the activity with the given index extra and runs it through create, start and resume,
     * so the title is set and the page request is made before it returns.
     */
    static HtmlActivity open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class).putExtra("index", index);
        return Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
    }

    @Test
    public void indexesOneToThreeLoadTheirDocuments() {
        // Row index - 1 holds the expected title and the page name for that index.
        String[][] documents = {{"用户服务协议", "service"}, {"隐私协议", "privacy"}, {"会员服务协议", "vip"}};
        for (int index = 1; index <= 3; index++) {
            HtmlActivity html = open(index);
            assertEquals(documents[index - 1][0], html.titleText.getText().toString());
            assertEquals("https://www.app-host.example/Source/Altitude/html/" + documents[index - 1][1] + ".html",
                    shadowOf(html.webView).getLastLoadedUrl());
        }
    }

    @Test
    public void anUnknownIndexLeavesItEmpty() {
        HtmlActivity html = open(4);
        assertEquals("协议", html.titleText.getText().toString());
        assertNull(shadowOf(html.webView).getLastLoadedUrl());
    }
}
