package customtabs.service;

import android.os.IInterface;

/**
 * The callback binder a Custom Tabs client hands to CustomTabsService.newSession.
 */
public interface CustomTabsCallback extends IInterface {
}
