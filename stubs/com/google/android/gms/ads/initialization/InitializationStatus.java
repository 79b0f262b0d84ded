// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (play-services-ads),
// which is not served here. There are no ad network adapters to report on.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
