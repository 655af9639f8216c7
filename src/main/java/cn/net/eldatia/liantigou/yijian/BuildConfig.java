package cn.net.eldatia.liantigou.yijian;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
