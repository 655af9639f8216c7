/*
 * Empty subclass that takes all its behaviour from the Umeng WXCallbackActivity.
 */
package cn.net.eldatia.liantigou.yijian.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
