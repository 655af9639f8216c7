// Stand-in for the share SDK's Weibo callback screen, which no registry here serves.
package com.umeng.socialize.media;

import android.app.Activity;

/**
 * Empty body, unlike the share SDK class, which handles share results.
 */
public class WBShareCallBackActivity extends Activity {
}
