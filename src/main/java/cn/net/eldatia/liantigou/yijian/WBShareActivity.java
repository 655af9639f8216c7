/*
 * Share callback screen with no code of its own; all behaviour comes from WBShareCallBackActivity.
 */
package cn.net.eldatia.liantigou.yijian;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
