/*
 * Holds one custom permission name as a string constant that code can reference.
 */
package cn.net.eldatia.liantigou.yijian;

public final class Manifest { 
	public final static class permission {
		public final static String JPUSH_MESSAGE = "cn.net.eldatia.liantigou.yijian.permission.JPUSH_MESSAGE";
	}
}
