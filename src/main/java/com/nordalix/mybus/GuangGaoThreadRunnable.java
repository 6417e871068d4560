/*
 * Starts the service's current httpTask on a new thread each time run is called.
 */
package com.nordalix.mybus;

final class GuangGaoThreadRunnable implements Runnable {
    final GuangGaoReadService service;

    GuangGaoThreadRunnable(GuangGaoReadService guangGaoReadService) {
        this.service = guangGaoReadService;
    }

    @Override
    public final void run() {
        new Thread(this.service.httpTask).start();
    }
}
