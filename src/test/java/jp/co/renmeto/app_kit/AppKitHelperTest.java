package jp.co.renmeto.app_kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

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
    public void textChecksTellEmptyBlankAndText() {
        assertTrue(AppKitHelper.isEmpty(null));
        assertTrue(AppKitHelper.isEmpty(""));
        assertTrue(AppKitHelper.isNotEmpty(" "));
        assertFalse(AppKitHelper.hasText(" \n"));
        assertTrue(AppKitHelper.hasText(" a "));
    }

    @Test
    public void escapeHtmlEscapesMarkup() {
        assertEquals("&lt;b class=&quot;x&quot;&gt;Tom &amp; Jerry&#39;s&lt;/b&gt;",
                AppKitHelper.escapeHtml("<b class=\"x\">Tom & Jerry's</b>"));
    }

    @Test
    public void randomStaysInItsRangeWithBothEnds() {
        Set<Integer> seen = new HashSet<Integer>();
        for (int i = 0; i < 300; i++) {
            int value = AppKitHelper.random(0, 2);
            assertTrue(value >= 0 && value <= 2);
            seen.add(value);
        }
        assertEquals(3, seen.size());
        assertNull(AppKitHelper.randomElement(new ArrayList<String>()));
    }

    @Test
    public void networkCheckFollowsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(AppKitHelper.isNetworkConnected(context));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(AppKitHelper.isNetworkConnected(context));
    }
}
