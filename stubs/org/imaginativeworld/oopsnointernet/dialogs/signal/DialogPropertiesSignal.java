// Replacement for the no-internet dialog library's dialog properties (library not served here).
package org.imaginativeworld.oopsnointernet.dialogs.signal;

import org.imaginativeworld.oopsnointernet.callbacks.ConnectionCallback;

public class DialogPropertiesSignal {
    public boolean cancelable;
    /** Hears every change of the connection. */
    public ConnectionCallback connectionCallback;
    public String noInternetConnectionTitle, noInternetConnectionMessage;
    public boolean showInternetOnButtons;
    public String pleaseTurnOnText, wifiOnButtonText, mobileDataOnButtonText;
    public String onAirplaneModeTitle, onAirplaneModeMessage, pleaseTurnOffText, airplaneModeOffButtonText;
    public boolean showAirplaneModeOffButtons;
}
