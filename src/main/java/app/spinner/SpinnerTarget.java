/*
 * Lets callers start or stop a dial's rotation without knowing its view class.
 */
package app.spinner;

// A dial whose rotation follows the animation setting.
public interface SpinnerTarget {

    void setSpinning(boolean spinning);
}
