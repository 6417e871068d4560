/*
 * Starts the service's current requestTask on a new thread each time it runs.
 */
package com.nordalix.mybus;

final class ServiceThreadRunner implements Runnable {
    final NewsTitleService service;

    ServiceThreadRunner(NewsTitleService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        new Thread(this.service.requestTask).start();
    }
}
