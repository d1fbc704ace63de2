/*
 * When started, runs NavAppManager.updateChangedApps with the service's application context on
 * this separate thread instead of the caller's.
 */
package unnamed;

import com.jalvaza.navigate.floatingmenu.FloatingWindowService;

public class ServiceWorkerThread extends Thread {
    final FloatingWindowService service;

    public ServiceWorkerThread(FloatingWindowService service) {
        this.service = service;
    }

    @Override
    public void run() {
        NavAppManager.updateChangedApps(service.getApplicationContext());
    }
}
