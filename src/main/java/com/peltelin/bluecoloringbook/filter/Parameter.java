package com.peltelin.bluecoloringbook.filter;

/**
 * Keeps a live value and a stored snapshot, both starting at 0.50.
 */
public abstract class Parameter {
    private float value = 0.50f;
    private float current = 0.50f;

    /**
     * Refresh value
     */
    public float refresh() {
        value = getCurrent();
        return value;
    }

    /**
     * Restore stored value
     */

    public void apply() {
        // Goes through setCurrent so subclass overrides also push the restored value to their
        // filter.
        setCurrent(value);
    }

    /**
     * Default value
     */
    public float getDefault() {
        return 0.50f;
    }

    /**
     * Return current value
     * @return float current
     */
    public float getCurrent() {
        return current;
    }

    /**
     * Set current value
     */
    public void setCurrent(float current) {
        this.current = current;
    }

    /**
     * Accepts method
     * @return if current value is accepted
     */
    public boolean accepts(float t) {
        return true;
    }
}
