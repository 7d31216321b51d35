// Stand-in for the AppLovin SDK: the listener that hears the SDK finished initializing, and its configuration.
package com.applovin.sdk

class AppLovinSdkConfiguration

class AppLovinSdk {
    interface SdkInitializationListener {
        fun onSdkInitialized(configuration: AppLovinSdkConfiguration)
    }
}
