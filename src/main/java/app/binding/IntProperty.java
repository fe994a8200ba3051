/*
 * Integer-typed Property: setValue casts to Integer and setIntValue unboxes it for applyInt, so a
 * null value throws NullPointerException before applyInt runs.
 */
package app.binding;

public abstract class IntProperty extends Property{

    public IntProperty(String name) {
        super(Integer.class, name);
    }

    public abstract void applyInt(Object object, int value);

    @Override
    public void setValue(Object object, Object value) {
        setIntValue(object, (Integer) value);
    }

    public final void setIntValue(Object object, Integer value) {
        value.intValue();
        applyInt(object, value);
    }
}
