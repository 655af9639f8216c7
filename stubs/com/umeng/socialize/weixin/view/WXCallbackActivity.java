// Stand-in for the share SDK's WeChat callback screen, which no registry here serves.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * Empty body, unlike the share SDK class, which handles WeChat callbacks.
 */
public class WXCallbackActivity extends Activity {
}
