/*
 * Robolectric tests that run against the app's manifest and resources. They check the
 * GradientDrawableUtil shape helpers, recording stroke values through ShadowGradientDrawable. They
 * also check that both share callback screens are exported and start, and that this package both
 * defines and requests the JPush message permission.
 */
package cn.net.eldatia.liantigou.yijian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowGradientDrawable;

import cn.net.branetra.util.GradientDrawableUtil;
import cn.net.branetra.util.MyApplication;
import cn.net.eldatia.liantigou.yijian.wxapi.WXEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Robolectric builds this Application from the manifest, so the instanceof check shows that
     * the manifest names MyApplication.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void outlineRectangleUsesBgcolor2OnTheAppContext() {
        assertTrue(context instanceof MyApplication);
        // The context overload is expected to draw a stroke of width 3 in bgcolor_2, with a
        // transparent fill and a corner radius of 8.
        GradientDrawable drawable = GradientDrawableUtil.setGradientDrawable(context, 3, 8);
        // GradientDrawable has no public getter for stroke width or stroke colour, so the shadow
        // supplies the values that were set.
        ShadowGradientDrawable shadow = Shadows.shadowOf(drawable);
        assertEquals(3, shadow.getStrokeWidth());
        assertEquals(context.getColor(R.color.bgcolor_2), shadow.getStrokeColor());
        assertEquals(Color.TRANSPARENT, drawable.getColor().getDefaultColor());
        assertEquals(8f, drawable.getCornerRadius(), 0f);
    }

    @Test
    public void borderedRectangleKeepsItsColours() {
        // Arguments, as the assertions read them: stroke width, stroke colour, fill colour, corner
        // radius.
        GradientDrawable drawable = GradientDrawableUtil.setGradientDrawable(2, Color.RED, Color.BLUE, 5);
        ShadowGradientDrawable shadow = Shadows.shadowOf(drawable);
        assertEquals(GradientDrawable.RECTANGLE, drawable.getShape());
        assertEquals(2, shadow.getStrokeWidth());
        assertEquals(Color.RED, shadow.getStrokeColor());
        assertEquals(Color.BLUE, drawable.getColor().getDefaultColor());
        assertEquals(5f, drawable.getCornerRadius(), 0f);
    }

    @Test
    public void shareCallbackScreensStartFromTheManifest() throws Exception {
        // The exported flag lets other apps, such as the share clients, start these screens.
        // setupActivity runs create, start and resume.
        for (Class<? extends Activity> screen : java.util.List.of(WBShareActivity.class, WXEntryActivity.class)) {
            assertTrue(context.getPackageManager()
                    .getActivityInfo(new android.content.ComponentName(context, screen), 0).exported);
            assertNotNull(Robolectric.setupActivity(screen));
        }
    }

    @Test
    public void jpushPermissionIsTheAppsOwn() throws Exception {
        PackageManager pm = context.getPackageManager();
        // Manifest here is this package's generated class, not android.Manifest. A matching
        // packageName means this app defines the permission.
        assertEquals(context.getPackageName(),
                pm.getPermissionInfo(Manifest.permission.JPUSH_MESSAGE, 0).packageName);
        // requestedPermissions is filled only when GET_PERMISSIONS is passed.
        assertTrue(java.util.List.of(pm.getPackageInfo(context.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.JPUSH_MESSAGE));
    }
}
