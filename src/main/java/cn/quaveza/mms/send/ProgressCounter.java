package cn.quaveza.mms.send;

public class ProgressCounter {

    public int baseValue = 0;

    public int progress;
    public long lastTick;

    /**
     * Clears lastTick, adds the value and caps the total at 100; 90 plus 25 reports 100. There is
     * no lower bound.
     */
    public final void addProgress(int value) {
        this.lastTick = 0;
        this.progress += value;
        if (this.progress > 100) {
            this.progress = 100;
        }
        this.onProgressChanged(this.progress);
    }

    public void setBounds(float start, float end, int min, int max) {
    }

    public void onProgressChanged(int progress) {

    }
}
