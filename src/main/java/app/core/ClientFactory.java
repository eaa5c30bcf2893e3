/*
 * Builds a Client from an Android Context, a ServiceLocator and a user string.
 */
package app.core;

import android.content.Context;

public interface ClientFactory {

    Client create(Context context, ServiceLocator loc,
                  String user);
}
