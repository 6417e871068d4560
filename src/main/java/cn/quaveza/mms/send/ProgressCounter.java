package cn.quaveza.mms.send;

public class ProgressCounter {

    public int baseValue = 0;

    public int progress;
    public long deadline;
    public int state;

    /**
     * Clears deadline, adds the value and caps the total at 100; 90 plus 25 reports 100. There is
     * no lower bound.
     */
    public final void addProgress(int value) {
        this.deadline = 0;
        this.progress += value;
        if (this.progress > 100) {
            this.progress = 100;
        }
        this.onProgressChanged(this.progress);
    }

    /** The editor marks its send stage here (1 or 2). */
    public final void setState(int state) {
        this.state = state;
    }

    public void setBounds(float start, float end, int min, int max) {
    }

    public void onProgressChanged(int progress) {

    }
}
