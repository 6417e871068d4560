package com.nordalix.mybus;

final class GuangGaoReadRunnable implements Runnable {
    final GuangGaoReadService service;

    GuangGaoReadRunnable(GuangGaoReadService guangGaoReadService) {
        this.service = guangGaoReadService;
    }

    @Override
    public final void run() {
        // Only result code 155 with a non-empty payload starts loading images.
        if (this.service.resultCode == 155 && this.service.resultData != null && this.service.resultData.length != 0) {
            // pendingTask must be set before the task runs, because doInBackground starts it.
            this.service.pendingTask = new AdImageLoader(this.service);
            new GuangGaoReadTask(this.service).execute();
        } else {
            // A failed request unmarks the ads it asked for, so the next read asks for them again.
            GuangGaoReadService.adParams.getItems().removeAll(this.service.requestParams.getItems());
        }
    }
}
