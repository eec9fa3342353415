/*
 * Binder interface, since it extends IInterface, for a mediation adapter that loads banner,
 * interstitial, rewarded, app-open and native ads and reports adapter, SDK and renderer details.
 * Calls that act on an ad take a FragmentHandle as their first argument. The load methods add an
 * AdRequest and, except loadNativeAd, an AdListener. Lifecycle is spread over initialize,
 * startAdapter and stopAdapter, onPause and onResume, and destroy, destroyAd and cleanUp.
 */
package unnamed;

import android.os.IInterface;

import java.util.ArrayList;
import java.util.List;

public interface RewardedAdBridge extends IInterface {
    void cleanUp();

    void collectSignals(FragmentHandle fragmentHandle, SignalRequest signalRequest, ArrayList arrayList);

    void destroy();

    void destroyAd(FragmentHandle fragmentHandle);

    AdapterInfo getAdapterVersion();

    InterstitialInfo getInterstitialInfo();

    MapperInterface getMediationAdapter();

    NativeInfo getNativeInfo();

    MapperInterface getRendererInfo();

    SdkVersionInfo getSdkVersion();

    SignalsProvider getSignalsProvider();

    FragmentHandle getWrappedContext();

    void initialize(FragmentHandle fragmentHandle, InitConfig initConfig, List list);

    boolean isAdLoaded();

    boolean isInitialized();

    void loadAdWithoutSignals(FragmentHandle fragmentHandle, AdRequest adRequest, String str, AdListener adListener);

    void loadAppOpenAd(FragmentHandle fragmentHandle, AdRequest adRequest, String str, AdListener adListener);

    /**
     * Banner loads and signal-based interstitial loads share one parameter shape, with an AdSize
     * and two strings.
     */
    void loadBannerAd(FragmentHandle fragmentHandle, AdSize adSize, AdRequest adRequest, String str, String str2, AdListener adListener);

    void loadInterstitialAd(FragmentHandle fragmentHandle, AdRequest adRequest, String str, AdListener adListener);

    void loadInterstitialAdWithSignals(FragmentHandle fragmentHandle, AdSize adSize, AdRequest adRequest, String str, String str2, AdListener adListener);

    void loadNativeAd(FragmentHandle fragmentHandle, AdRequest adRequest, InitConfig initConfig, String str);

    void loadRewardedAd(FragmentHandle fragmentHandle, AdRequest adRequest, String str, String str2, AdListener adListener);

    /**
     * The only rewarded load that also carries Extras and an ArrayList, beside the two strings of
     * loadRewardedAd.
     */
    void loadRewardedAdWithSignals(FragmentHandle fragmentHandle, AdRequest adRequest, String str, String str2, AdListener adListener, Extras extras, ArrayList arrayList);

    void onPause(FragmentHandle fragmentHandle);

    void onResume(FragmentHandle fragmentHandle);

    void resetState();

    void setImmersiveMode(boolean z);

    void setRequestConfig(String str, AdRequest adRequest);

    void showInterstitial(FragmentHandle fragmentHandle);

    void startAdapter();

    void stopAdapter();
}
