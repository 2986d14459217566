/*
 * Subclass of NetworkHandlerBase that adds nothing; the bootstrap argument is ignored.
 */
package app.bootstrap;

import com.bytedance.sdk.openadsdk.NetworkHandlerBase;

public class NetworkHandler extends NetworkHandlerBase {
    public NetworkHandler(ApplicationBootstrap bootstrap) {
    }
}
