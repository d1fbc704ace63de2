/*
 * When started, runs NavAppManager.updateChangedApps with the service's application context on
 * this separate thread instead of the caller's.
 */
package unnamed;

import com.jalvaza.navigate.floatingmenu.FloatingWindowService;

public class ContextWarmupThread extends Thread {
    final FloatingWindowService service;

    public ContextWarmupThread(FloatingWindowService navigateService) {
        service = navigateService;
    }

    @Override
    public void run() {
        NavAppManager.updateChangedApps(service.getApplicationContext());
    }
}
