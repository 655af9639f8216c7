/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package cn.net.eldatia.liantigou.futures;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "cn.net.eldatia.liantigou.yijian.permission.JPUSH_MESSAGE";
  }
}
