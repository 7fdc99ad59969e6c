// Stand-in for the Toutiao AppLog SDK's logger interface (an ad-tracking service, not rebuilt).
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
