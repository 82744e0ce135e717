/*
 * Constant value base whose constructor accepts only Number payloads.
 */
package app.model;

public abstract class NumberValue<T> extends ConstValue<T> {
    public NumberValue(Number number) {
        super(number);
    }
}
