package com.android.gifsep;

/** 空操作 Runnable */
final class NoOpRunnable2 implements Runnable {

    final UploadCallback outer;

    NoOpRunnable2(UploadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
    }
}
