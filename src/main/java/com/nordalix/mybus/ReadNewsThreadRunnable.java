package com.nordalix.mybus;

/**
 * Each run starts service.request on a new Thread, so the request runs off the calling thread.
 */
final class ReadNewsThreadRunnable implements Runnable {
    ReadNewsThreadRunnable(AutoReadNewsService service) {
        this.service = service;
    }

    public final void run() {
        (new Thread(service.request)).start();
    }

    final AutoReadNewsService service;
}
