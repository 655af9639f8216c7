/*
 * Application subclass that adds no behaviour to the platform's Application.
 */
package cn.net.branetra.util;

import android.app.Application;

public class MyApplication extends Application {
}
