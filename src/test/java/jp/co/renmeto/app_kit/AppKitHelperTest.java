/*
 * Checks two static helpers. parseIntOrDefault turns " 12 " into 12 but gives the default for
 * empty, null or partly numeric text, and escapeHtml replaces the five markup characters with
 * entities.
 */
package jp.co.renmeto.app_kit;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppKitHelperTest {

    @Test
    public void parseIntOrDefaultFallsBackOnMissingOrBadNumbers() {
        assertEquals(12, AppKitHelper.parseIntOrDefault(" 12 ", 5));
        assertEquals(5, AppKitHelper.parseIntOrDefault("", 5));
        assertEquals(5, AppKitHelper.parseIntOrDefault(null, 5));
        assertEquals(5, AppKitHelper.parseIntOrDefault("1a", 5));
    }

    @Test
    public void escapeHtmlEscapesMarkup() {
        // The ampersand is replaced once, and the entities made for the other characters are not
        // escaped again.
        assertEquals("&lt;b class=&quot;x&quot;&gt;Tom &amp; Jerry&#39;s&lt;/b&gt;",
                AppKitHelper.escapeHtml("<b class=\"x\">Tom & Jerry's</b>"));
    }
}
