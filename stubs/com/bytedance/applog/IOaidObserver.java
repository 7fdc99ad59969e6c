// Stand-in for the Toutiao AppLog SDK's OAID observer (an ad-tracking service, not rebuilt).
package com.bytedance.applog;

public interface IOaidObserver {
    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public String id;
    }
}
